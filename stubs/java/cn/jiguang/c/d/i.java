// Stand-in for a class of the JPush SDK (cn.jiguang), as called by
// cn/jiguang/c/d/TaskRunnable.java: the owner of a task, which handles a message (a tag and its
// extras) either itself or through a context. There is no push server: handling a message logs
// it through the SDK's logger.
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

public class i {
    private static final String TAG = "jiguang";
    /** Whether this owner is ready to handle messages itself. */
    boolean g_2;

    /** The owner handles the message itself. */
    static void access$4400(i owner, String tag, Bundle extras) {
        cn.jiguang.d.d.i(TAG, "handled " + tag + " " + extras);
    }

    /** The owner handles the message through the given context. */
    static void access$4600(i owner, Context context, String tag, Bundle extras) {
        cn.jiguang.d.d.i(TAG, "handled " + tag + " " + extras + " in " + context);
    }
}
