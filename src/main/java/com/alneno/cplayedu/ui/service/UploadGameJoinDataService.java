/*
 * Uploads this user's pending game-join records to the server one at a time and shows progress in
 * a notification. Each start command reads the position extra, builds the API client and database
 * manager once, marks every pending record as in progress (status 1), and begins a run. Each
 * success callback marks its record as uploaded (status 2), updates the progress text and calls
 * uploadNextRecord again. A failure returns the record to status 0 and ends the run. At the end of
 * a run, a BaseEvent carrying the success flag and position is posted, the notification and a
 * toast show the result, and the service stops itself. MyApplication.isGameJoinUploading is true
 * from the start of a run until it ends.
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
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.models.events.BaseEvent;
import com.alneno.cplayedu.models.request.UploadGameJoinRequest;
import com.alneno.cplayedu.models.response.ResponseBase;
import com.alneno.cplayedu.models.response.UploadGameJoinResponse;
import com.alneno.cplayedu.net.ApiUtil;
import com.alneno.cplayedu.net.MyCallback;
import com.alneno.cplayedu.net.RetrofitManager;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.AccountUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class UploadGameJoinDataService extends Service {

    private Retrofit retrofit;
    private RetrofitManager retrofitManager;
    private ApiUtil apiUtil;

    /**
     * Every notify and the cancel in onDestroy use this id, so each progress update replaces the
     * same notification.
     */
    private final int notifyId = 1;
    private final String serviceTaskAction = "servicetask";
    private final int requestCode = 1;

    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;

    private String channelId = "channelId_GameJoin";

    private GameJoinListManager gameJoinListManager;

    /**
     * Not read anywhere else here; it is only echoed in the BaseEvent posted at the end of a run,
     * so listeners get back the value the starter passed.
     */
    private int position = 0;
    private long userId;

    /**
     * currentIndex points at the record whose request is in flight, and uploadedCount counts
     * successes. A run counts as successful only when uploadedCount reaches joinTables.size().
     */
    private int currentIndex = 0;
    private int uploadedCount = 0;

    private List<GameJoinListTable> joinTables = new ArrayList<>();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Calls the hidden status-bar service through reflection. The method name depends on the SDK
     * level: collapse up to API 16, collapsePanels after that. Any failure is printed and ignored.
     */
    private void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after notificationManager is assigned. The channel has low importance and no sound,
     * lights or vibration, so repeated progress updates do not alert the user.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, "channelName",
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("no sound");
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Records are sent one after another. The next request starts only when the previous success
     * callback calls this method again, so at most one request per run is in flight.
     */
    private void uploadNextRecord() {
        if (currentIndex >= joinTables.size()) {
            MyApplication.isGameJoinUploading = false;

            // With an empty pending list, both counts are 0, so the run goes straight to the
            // success path.
            if (uploadedCount < joinTables.size()) {
                showUploadFailure();
            } else {
                showUploadSuccess();
            }
            return;
        }

        GameJoinListTable gameJoinListTable = joinTables.get(currentIndex);

        // An end time of 0 is replaced. If the last score change is set and not later than the
        // activity end, it is used; otherwise the activity end is used. For example, with a score
        // change at 500 and an activity end at 800, the result is 500; with a score change at 900,
        // the result is 800.
        long endTime = gameJoinListTable.getJoinGameEndTime();
        if (endTime == 0) {

            if (gameJoinListTable.getLastSoreChangeTime() == 0
                    || gameJoinListTable.getLastSoreChangeTime() > gameJoinListTable.getJoinActvitiyEndTime()) {
                endTime = gameJoinListTable.getJoinActvitiyEndTime();
            } else {
                endTime = gameJoinListTable.getLastSoreChangeTime();
            }
        }

        UploadGameJoinRequest uploadGameJoinRequest = new UploadGameJoinRequest(
                gameJoinListTable.getJoinActvitiyId(),
                gameJoinListTable.getJoinActivityGuid(),
                gameJoinListTable.getJoinDateplanId(),
                gameJoinListTable.getJoinDateplanGuid(),
                gameJoinListTable.getTypeId(),
                gameJoinListTable.getJoinGameId(),
                gameJoinListTable.getJoinGameStartTime(),
                endTime,
                gameJoinListTable.getJoinStudentNumber(),
                gameJoinListTable.getJoinStars()
        );

        Gson gson = new Gson();
        String jsonStr = gson.toJson(uploadGameJoinRequest);
        LogUtil.e("jsonStr:" + jsonStr);

        // The response body is not inspected. Any call that reaches onSuccess counts the record as
        // uploaded.
        apiUtil.uploadGameJoin("YOUR_API_KEY", jsonStr).enqueue(new MyCallback<ResponseBase<List<UploadGameJoinResponse>>>() {
            @Override
            public void onSuccess(ResponseBase<List<UploadGameJoinResponse>> data) {
                GameJoinListTable gameJoinListTable = joinTables.get(currentIndex);
                gameJoinListTable.setUploadStatus(2);
                gameJoinListManager.updataById(gameJoinListTable);
                currentIndex++;
                uploadedCount++;
                // With three records, the text reads (2/3) after the second success.
                remoteViews.setTextViewText(R.id.notifyProgressTv, "参与者数据上传中(" + uploadedCount + "/" + joinTables.size() + ")");
                notificationManager.notify(notifyId, notification);

                uploadNextRecord();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                GameJoinListTable gameJoinListTable = joinTables.get(currentIndex);
                // The run ends here: no later record is sent, and a new upload may start.
                gameJoinListTable.setUploadStatus(0);
                gameJoinListManager.updataById(gameJoinListTable);
                MyApplication.isGameJoinUploading = false;
                showUploadFailure();
            }
        });
    }

    private void startUpload() {
        MyApplication.isGameJoinUploading = true;
        // The notification is created before the query. With nothing pending, uploadNextRecord
        // ends the run at once the way a finished run ends.
        createProgressNotification(this);

        // Status 1 marks each record as in progress before any request is sent.
        joinTables = gameJoinListManager.checkNotSubPeopleListByUserid(userId);
        for (int i = 0; i < joinTables.size(); i++) {
            GameJoinListTable item = joinTables.get(i);
            item.setUploadStatus(1);
            gameJoinListManager.updataById(item);
        }

        // Reset so that counters from an earlier run do not carry into this one.
        currentIndex = 0;
        uploadedCount = 0;
        uploadNextRecord();
    }

    /**
     * Ends a failed run. The stop posted 200 ms later triggers onDestroy, which cancels the
     * notification, so the failure text is visible only briefly; the toast stays after that.
     */
    private void showUploadFailure() {
        EventBus.getDefault().post(new BaseEvent(false, position));

        remoteViews.setTextViewText(R.id.notifyProgressTv, "参与者数据上传失败");
        remoteViews.setTextViewText(R.id.notifyTitleTv, "");
        notificationManager.notify(notifyId, notification);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopService(new Intent(UploadGameJoinDataService.this,
                        UploadGameJoinDataService.class));
            }
        }, 200);
        Toast.makeText(this, "参与者数据上传失败!", Toast.LENGTH_LONG).show();
    }

    /**
     * Same sequence as the failure path, but it posts a success event and also collapses the
     * status bar.
     */
    private void showUploadSuccess() {
        EventBus.getDefault().post(new BaseEvent(true, position));

        remoteViews.setTextViewText(R.id.notifyProgressTv, "参与者数据上传成功");
        remoteViews.setTextViewText(R.id.notifyTitleTv, "");
        notificationManager.notify(notifyId, notification);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopService(new Intent(UploadGameJoinDataService.this,
                        UploadGameJoinDataService.class));
            }
        }, 200);
        collapseStatusBar(getApplication());

        Toast.makeText(this, "参与者数据上传成功!", Toast.LENGTH_LONG).show();
    }


    /**
     * Sets the remoteViews, notification and notificationManager fields that every later update
     * and onDestroy use, so it must run before uploadNextRecord. Tapping the layout root sends a
     * broadcast of serviceTaskAction with request code 1.
     */
    public void createProgressNotification(Context context) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_upload_view);
        remoteViews.setTextViewText(R.id.notifyProgressTv, "游戏参与者打分数据上传中...");
        remoteViews.setImageViewResource(R.id.notifyIv, R.mipmap.ic_launcher);
        Intent buttonIntent = new Intent(serviceTaskAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, buttonIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notifyRootLl, pendingIntent);

        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setTicker("上传中...");
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        notificationBuilder.setVibrate(new long[]{0L});
        notificationBuilder.setSound(null);

        notification = notificationBuilder.build();
        // The assignment replaces all flags the builder set, including the ongoing flag, with
        // FLAG_NO_CLEAR alone.
        notification.flags = Notification.FLAG_NO_CLEAR;


        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and above, the channel has to exist before notify, or the notification is not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        notificationManager.notify(notifyId, notification);
    }


    @Override
    public void onDestroy() {
        // Removes the notification, including any final success or failure text.
        notificationManager.cancel(notifyId);
        LogUtil.e("UploadExperDataServicenn--onDestroy()");
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defaults to 0 when the extra is absent, or when a restart after the process was killed
        // brings no intent; the run then sends every pending record again.
        position = intent == null ? 0 : intent.getIntExtra("position",0);

        // Built once for each service instance and reused by later start commands.
        if (apiUtil == null) {
            retrofitManager = RetrofitManager.getInstance(this);
            retrofit = retrofitManager.getRetrofit();
            apiUtil = retrofit.create(ApiUtil.class);
        }

        // userId is read only here, together with the manager, so it keeps the value from the
        // first start. It is 0 when no login is saved.
        if (gameJoinListManager == null) {
            gameJoinListManager = GameJoinListManager.getInstance();
            userId = AccountUtil.getInstance().getUseid();
        }

        // Every start command begins a new run. It reloads the pending list and resets both
        // counters.
        startUpload();

        return super.onStartCommand(intent, flags, startId);
    }
}
