/*
 * Opens the system package installer on an APK file. The single instance keeps the application
 * context, which the FileProvider lookup uses, while the caller's own context starts the
 * installer.
 */
package com.alneno.cplayedu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调起系统安装界面安装 APK
 */
public class APKUtils {

    private static APKUtils instance;
    private final Context appContext;

    private APKUtils(Context context) {
        // Keeping the application context instead of the caller's avoids holding on to a
        // short-lived activity or service.
        appContext = context.getApplicationContext();
    }

    public static APKUtils getInstance(Context context) {
        if (instance == null) {
            instance = new APKUtils(context);
        }
        return instance;
    }

    /**
     * 打开 path 处的安装包。7.0 起文件经 FileProvider（authority 为 包名 + ".fileprovider"）以
     * content:// 交给安装器，之前直接用 file://。
     *
     * @param gameId 安装包所属的游戏 ID，应用自身升级时为 "-1"，只记入日志
     */
    public void installAPK(Context context, String path, String gameId) {
        LogUtils.e("installAPK gameId:" + gameId + ",path:" + path);
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // this provider is configured to share.
            uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", apkFile);
            // Without this grant the installer cannot read the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // 也会从 Service 调用，须新开任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
