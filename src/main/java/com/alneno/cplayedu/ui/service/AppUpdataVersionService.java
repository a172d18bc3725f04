/*
 * Downloads the APK whose URL arrives in a GetAppVersionResponse and tracks the progress in a
 * custom ongoing notification, then starts installation. onStartCommand reads the bean, registers
 * one receiver and calls startDownload. startDownload clears any old file, posts the notification
 * and starts an async download whose callbacks update the same notification. The fields
 * remoteViews, notification and notificationManager are created in showNotification, so it must
 * run before any callback uses them. If install permission is missing, a broadcast is sent
 * instead. A later tap on the notification retries the install through MyBroadcastReceiver, and
 * onDestroy cancels the notification, the download and the receiver.
 */
package com.alneno.cplayedu.ui.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.facebook.stetho.common.LogUtil;
import com.alneno.cplayedu.R;
import com.alneno.cplayedu.models.response.GetAppVersionResponse;
import com.alneno.cplayedu.net.otherNetLib.okhttplib.HttpInfo;
import com.alneno.cplayedu.net.otherNetLib.okhttplib.OkHttpUtil;
import com.alneno.cplayedu.net.otherNetLib.okhttplib.callback.ProgressCallback;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.APKUtils;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.utils.PermissionManagerUtil;
import com.alneno.cplayedu.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class AppUpdataVersionService extends Service {

    private GetAppVersionResponse versionResponse;
    /**
     * One notification id serves progress, failure and completion, so each notify call replaces
     * what is shown.
     */
    private final int notifyId = 1;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    /**
     * The same action is used for the notification's PendingIntent and the receiver's
     * IntentFilter, so a tap reaches MyBroadcastReceiver only while the two match.
     */
    private final String taskAction = "servicetask";
    private final int requestCode = 1;
    private Notification notification;

    private String downloadUrl;
    private String saveDir;
    private String fileName;
    /**
     * The tag names the download inside OkHttpUtil so onDestroy can cancel it.
     */
    private final String downloadTag = "download-tag-1001";
    private String channelId = "channelIdAppVersion";  // 设置channelId
    private String appName;
    private MyBroadcastReceiver receiver;
    /**
     * Set by the download callback; the tap receiver installs only once this is true.
     */
    private boolean downloadSucceeded = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appName = this.getResources().getString(R.string.app_name);
        // A restart without an intent skips the download entirely.
        if(intent != null) {
            // The starter must put a GetAppVersionResponse under "downloadBean"; its download URL
            // drives the file name and the request.
            versionResponse = (GetAppVersionResponse) intent.getSerializableExtra("downloadBean");
            downloadUrl = versionResponse.getDownurl();
            registerTaskReceiver();
            startDownload();
        }
        // The default return lets the system restart the service after a kill with no intent,
        // which the null check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerTaskReceiver() {
        // One receiver serves every start of this service; onDestroy unregisters it.
        if (receiver != null) {
            return;
        }
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(taskAction);
        registerReceiver(receiver, filter);
    }

    private void startDownload() {

        saveDir = MyApplication.getInstance().getAppRootPath();
        // The text after the last '/' becomes the file name, e.g. "a/b/app.apk" gives "app.apk";
        // with no '/', lastIndexOf returns -1 and the whole URL is used.
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File apkfile = new File(saveDir, fileName);
        // Removes any earlier file with the same name so only the new download sits at that path.
        if(apkfile.exists()) apkfile.delete();

        HttpInfo info = HttpInfo.Builder().addDownloadFile(downloadUrl, fileName, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                // percent runs 0 to 100, matching the progress bar's maximum of 100 set in
                // showNotification.
                updateProgress(percent);
                LogUtils.e("下载进度："+percent);
            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                LogUtils.e("下载结果："+info.getRetDetail());
                // An empty retDetail counts as failure and any non-empty one as success.
                if (StringUtils.isEmpty(info.getRetDetail())) {
                    downloadSucceeded = false;
                    showDownloadFailed();
                } else {
                    downloadSucceeded = true;
                    showDownloadComplete();
                }
            }
        }).build();

        // Posted before the async download starts, so the progress callbacks always find the views
        // and manager set.
        showNotification(this);
        try{
            // The download directory is saveDir, so the file lands beside the one deleted above.
            OkHttpUtil.Builder().setReadTimeout(30).setDownloadFileDir(saveDir).build(downloadTag).doDownloadFileAsync(info);
        } catch (Exception e) {
            // Only errors thrown while starting the request land here; later outcomes arrive
            // through onResponseMain.
            LogUtil.e("e:"+e.getMessage());
            showDownloadFailed();
        }
    }

    private void showDownloadFailed() {
        remoteViews.setTextViewText(R.id.tv_name, appName+"下载失败");
        // remoteViews is the notification's content, so its edit appears once the same id is
        // posted again.
        notificationManager.notify(notifyId,notification);
    }

    private void showDownloadComplete() {
        remoteViews.setTextViewText(R.id.tv_name, appName+"下载完成,点击安装");
        notificationManager.notify(notifyId,notification);
        // Installation is tried at once; tapping the notification later retries it through the
        // receiver.
        installApk(this);
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(notifyId);
        // Cancels an unfinished download by its tag when the service stops.
        OkHttpUtil.getDefault().cancelRequest(downloadTag);
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 显示下载进度通知
     */
    public void showNotification(Context context) {
        //创建通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
        // Together with FLAG_NO_CLEAR below, this keeps the notification from being swiped away
        // during the download.
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);//设置图标
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_app_updata_view);

        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_name, appName+"更新中...");
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.tv_status, getCurrentTime());
        // 点击时发送Action为`servicetask`的广播
        Intent buttonIntent = new Intent(taskAction);
        // The fixed request code and action mean each call gets the same broadcast PendingIntent
        // back.
        PendingIntent intent_button = PendingIntent.getBroadcast(context, requestCode, buttonIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notifyRootLl, intent_button);

        builder.setContent(remoteViews);
        builder.setTicker("开始下载...");
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        // A zero vibration pattern and a null sound keep each progress update quiet on systems
        // without channels.
        builder.setVibrate(new long[]{0l});
        builder.setSound(null);
        notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification is shown only if its channel exists, so the channel is
        // created before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        notificationManager.notify(notifyId, notification);
    }

    /**
     * 创建NotificationChannel
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // IMPORTANCE_LOW shows the notification without sound; creating a channel whose id already
        // exists leaves the existing channel in place.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "channelName", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("no sound");
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    //当前时间
    public static String getCurrentTime() {
        Date currentTime = new Date();
        // 24-hour hours and minutes, e.g. 14:05.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(currentTime);
    }

    private void updateProgress(int progress) {
        remoteViews.setProgressBar(R.id.pb, 100, progress, false);
        notificationManager.notify(notifyId,notification);
    }

    private void installApk(Context context) {
        collapseStatusBar(context);
        if (checkInstallPermission(context)) {
            notificationManager.cancel(notifyId);
            // Removes the progress notification and hands the downloaded file path to APKUtils.
            APKUtils.getInstance(this).installAPK(this,saveDir+fileName,"-1");
        } else {
            // Without install permission it only sends this broadcast with PERM_INSTALL under
            // "permisson"; the notification stays, so a later tap can retry.
            Intent intent = new Intent("com.yiqiwan.apkinstall.action.broadcast");
            intent.putExtra("permisson", PermissionManagerUtil.PERM_INSTALL);
            sendBroadcast(intent);
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A tap during the download or after a failure does nothing.
            if (action.equals(taskAction) && downloadSucceeded) {
                installApk(context);
            }
        }
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            // The status bar service is reached by reflection; any failure is printed and ignored,
            // so the caller goes on.
            Object statusBarManager = context
                    .getSystemService("statusbar");
            Method collapse;
            // Android 4.1 及以下  StatusBarManager.collapse()
            // Android 4.2 以上  StatusBarManager.collapsePanels()
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测是否有安装权限
    private boolean checkInstallPermission(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O the check is the per-app grant to install unknown apps.
            return getPackageManager().canRequestPackageInstalls();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M up to O the permission is checked with EasyPermissions; older releases always
            // pass.
            return EasyPermissions.hasPermissions(context, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        return true;
    }
}
