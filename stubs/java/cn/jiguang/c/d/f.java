// Stand-in for a class of the JPush SDK (cn.jiguang), as called by
// cn/jiguang/c/d/TaskRunnable.java: the single keeper of the context the push work runs with.
package cn.jiguang.c.d;

import android.content.Context;

public class f {
    private static final f INSTANCE = new f();
    private Context context;

    public static f a() {
        return INSTANCE;
    }

    /** Keeps the application context of the given one for later push work. */
    public void a(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
