// Stand-in for the JPush SDK (cn.jpush.android.api): there is no push server. It keeps the
// device's alias and whether push is stopped in its own SharedPreferences, so both survive a
// restart of the app, and answers each setAlias on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_STOPPED = "stopped";

    private static boolean debugMode;

    /** When on, each call is logged. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, push " + (prefs(context).getBoolean(KEY_STOPPED, false) ? "stopped" : "running"));
        }
    }

    /**
     * Sets the alias this device is known by ("" clears it) and reports the result to callback
     * (code 0 and the alias) on the main thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final String value = alias == null ? "" : alias;
        prefs(context).edit().putString(KEY_ALIAS, value).apply();
        if (debugMode) {
            // the alias may carry the login token, so only whether one is set is logged
            Log.d(TAG, value.isEmpty() ? "alias cleared" : "alias set");
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, value, null);
                }
            });
        }
    }

    /** Stops push for this device until resumePush. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        if (debugMode) {
            Log.d(TAG, "push stopped");
        }
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        if (debugMode) {
            Log.d(TAG, "push resumed");
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
