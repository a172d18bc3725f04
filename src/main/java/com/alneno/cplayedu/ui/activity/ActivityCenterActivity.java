/*
 * Shows a two-level picker for the signed-in user and type: a wheel of activities read from a
 * local table, and a wheel of games for the chosen activity. loadActivities filters the stored
 * activities, fills the first wheel and then calls loadGames for activityPosition. Both wheel
 * listeners write a shared set of selection fields (ids, names, guids, times), and the join and
 * upload buttons send those fields to the next screen as Intent extras. Refresh fetches
 * activities, then games, from the server, writes them to the local tables and reloads both
 * wheels. onCreate must bind the views and set up the adapters and style before the first
 * loadActivities call.
 */
package com.alneno.cplayedu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.adapters.MyWheelAdapter;
import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.GameListTable;
import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.GameListManager;
import com.alneno.cplayedu.models.response.ActivityListResponse;
import com.alneno.cplayedu.models.response.AllGameListResponse;
import com.alneno.cplayedu.models.response.ResponseBase;
import com.alneno.cplayedu.net.ApiUtil;
import com.alneno.cplayedu.net.MyCallback;
import com.alneno.cplayedu.net.RetrofitManager;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.utils.DateUtils;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.MessageDialog;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ActivityCenterActivity extends MyActivity {
    @Bind(R.id.activityTopBackIv)
    ImageView activityTopBackIv;
    @Bind(R.id.activityTopRefreshTv)
    TextView activityTopRefreshTv;
    @Bind(R.id.wheelPickerActivity)
    WheelView wheelPickerActivity;
    @Bind(R.id.wheelPickerGame)
    WheelView wheelPickerGame;

    /**
     * Read from AccountUtil in onCreate. Used for both the local queries and the server requests.
     */
    private int userId;
    private int schoolId;
    private int typeId;         // 类型，由 Intent 传入，默认 1

    private RetrofitManager retrofitManager;
    private Retrofit retrofit;
    private ApiUtil apiUtil;

    private ActivityListManager activityListManager;
    private GameListManager gameListManager;

    /**
     * After loadActivities this holds only the rows that are shown, so an index into it matches
     * the same index in activityNames and on the wheel.
     */
    private List<ActivityListTable> activityList = new ArrayList<>();       // 显示 第一级的项目
    private WheelView.WheelViewStyle wheelViewStyle;
    private MyWheelAdapter activityWheelAdapter;

    private List<String> activityNames = new ArrayList<>();
    /**
     * Index of the chosen row in activityList. loadGames reads it to pick the activity whose games
     * are listed.
     */
    private int activityPosition = 0;

    private List<GameListTable> gameList = new ArrayList<>();
    private MyWheelAdapter gameWheelAdapter;
    private List<String> gameNames = new ArrayList<>();
    private int gamePosition = 0;

    /**
     * A value of -1 means nothing is chosen. The join button checks this and gameId against -1
     * before going on.
     */
    private long activityId = -1;               // 当前选择的活动 id
    private String activityName = "";           // 当前选择的活动名称
    private long activityStartTime = -1;        // 活动开始时间
    private long activityEndTime = -1;          // 活动结束时间

    private long gameId = -1;              // 当前选择的项目 id
    private String gameName = "";          // 当前选择的项目名称

    private String activityGuid = "";                  // 活动Guid
    private long dateplanId = -1;               // 活动时间id
    private String dateplanGuid = "";                  // 活动时间guid

    /**
     * The type extra is read back in onCreate, which falls back to 1 when it is absent.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    /**
     * Rebuilds the activity wheel from the local table and resets the selection to the first shown
     * activity, or clears the selection when no activity qualifies.
     */
    private void loadActivities() {
        // 加载节
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        // The manager may return null. The loop guard then stops at once, activityNames stays
        // empty, and the else branch below clears the selection.
        activityList = activityListManager.checkEffective(typeId, userId, currentTimeSecond);
        activityNames.clear();
        // A name is kept when any one check holds: the activity date is today, now lies inside
        // start..end inclusive, or the start or end falls today. Other rows leave activityList, so
        // wheel positions index the shown activities.
        for (int i = 0; activityList != null && i < activityList.size(); i++) {

            ActivityListTable activityListTable = activityList.get(i);
            // 活动日期为当天的活动
            if (DateUtils.isToday(activityListTable.getActivitydate() * 1000L)) {
                activityNames.add(activityList.get(i).getActivityName());
                // 有效的活动
            } else if (activityListTable.getActivityStartTime() <= currentTimeSecond && activityListTable.getActivityEndTime() >= currentTimeSecond) {
                activityNames.add(activityList.get(i).getActivityName());
            // 开始或结束日期为当天的活动
            } else if (DateUtils.isToday(activityListTable.getActivityStartTime() * 1000L) || DateUtils.isToday(activityListTable.getActivityEndTime() * 1000L)) {
                activityNames.add(activityList.get(i).getActivityName());
            } else {
                // Removing at i and stepping i back keeps the next row from being skipped. With
                // rows [A, B, C] and B failing at i = 1, B is removed, i becomes 0, and the loop's
                // increment brings it back to 1, which now holds C.
                activityList.remove(i--);
            }
        }
        // 设置数据源到界面
        if (activityNames != null && activityNames.size() > 0) {
            // 当其大于0
            activityId = activityList.get(0).getActivityId();
            activityName = activityList.get(0).getActivityName();
            activityGuid = activityList.get(0).getActivityGuid();
            dateplanId = activityList.get(0).getActivityDateplanId();
            dateplanGuid = activityList.get(0).getActivityDateplanGuid();
            activityStartTime = activityList.get(0).getActivityStartTime();
            activityEndTime = activityList.get(0).getActivityEndTime();
            if (activityNames.size() > 0) {
                activityPosition = 0;

                // Position 0 matches the defaults copied from the first shown row above.
                activityWheelAdapter.selectPosition(activityPosition);
                wheelPickerActivity.setStyle(wheelViewStyle);
                wheelPickerActivity.setWheelData(activityNames);
                wheelPickerActivity.setSelection(0);
                wheelPickerActivity.setVisibility(View.VISIBLE);
            } else {
                wheelPickerActivity.setVisibility(View.INVISIBLE);

            }
            // Position 0 is always below the size here because at least one row was kept.
            if (activityPosition <= activityList.size() - 1) {
                // 加载第二级
                loadGames();
            }
        } else {
            // With nothing to show, the selection is cleared so join is blocked, and both wheels
            // are hidden, so rows left from an earlier load cannot be chosen.
            wheelPickerActivity.setVisibility(View.INVISIBLE);
            wheelPickerGame.setVisibility(View.INVISIBLE);
            activityId = -1;
            activityName = "";
            activityGuid = "";
            dateplanId = -1;
            dateplanGuid = "";
            activityStartTime = -1;
            activityEndTime = -1;
        }
    }

    /**
     * Fills the game wheel with the games stored for the activity at activityPosition and this
     * user, and makes the first game the chosen one. Both loadActivities and the activity wheel
     * listener call it.
     */
    private void loadGames() {
        // activityList must have a row at activityPosition. Both callers make sure of this before
        // calling.
        gameList = gameListManager.checkByUserId(activityList.get(activityPosition).getActivityId(),userId);
        gameNames.clear();
        for (int i = 0; gameList != null && i < gameList.size(); i++) {
            gameNames.add(gameList.get(i).getGameName());
        }
        // 设置数据源到界面
        if (gameNames != null && gameNames.size() > 0) {
            // 当其大于0
            gameId = gameList.get(0).getGameId();
            gameName = gameList.get(0).getGameName();
        } else {
            gameId = -1;
            gameName = "";
        }
        // 有项目时才显示项目滚轮
        if (gameNames.size() > 0) {
            gamePosition = 0;
            gameWheelAdapter.selectPosition(gamePosition);
            wheelPickerGame.setStyle(wheelViewStyle);
            wheelPickerGame.setWheelData(gameNames);
            wheelPickerGame.setSelection(0);
            wheelPickerGame.setVisibility(View.VISIBLE);
        } else {
            wheelPickerGame.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * One handler serves all four views and chooses the branch by view id.
     */
    @OnClick({R.id.activityTopBackIv, R.id.activityTopRefreshTv, R.id.activityJoinBt, R.id.activityUpExBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activityTopBackIv:
                finish();
                break;
            case R.id.activityTopRefreshTv:
                // Refresh only asks for confirmation here. The network fetch starts only when OK
                // is pressed; Cancel just closes the dialog.
                final MessageDialog updateDialog = new MessageDialog(context, R.style.MessageDialog);
                updateDialog.show();
                updateDialog.setContentTx(getResources().getString(R.string.dialog_update_content_str));
                updateDialog.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.setOkBtn(getResources().getString(R.string.dialog_update_bt_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        fetchActivityList();
                    }
                });
                break;
            case R.id.activityJoinBt:
                // Joining needs both an activity and a game. A -1 in either one stops here with a
                // toast.
                if (activityId == -1 || gameId == -1) {
                    showToast("没有游戏数据，请尝试更新数据！");
                    return;
                }
                String contentMsg = "您要选择的是<br />活动：" + activityName + "<br />项目：" + gameName;
                final MessageDialog messageDialog = new MessageDialog(context, R.style.MessageDialog);
                messageDialog.show();
                messageDialog.setContentTx(contentMsg);
                messageDialog.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setOkBtn(getResources().getString(R.string.dialog_ok_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // The Intent carries every selection field, including the dateplan id and
                        // guid and the start and end times, so the detail screen receives the same
                        // state that was shown in the dialog.
                        Intent intent = new Intent(context, GameDetailActivity.class);
                        intent.putExtra("intentActicityId", activityId);
                        intent.putExtra("intentGameId", gameId);
                        intent.putExtra("intentActicityName", activityName);
                        intent.putExtra("intentGameName", gameName);
                        intent.putExtra("typeId",typeId);
                        intent.putExtra("intentActicityStartTime",activityStartTime);
                        intent.putExtra("intentActicityEndTime",activityEndTime);
                        intent.putExtra("activtyGuid",activityGuid);
                        intent.putExtra("dateplanId",dateplanId);
                        intent.putExtra("dateplanGuid",dateplanGuid);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.activityUpExBt: {
                // Unlike join, this branch sends the current ids without checking them, so -1 can
                // be passed along when nothing is chosen.
                Intent intent = new Intent(context, UpLoadExperienceActivty.class);
                intent.putExtra("intentActicityId", activityId);
                intent.putExtra("intentGameId", gameId);
                intent.putExtra("typeId",typeId);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_activity);
        ButterKnife.bind(this);

        // The API interface is built once from the shared Retrofit instance and then used by both
        // fetch methods.
        retrofitManager = RetrofitManager.getInstance(context);
        retrofit = retrofitManager.getRetrofit();
        apiUtil = retrofit.create(ApiUtil.class);

        userId = AccountUtil.getInstance().getUseid();
        schoolId = AccountUtil.getInstance().getSchool();
        activityListManager = ActivityListManager.getInstance();
        gameListManager = GameListManager.getInstance();

        hideTitleBar();
        typeId = getIntent().getIntExtra("type", 1);

        // One style object is shared by both wheels. It is set again each time new data is put on
        // a wheel.
        wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.backgroundColor = Color.TRANSPARENT;
        wheelViewStyle.selectedTextColor = Color.parseColor("#4c4c4c");
        wheelViewStyle.textColor = Color.parseColor("#a5a5a5");
        wheelViewStyle.selectedTextSize = 18;
        wheelViewStyle.textSize = 15;

        WheelView.OnWheelItemSelectedListener onWheelItemSelectedListener;
        activityWheelAdapter = new MyWheelAdapter(ActivityCenterActivity.this);
        wheelPickerActivity.setWheelAdapter(activityWheelAdapter);
        wheelPickerActivity.setSkin(WheelView.Skin.None);
        wheelPickerActivity.setStyle(wheelViewStyle);
        // Choosing an activity copies that row's fields into the selection. loadGames then resets
        // the game to the first game of that activity, or to -1 when it has none.
        onWheelItemSelectedListener = new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                activityPosition = position;
                LogUtils.e("tbl>>>mPositionActivity:" + activityPosition);
                activityWheelAdapter.selectPosition(activityPosition);
                activityId = activityList.get(activityPosition).getActivityId();
                activityName = activityList.get(activityPosition).getActivityName();
                activityGuid = activityList.get(activityPosition).getActivityGuid();
                dateplanId = activityList.get(activityPosition).getActivityDateplanId();
                dateplanGuid = activityList.get(activityPosition).getActivityDateplanGuid();
                activityStartTime = activityList.get(activityPosition).getActivityStartTime();
                activityEndTime = activityList.get(activityPosition).getActivityEndTime();

                loadGames();
            }
        };
        wheelPickerActivity.setOnWheelItemSelectedListener(onWheelItemSelectedListener);

        gameWheelAdapter = new MyWheelAdapter(ActivityCenterActivity.this);
        wheelPickerGame.setWheelAdapter(gameWheelAdapter);
        wheelPickerGame.setSkin(WheelView.Skin.None);
        wheelPickerGame.setStyle(wheelViewStyle);
        onWheelItemSelectedListener = new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                gamePosition = position;
                gameWheelAdapter.selectPosition(gamePosition);

                try {
                    // activityListTable 这是来自 GameListTable 里面的ActivityId
                    activityId = gameList.get(position).getGameActivityId();
                    activityName = activityList.get(activityPosition).getActivityName();
                    activityGuid = activityList.get(activityPosition).getActivityGuid();
                    dateplanId = activityList.get(activityPosition).getActivityDateplanId();
                    dateplanGuid = activityList.get(activityPosition).getActivityDateplanGuid();
                    activityStartTime = activityList.get(activityPosition).getActivityStartTime();
                    activityEndTime = activityList.get(activityPosition).getActivityEndTime();
                    gameId = gameList.get(position).getGameId();
                    gameName = gameList.get(position).getGameName();
                } catch (Exception e) {
                    activityId = -1;
                    activityName = "";
                    activityGuid = "";
                    dateplanId = -1;
                    dateplanGuid = "";
                    activityStartTime = -1;
                    activityEndTime = -1;
                    gameId = -1;
                    gameName = "";
                }


            }
        };
        wheelPickerGame.setOnWheelItemSelectedListener(onWheelItemSelectedListener);
        // 先加载显示活动
        loadActivities();
    }

    /**
     * First step of a refresh. It shows a waiting dialog, and that dialog stays open through
     * fetchGameList until the wheels are reloaded or a request fails.
     */
    private void fetchActivityList() {
        showWaitingDialog(getResources().getString(R.string.load_ing));
        // 获取全部活动并保存到本地
        apiUtil.getActivityList("YOUR_API_KEY", userId, typeId)
                .enqueue(new MyCallback<ResponseBase<List<ActivityListResponse>>>() {
                    @Override
                    public void onSuccess(ResponseBase<List<ActivityListResponse>> model) {
                        List<ActivityListResponse> data = model.getData();
                        // 请求到信息后清空 重新保存
                        activityListManager.deleteAllByUserId(typeId, userId);
                        for (int i = 0; data != null && i < data.size(); i++) {
                            ActivityListResponse response = data.get(i);
                            // An empty activity or dateplan guid is stored as "" so the column
                            // always holds a string.
                            ActivityListTable activityListTable = new ActivityListTable(null,
                                    Long.valueOf(response.getActivity_id()),
                                    userId, response.getName(),
                                    response.getType(),
                                    response.getStarttime(),
                                    response.getEndtime(),
                                    StringUtils.isEmpty(response.getActivity_guid())?"":response.getActivity_guid(),
                                    response.getDateplan_id(),
                                    StringUtils.isEmpty(response.getDateplan_guid())?"":response.getDateplan_guid(),
                                    response.getActivitydate(),
                                    response.getFeedback_keywords(),
                                    response.getTeacher());
                            activityListManager.insert(activityListTable);
                        }
                        // 请求项目信息
                        fetchGameList();

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissWaitingDialog();
                        showToast(msg);
                    }
                });

    }

    /**
     * Second step of a refresh. It stores each returned game row for this user, then rebuilds both
     * wheels from the local tables.
     */
    private void fetchGameList() {
        // 获取游戏列表并保存到本地
        apiUtil.getAllGameList("YOUR_API_KEY", userId, schoolId, typeId)
                .enqueue(new MyCallback<ResponseBase<List<AllGameListResponse>>>() {
                    @Override
                    public void onSuccess(ResponseBase<List<AllGameListResponse>> model) {
                        List<AllGameListResponse> data = model.getData();
                        for (int i = 0; data != null && i < data.size(); i++) {
                            AllGameListResponse response = data.get(i);
                            GameListTable gameListTable = new GameListTable(null,
                                    response.getGame_id(),
                                    userId,
                                    response.getGame_name(),
                                    response.getActivity_id());
                            gameListManager.insert(gameListTable);
                        }
                        // The wheels are reloaded before the dialog closes, so the user sees the
                        // new lists as soon as it closes.
                        loadActivities();
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // At this point the activity rows have already been replaced, but
                        // loadActivities is not called, so the wheels keep showing the lists from
                        // the previous load.
                        dismissWaitingDialog();
                        showToast(msg);
                    }
                });
    }

}
