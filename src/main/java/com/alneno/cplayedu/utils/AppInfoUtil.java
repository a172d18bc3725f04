/*
 * Reads this app's package name and installed version name from the package manager.
 */
package com.alneno.cplayedu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtil {

    /**
     * 包名
     */
    public static String getAppPkName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本名（manifest 的 versionName），读不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; versionName can still be null when the
            // manifest does not set it.
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
