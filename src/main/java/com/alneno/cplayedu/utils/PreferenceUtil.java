/*
 * Reads and writes string and boolean values in the private preference file named "config".
 */
package com.alneno.cplayedu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串，未保存过时为 ""
     */
    public static String getPreferences(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read straight after sees the new value even before it is saved.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 读取开关，未保存过时为 true：首次启动时 pre_permssion_all 等开关因此是打开的
     */
    public static boolean getBoolPreferences(Context context, String key) {
        return getSp(context).getBoolean(key, true);
    }

    public static void saveBoolPreference(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
