/*
 * Turns system package added, removed and replaced broadcasts into one app-defined broadcast
 * carrying the package name and the original action, and opens a finished download as an APK when
 * its id matches the one stored in SharedPreferences. onReceive picks the handler by action and
 * ignores any other action.
 */
package com.alneno.cplayedu.ui.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alneno.cplayedu.utils.StringUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            onPackageAdded(context, intent);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            onPackageRemoved(context, intent);
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            onPackageReplaced(context, intent);
        } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            onDownloadComplete(context, intent);

        }

    }

    void onDownloadComplete(Context context, Intent intent) {
        // A missing id yields -1 and an unset stored id yields 0, so those two alone never match.
        // Example: stored 57 and EXTRA_DOWNLOAD_ID 57 open the file; 58 does nothing.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadplato", Context.MODE_PRIVATE);
        if (sharedPreferences.getLong("plato", 0) == downloadId) { // 下载的就是Apk
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A failed or cancelled download has no file, so there is nothing to open.
            Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
            if (apkUri == null) {
                return;
            }
            // 打开下载的安装包
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type makes the system route the file to the package
            // installer.
            viewIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Needed because the receiver's context is not an activity, and starting an activity
            // from it requires a new task.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
        }
    }

    /**
     * 有新应用程序安装完成，发送自定义广播
     */
    void onPackageAdded(Context context, Intent intent) {
        // For a package: data URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        //自定义广播
        if (StringUtils.isNotEmpty(packageName)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("com.chw.apkinstal.action.broadcast");
            sendIntent.putExtra("packageName", packageName);
            // actionFrom tells listeners which of the three system actions caused it, since all
            // three share one action string.
            sendIntent.putExtra("actionFrom", Intent.ACTION_PACKAGE_ADDED);
            context.sendBroadcast(sendIntent);
        }
    }

    void onPackageRemoved(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        if (StringUtils.isNotEmpty(packageName)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("com.chw.apkinstal.action.broadcast");
            sendIntent.putExtra("packageName", packageName);
            sendIntent.putExtra("actionFrom", Intent.ACTION_PACKAGE_REMOVED);
            context.sendBroadcast(sendIntent);
        }
    }

    void onPackageReplaced(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        if (StringUtils.isNotEmpty(packageName)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("com.chw.apkinstal.action.broadcast");
            sendIntent.putExtra("packageName", packageName);
            sendIntent.putExtra("actionFrom", Intent.ACTION_PACKAGE_REPLACED);
            context.sendBroadcast(sendIntent);
        }
    }

}
