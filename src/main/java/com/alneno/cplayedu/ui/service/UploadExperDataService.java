/*
 * Uploads one locally saved education-experience record, found by local id for the current user:
 * first its text fields as JSON, then each picture in its comma-separated picture list. The
 * requests run one at a time, each started from the previous request's callback. picIndex,
 * successCount and picPaths carry the progress between callbacks.
 * MyApplication.isExperienceUploading stays true while a run is active. Every run ends in
 * showUploadSuccess or showUploadFailed, which post a BaseEvent with the list position to
 * EventBus, update the notification, toast, collapse the status bar and stop the service after 200
 * ms. showNotification runs first on each start because every later step edits the views it
 * creates.
 */
package com.alneno.cplayedu.ui.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.alneno.cplayedu.R;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.events.BaseEvent;
import com.alneno.cplayedu.models.request.UploadExperListRequest;
import com.alneno.cplayedu.models.response.ResponseBase;
import com.alneno.cplayedu.models.response.UploadGameJoinResponse;
import com.alneno.cplayedu.net.ApiUtil;
import com.alneno.cplayedu.net.MyCallback;
import com.alneno.cplayedu.net.RetrofitManager;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.AccountUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class UploadExperDataService extends Service {

    /**
     * Shown in every notification and toast text.
     */
    private String itemName;
    /**
     * Key of the database record to upload, together with userId.
     */
    private long localId;
    /**
     * Returned unchanged in the BaseEvent so subscribers can find the row the upload belongs to.
     */
    private int position;
    /**
     * One notification id for the whole run; each notify replaces the shown content.
     */
    private final int notifyId = 1;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private final String taskAction = "servicetask";
    private final int requestCode = 1;
    private Notification notification;
    private Retrofit retrofit;
    private RetrofitManager retrofitManager ;
    private ApiUtil apiService;

    private int uploadStep = 1;
    private String channelId = "channelId_GameJoin";  // 设置channelId
    private EducationExperienceManager dbManager;
    private long userId;
    /**
     * Index of the next picture to send; it moves forward only after a send or a skip.
     */
    private int picIndex = 0;
    /**
     * Counts pictures that were sent or skipped; the run succeeds only when this reaches the
     * number of paths.
     */
    private int successCount = 0;
    private String[] picPaths;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, so no record id: the run then
        // ends as failed.
        if (intent == null) {
            // An empty intent yields the defaults: position 0, localId 0 and a null name.
            intent = new Intent();
        }
        position = intent.getIntExtra("position",0);
        localId = intent.getLongExtra("IdLocal",0);
        itemName = intent.getStringExtra("name");
        // The API client is built once per service instance and reused by later starts.
        if (apiService == null) {
            retrofitManager = RetrofitManager.getInstance(this);
            retrofit = retrofitManager.getRetrofit();
            apiService = retrofit.create(ApiUtil.class);
        }
        if (dbManager == null) {
            dbManager = EducationExperienceManager.getInstance();
            // The user id is read only on the first start of this instance and kept after that.
            userId = AccountUtil.getInstance().getUseid();
        }
        uploadExperience();
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadExperience() {
        // Set before any request; cleared in showUploadFailed or when the picture loop ends.
        MyApplication.isExperienceUploading = true;
        // Creates the notification and remoteViews that every later step edits.
        showNotification(this);
        // Returns null when no record matches this user and local id.
        EducationalExperienceListTable table = dbManager.checkItemByLocalId(userId, localId);
        if (table != null) {
            UploadExperListRequest request = new UploadExperListRequest(table.getActvitiyId(),
                    table.getActivityGuid(),table.getDateplanId(),table.getDateplanGuid(),
                    table.getActvitiyTypeId(),table.getActvitiySelectKeywords(),table.getActvitiyContent(),
                    table.getActvitiyManager(),table.getGameId());

            Gson gson = new Gson();
            String jsonStr = gson.toJson(request);
            LogUtil.e("jsonStr:"+jsonStr);

            // The response body is not read; a success only starts the picture uploads.
            apiService.uploadGameExper("YOUR_USER_TOKEN", jsonStr)
                    .enqueue(new MyCallback<ResponseBase<List<UploadGameJoinResponse>>>() {
                        @Override
                        public void onSuccess(ResponseBase<List<UploadGameJoinResponse>> result) {
                            // Counters are reset for each run so an earlier run's values don't
                            // carry over.
                            picIndex = 0;
                            successCount = 0;
                            String picListStr = table.getGameCompassPicList();
                            // For example, "a.jpg,b.jpg" gives 2 paths; an empty list gives one
                            // empty path, which fails exists() below and is counted as skipped, so
                            // the run still succeeds.
                            picPaths = picListStr.split(",");
                            uploadPictures(table);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // If the text step fails, the run ends without sending any picture.
                            showUploadFailed();
                        }
                    });
        } else {
            // The record is gone (e.g. deleted with its game's last student): nothing to send.
            showUploadFailed();
        }
    }

    private void uploadPictures(EducationalExperienceListTable table) {
        LogUtil.e("tbl>>>>picIndex:"+picIndex+",succNum:"+successCount);
        // The loop ends once every path has been handled, e.g. picIndex 3 for 3 paths.
        if (picIndex >=  picPaths.length){
            MyApplication.isExperienceUploading = false;
            if (successCount >= picPaths.length) {
                // On success the local record is deleted, so a later start with this localId finds
                // nothing and fails.
                table.setUploadStatus(2);
                dbManager.deleteItemById(table);
                showUploadSuccess();
            } else {
                showUploadFailed();
            }
        }else {
            String tampPic = picPaths[picIndex];
            LogUtil.e("tbl>>>>tampPic:"+tampPic);
            File file = new File(tampPic);
            if (!file.exists()){
                // A missing file is counted as a success so the record can still finish; the toast
                // numbers pictures from 1.
                Toast.makeText(this,"第"+(picIndex+1)+"张图片不存在,已跳过！",Toast.LENGTH_LONG).show();
                successCount++;
                picIndex++;
                // A missing file moves on at once through a direct recursive call instead of
                // waiting for a callback.
                uploadPictures(table);
                // This text change is not posted by itself; it appears the next time notify runs,
                // and after the first of 3 pictures it reads (2/3).
                remoteViews.setTextViewText(R.id.notifyProgressTv,itemName+"的教育心得图片数据上传中("+
                        (picIndex+1)+"/"+picPaths.length+")");
                return;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            MediaType mediaType = MediaType.parse("multipart/form-data");
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart("file", file.getName(), fileBody);
            // The form builder is used only to build a "file" part that carries the file's name;
            // part(0) takes it out.
            MultipartBody.Part filePart = builder.build().part(0);

            RequestBody userTokenBody = RequestBody.create(MediaType.parse("form-data"), "YOUR_USER_TOKEN");
            RequestBody activityGuidBody = RequestBody.create(MediaType.parse("form-data"), table.getActivityGuid());
            RequestBody activityIdBody = RequestBody.create(MediaType.parse("form-data"), table.getActvitiyId()+"");
            RequestBody activityTypeIdBody = RequestBody.create(MediaType.parse("form-data"), table.getActvitiyTypeId()+"");
            RequestBody planGuidBody = RequestBody.create(MediaType.parse("form-data"), table.getDateplanGuid());
            RequestBody planIdBody = RequestBody.create(MediaType.parse("form-data"), table.getDateplanId()+"");
            RequestBody gameIdBody = RequestBody.create(MediaType.parse("form-data"), table.getGameId()+"");
            // Only the extension is sent, e.g. "IMG_1.jpg" gives "jpg"; a name without a dot gives
            // lastIndexOf -1, so the whole name is sent. The same body is passed for two
            // parameters.
            RequestBody pictureNameBody = RequestBody.create(MediaType.parse("form-data"), file.getName().substring(file.getName().lastIndexOf(".")+1));


            apiService.uploadGameExperPhoto(filePart,userTokenBody,
                    activityIdBody,activityTypeIdBody,activityGuidBody,planIdBody,planGuidBody,1,1,
                    pictureNameBody,pictureNameBody,gameIdBody)
                    .enqueue(new MyCallback<ResponseBase<String>>() {
                @Override
                public void onSuccess(ResponseBase<String> data) {
                    // The next picture starts only after this callback, so uploads never overlap.
                    successCount++;
                    picIndex++;
                    uploadPictures(table);
                    remoteViews.setTextViewText(R.id.notifyProgressTv,itemName+"的教育心得图片数据上传中("+
                            (picIndex+1)+"/"+picPaths.length+")");
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Any failed picture ends the run and leaves the record in the database.
                    showUploadFailed();
                }
            });
        }
    }

    private void showUploadFailed() {
        // Clears the running flag for failures in either step.
        MyApplication.isExperienceUploading = false;
        // false marks a failed run for the row at position.
        EventBus.getDefault().post(new BaseEvent(false,position));
        remoteViews.setTextViewText(R.id.notifyProgressTv,itemName+"的教育心得数据上传失败");
        remoteViews.setTextViewText(R.id.notifyTitleTv,"");
        notificationManager.notify(notifyId,notification);
        // The stop is delayed 200 ms; onDestroy then cancels the notification, so the final text
        // is seen only briefly.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                stopService(new Intent(getApplication(), UploadExperDataService.class));
            }
        }, 200);
        Toast.makeText(getApplication(),itemName+"的教育心得数据上传失败!",Toast.LENGTH_LONG).show();
        collapseStatusBar(getApplication());
    }

    private void showUploadSuccess() {
        // The running flag was already cleared when the picture loop ended, just before this call.
        EventBus.getDefault().post(new BaseEvent(true,position));
        remoteViews.setTextViewText(R.id.notifyProgressTv,itemName+"的教育心得数据上传成功");
        remoteViews.setTextViewText(R.id.notifyTitleTv,"");
        notificationManager.notify(notifyId,notification);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                stopService(new Intent(getApplication(), UploadExperDataService.class));
            }
        }, 200);
        collapseStatusBar(getApplication());
        Toast.makeText(getApplication(),itemName+"的教育心得数据上传成功!",Toast.LENGTH_LONG).show();
    }

    public void showNotification(Context context) {
        //创建通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
        // Ongoing plus FLAG_NO_CLEAR below keep the notification from being swiped away during the
        // upload.
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);//设置图标

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_upload_view);
        remoteViews.setTextViewText(R.id.notifyProgressTv, itemName+"的教育心得数据上传中...");
        remoteViews.setImageViewResource(R.id.notifyIv, R.mipmap.ic_launcher);
        // 点击时发送Action为`servicetask`的广播
        Intent buttonIntent = new Intent(taskAction);
        // The fixed request code and action mean each call gets the same broadcast PendingIntent
        // back.
        PendingIntent intent_button = PendingIntent.getBroadcast(context, requestCode, buttonIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notifyRootLl, intent_button);

        builder.setContent(remoteViews);
        builder.setTicker("上传中...");
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{0l});
        builder.setSound(null);
        notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification is shown only if its channel exists, so the channel is
        // created first.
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
        // IMPORTANCE_LOW posts the notification without sound; creating an existing channel id
        // again leaves it in place.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "channelName", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("no sound");
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    // 通过反射收起通知栏
    private void collapseStatusBar(Context context) {
        try {
            // The status bar service is reached by reflection; any failure is printed and the
            // caller goes on.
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

    @Override
    public void onDestroy() {
        // notificationManager is set by showNotification, which every start calls before any
        // request.
        notificationManager.cancel(notifyId);
        LogUtil.e("UploadExperDataService--onDestroy()");
        super.onDestroy();
    }
}
