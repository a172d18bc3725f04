/*
 * Groups the Android permissions the app checks and reports, through EasyPermissions, whether a
 * group is granted. Each check returns true only when every permission in its group is granted.
 */
package com.alneno.cplayedu.utils;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应用所需的权限组及其检查
 */
public class PermissionManagerUtil {

    /**
     * 存储读写
     */
    public static final String[] PERM_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 安装应用
     */
    public static final String[] PERM_INSTALL = {
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * 首次进入时一并申请：存储和扫码用的相机
     */
    public static final String[] PERM_ALL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static boolean hasStoragePermission(Context context) {
        // Below Android 6, EasyPermissions reports every permission as granted, since runtime
        // permissions do not exist there.
        return EasyPermissions.hasPermissions(context, PERM_STORAGE);
    }

    public static boolean hasInstallPermission(Context context) {
        return EasyPermissions.hasPermissions(context, PERM_INSTALL);
    }

    public static boolean hasAllPermission(Context context) {
        return EasyPermissions.hasPermissions(context, PERM_ALL);
    }
}
