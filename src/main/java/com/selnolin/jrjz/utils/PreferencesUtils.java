package com.selnolin.jrjz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (token, isLogin, isExpert, open, HH, …) in one preferences file.
 * A key that was never stored reads as "" (getString) or 0 (getInt): logged out, push on.
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "jrjz";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
