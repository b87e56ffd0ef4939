// Stand-in for a class of the JPush SDK (cn.jiguang): its logger, as called by
// cn/jiguang/c/d/TaskRunnable.java.
package cn.jiguang.d;

import android.util.Log;

public class d {

    /** Logs msg at info level under tag. */
    public static void i(String tag, String msg) {
        Log.i(tag == null ? "jiguang" : tag, String.valueOf(msg));
    }
}
