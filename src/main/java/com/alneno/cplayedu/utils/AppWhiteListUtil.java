/*
 * Helps keep the app running in the background. It detects the device vendor from Build.BRAND,
 * opens vendor-specific auto-start or standby settings screens, and checks or requests exemption
 * from battery optimizations for this app. All launching goes through the two showActivity
 * overloads on the context held by the singleton. Where a vendor's screen differs between system
 * versions, candidates are tried in order, and the next one is used only when a launch throws.
 */
package com.alneno.cplayedu.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class AppWhiteListUtil {

    private Context context;

    /**
     * Holds the context from the first getInstance call for the life of the process; contexts
     * passed to later calls are ignored.
     */
    private static AppWhiteListUtil mInstance;

    private AppWhiteListUtil(Context mContext) {
        context = mContext;
    }

    public static synchronized AppWhiteListUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppWhiteListUtil(context);
        }
        return mInstance;
    }

    /**
     * 运行和启动管理 勾上自启动和保护后台
     */
    private void goXiaomiSetting() {
        showActivity("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * 待机管理 把应用加入待机白名单
     */
    private void goSamsungSetting() {
        try {
            // The fallback package is tried only if this launch throws.
            showActivity("com.samsung.android.sm_cn");
        } catch (Exception e) {
            showActivity("com.samsung.android.sm");
        }
    }

    /**
     * 自启动和关联启动两个
     */
    private void goHuaweiSetting() {
        try {
            // If this explicit activity cannot be started, the older boot-start activity in the
            // same package is tried.
            showActivity("com.huawei.systemmanager","com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");

        } catch (Exception e) {
            showActivity("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    private void goMeizuSetting() {
        showActivity("com.meizu.safe");
    }

    private void goOPPOSetting() {
        // Four packages are tried in order. An exception from the last one propagates to the
        // caller.
        try {
            showActivity("com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                showActivity("com.oppo.safe");
            } catch (Exception e2) {
                try {
                    showActivity("com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    showActivity("com.coloros.safecenter");
                }
            }
        }
    }

    private void goVIVOSetting() {
        showActivity("com.iqoo.secure");
    }

    private void goSmartisanSetting() {
        showActivity("com.smartisanos.security");
    }

    private void goLetvSetting() {
        showActivity("com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity");
    }

    /**
     * Each brand check lowercases Build.BRAND and requires an exact match; a null brand gives
     * false.
     */
    public boolean isVIVO() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("vivo");
        } else {
            return false;
        }
    }

    public boolean isXiaomi() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("xiaomi");
        } else {
            return false;
        }
    }

    public boolean isHuawei() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            // Accepts either of two brand strings.
            return mobileBrand.toLowerCase().equals("huawei")
                    || mobileBrand.toLowerCase().equals("honor");
        } else {
            return false;
        }
    }

    public boolean isOPPO() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("oppo");
        } else {
            return false;
        }
    }

    public boolean isSamsung() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("samsung");
        } else {
            return false;
        }
    }

    public boolean isLeTV() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("letv");
        } else {
            return false;
        }
    }

    public boolean isMeizu() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("meizu");
        } else {
            return false;
        }
    }

    public boolean isSmartisan() {
        String mobileBrand = Build.BRAND;
        if (mobileBrand != null) {
            return mobileBrand.toLowerCase().equals("smartisan");
        } else {
            return false;
        }
    }

    /**
     * 判断app是否在白名单中
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isIgnoringBatteryOptimizations() {
        // Stays false when no PowerManager is available. The check and the request both need API
        // 23.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // Opens the system prompt for this package through a package: URI. Any exception is
        // printed and swallowed, for example ActivityNotFoundException when no screen handles the
        // action.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts whatever launch intent the package manager returns for the package; no flags are
     * added here.
     */
    public void showActivity(@NonNull String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * Targets an explicit component. FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity
     * context. A component that is not installed makes startActivity throw
     * ActivityNotFoundException, which is what moves the vendor methods to their fallbacks.
     */
    public void showActivity(@NonNull String packageName, @NonNull String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
