/*
 * Lists the students who have joined one game within an activity date plan. Students are added or
 * removed by scanning a code, and each listed student can be scored or deleted. onCreate reads the
 * activity, plan and game identifiers from the intent, looks up the matching activity row and
 * fills the list through refreshJoinList. Join and exit open the same scanner with different
 * request codes. onActivityResult turns the scanned JSON into a join row, then either inserts it
 * or stamps an end time, runs syncExperience and reloads the list. syncExperience keeps an
 * experience row for this user, activity and game in step with the join table, and submitting or
 * deleting a row in the adapter runs the same sync.
 */
package com.alneno.cplayedu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valratro.codescanlibs.QrCodeActivity;
import com.alneno.cplayedu.R;
import com.alneno.cplayedu.adapters.GameJoinListAdapter;
import com.alneno.cplayedu.interfaces.AdapterInterface;
import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.models.response.ScanCodeResultModel;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class GameDetailActivity extends MyActivity implements AdapterInterface {

    @Bind(R.id.topGameNameTv)
    TextView topGameNameTv;
    @Bind(R.id.gameDetailRv)
    RecyclerView gameDetailRv;

    private int userId;
    /**
     * Each long extra defaults to -1 when absent, so -1 in any of these fields means the caller
     * did not pass that id or time.
     */
    private long activityId, dateplanId, gameId, activityStartTime, activityEndTime;
    private String gameName, activityName, activityGuid,dateplanGuid;

    private int typeId;
    /**
     * These two codes are the only way onActivityResult tells a join scan from an exit scan, so
     * the two values must differ.
     */
    private int joinRequestCode = 998;
    private int exitRequestCode = 999;
    /**
     * Holds the rows from the last refreshJoinList. onAdapterItemClick indexes into it with
     * adapter positions, and each refresh replaces the whole list.
     */
    private List<GameJoinListTable> joinList = new ArrayList<>();
    private ActivityListManager activityListManager;
    private ActivityListTable activityListTable;
    private EducationExperienceManager educationExperienceManager;
    private GameJoinListManager gameJoinListManager;
    private GameJoinListAdapter gameJoinListAdapter;
    /**
     * Stays true from a submit tap until the delayed removal runs about 200 ms later. It is reset
     * at once when no stars were chosen.
     */
    private boolean isSubmitting = false;// 用于防止快速点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        ButterKnife.bind(this);
        hideTitleBar();
        gameJoinListManager = GameJoinListManager.getInstance();
        activityListManager = ActivityListManager.getInstance();
        educationExperienceManager = EducationExperienceManager.getInstance();
        userId = AccountUtil.getInstance().getUseid();
        activityId = getIntent().getLongExtra("intentActicityId", -1);
        activityGuid=getIntent().getStringExtra("activtyGuid");
        dateplanId = getIntent().getLongExtra("dateplanId", -1);
        dateplanGuid = getIntent().getStringExtra("dateplanGuid");
        gameId = getIntent().getLongExtra("intentGameId", -1);
        gameName = getIntent().getStringExtra("intentGameName");
        activityName = getIntent().getStringExtra("intentActicityName");
        typeId = getIntent().getIntExtra("typeId", -1);
        activityStartTime = getIntent().getLongExtra("intentActicityStartTime", -1);
        activityEndTime = getIntent().getLongExtra("intentActicityEndTime", -1);
        // When this lookup gives null, syncExperience returns at once, so no experience row is
        // written from this screen.
        activityListTable = activityListManager.checkByActivityId(activityId, dateplanId, userId);

        topGameNameTv.setText(gameName);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_line));

        // Passing this as the AdapterInterface lets the adapter report taps on row buttons to
        // onAdapterItemClick.
        gameJoinListAdapter = new GameJoinListAdapter(context, gameJoinListManager, this);
        gameDetailRv.setLayoutManager(new LinearLayoutManager(context));
        gameDetailRv.addItemDecoration(itemDecoration);
        gameDetailRv.setAdapter(gameJoinListAdapter);

        // This must come after the adapter is created, because refreshJoinList calls clear or
        // setItems on it.
        refreshJoinList();
    }

    @OnClick({R.id.gameTopBackIv, R.id.gameDetailUploadLl, R.id.gameDetailJoinLl, R.id.gameDetailExitLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gameTopBackIv:
                finish();
                break;
            case R.id.gameDetailUploadLl://上传心得
                // Only the activity, game and type ids are forwarded to the upload screen; the
                // plan ids are not.
                Intent intent = new Intent(context, UpLoadExperienceActivty.class);
                intent.putExtra("intentActicityId", activityId);
                intent.putExtra("intentGameId", gameId);
                intent.putExtra("typeId", typeId);
                startActivity(intent);
                break;
            case R.id.gameDetailJoinLl://加入游戏
                // Join and exit open the same scanner. Only the request code decides what
                // onActivityResult does with the scan.
                startActivityForResult(new Intent(context, QrCodeActivity.class), joinRequestCode);
                break;
            case R.id.gameDetailExitLl://退出游戏
                startActivityForResult(new Intent(context, QrCodeActivity.class), exitRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns silently. Only a RESULT_OK result is read.
        if (resultCode != RESULT_OK) return;
        String resultJson = data.getStringExtra("ScanResult");
        LogUtils.e("json:"+resultJson.toString());
        if (StringUtils.isEmpty(resultJson)) {
            showToast("扫码失败，请重试！");
            return;
        }
        try {
            // The scan text must be JSON that maps onto ScanCodeResultModel. A parse error, or any
            // exception later in this block, lands in the catch and shows the retry toast.
            ScanCodeResultModel resultModel = gson.fromJson(resultJson, ScanCodeResultModel.class);
            if (resultModel == null) {
                showToast(getResources().getString(R.string.activity_detail_san_fail));
                return;
            }
            // Student numbers shorter than 10 characters are rejected. A 9-digit number, for
            // example, shows the second failure message and nothing is stored. A missing number
            // throws and is caught below.
            if (resultModel.getStudentNum().length()<10){
                showToast(getResources().getString(R.string.activity_detail_san_fail2));
                return;
            }

            // This one filled row is the insert candidate for a join and also the lookup argument
            // passed to isExist and isExistAndReturn for an exit.
            GameJoinListTable joinListTable = new GameJoinListTable();
            joinListTable.setJoinStudentName(resultModel.getStudentName());
            joinListTable.setJoinStudentNumber(resultModel.getStudentNum());
            joinListTable.setTypeId(typeId);
            joinListTable.setUserId(userId);
            joinListTable.setJoinActvitiyId(activityId);
            joinListTable.setJoinActivityGuid(activityGuid);
            joinListTable.setJoinDateplanId(dateplanId);
            joinListTable.setJoinDateplanGuid(dateplanGuid);
            joinListTable.setJoinActvitiyStartTime(activityStartTime);
            joinListTable.setJoinActvitiyEndTime(activityEndTime);
            joinListTable.setJoinGameId(gameId);

            String str = resultModel.getStudentName();

            if (requestCode == joinRequestCode) {
                List<GameJoinListTable> list =gameJoinListManager.isExistAndReturn(joinListTable);
                // A join is refused when isExistAndReturn returns a non-empty list. Otherwise the
                // start time is stamped and the row is inserted.
                if (list != null&&list.size()>0) {
                    str += getResources().getString(R.string.activity_detail_join_fail);
                } else {
                    str += getResources().getString(R.string.activity_detail_join_suss);
                    // Times are stored in whole seconds, so for example 5999 ms becomes 5.
                    joinListTable.setJoinGameStartTime(System.currentTimeMillis() / 1000);
                    gameJoinListManager.insert(joinListTable);
                }
            } else if (requestCode == exitRequestCode) {

                // For an exit, a matching row gets an end time only when its end time is still 0,
                // so an earlier end time is kept. Every matching row is written back either way.
                if (gameJoinListManager.isExist(joinListTable)) {
                    List<GameJoinListTable> list = gameJoinListManager.isExistAndReturn(joinListTable);
                    if (list!=null&&list.size()>0){
                        for (int i=0;i<list.size();i++){
                            GameJoinListTable gameJoinListTable =list.get(i);
                           if (gameJoinListTable.getJoinGameEndTime()==0){
                               gameJoinListTable.setJoinGameEndTime(System.currentTimeMillis() / 1000);
                           }
                            gameJoinListManager.updataById(gameJoinListTable);
                        }
                    }

                    str += getResources().getString(R.string.activity_detail_join_exit);
                } else {
                    str += getResources().getString(R.string.activity_detail_not_join);
                }
            }

            // Both join and exit finish with the sync and the list reload. The toast shows the
            // student name followed by the outcome text.
            syncExperience();
            showToastWithDuration(str, 3000);
            refreshJoinList();
        } catch (Exception e) {
            showToast("扫码失败，请重试！");
        }
    }

    /***
     * 同步数据到 EducationalExperienceListTable
     */
    private void syncExperience() {
        // The activity row supplies the fields copied into a new experience row, so without it the
        // sync is skipped.
        if (activityListTable == null) return;

        //查询是否有人加入和退出
        List<GameJoinListTable> joinList = gameJoinListManager.checkJoinPeopleList(activityId,  gameId,userId);
        // Both lists are queried for this activity, game and user. The local joinList shadows the
        // field, and the field is left untouched.
        List<GameJoinListTable> list = gameJoinListManager.checkAllExitPeopleList(activityId, gameId ,userId);
        // The experience row is looked up by user, activity, plan guid, plan id and game, and is
        // null when none exists.
        EducationalExperienceListTable experienceListTable = educationExperienceManager.checkItemById(userId, activityId, dateplanGuid, dateplanId, gameId);
        EducationalExperienceListTable newExperienceListTable = new EducationalExperienceListTable();


        // With at least one joined row, the experience row is created or updated. With none, any
        // existing experience row is deleted.
        if (joinList!=null&& joinList.size()>0) {

            // A new experience row copies its activity, plan, teacher, keyword and date fields
            // from activityListTable, plus this screen's game id, game name and user.
            if (experienceListTable == null) {
                newExperienceListTable.setActvitiyId(activityId);
                newExperienceListTable.setActivityGuid(activityListTable.getActivityGuid());
                newExperienceListTable.setActvitiyName(activityListTable.getActivityName());
                newExperienceListTable.setActvitiyTypeId(activityListTable.getActivityType());
                newExperienceListTable.setActvitiyManager(activityListTable.getActivityTeacher());
                newExperienceListTable.setDateplanId(activityListTable.getActivityDateplanId());
                newExperienceListTable.setDateplanGuid(activityListTable.getActivityDateplanGuid());
                newExperienceListTable.setGameId(gameId);
                newExperienceListTable.setGameName(gameName);
                newExperienceListTable.setUserId(userId);
                newExperienceListTable.setActvitiyKeywords(activityListTable.getActivityFeedbackKeywords());
                newExperienceListTable.setExperTime(activityListTable.getActivitydate());
                educationExperienceManager.insert(newExperienceListTable);
            }
            // The submission flag is true when the second query returns any row and false
            // otherwise. An existing experience row is updated in place with that flag.
            if (list.size() > 0) {
                if (experienceListTable == null) {
                    newExperienceListTable.setIsAllSubmissionSore(true);
                    educationExperienceManager.insert(newExperienceListTable);
                } else {
                    experienceListTable.setIsAllSubmissionSore(true);
                    educationExperienceManager.update(experienceListTable);
                }
            } else {
                if (experienceListTable == null) {
                    newExperienceListTable.setIsAllSubmissionSore(false);
                    educationExperienceManager.insert(newExperienceListTable);
                } else {
                    experienceListTable.setIsAllSubmissionSore(false);
                    educationExperienceManager.update(experienceListTable);
                }
            }
        } else {
            if (experienceListTable != null) {
                educationExperienceManager.deleteItemById(experienceListTable);
            }
        }

    }


    @Override
    public void onAdapterItemClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.itemGameJoinSubBt://提交
                // A second submit tap is dropped while the previous submit's delayed removal is
                // still pending.
                if (isSubmitting) return;
                isSubmitting = true;
                int stars = gameJoinListAdapter.getItem(position).getJoinStars();
                // Zero stars means the row was never rated, so nothing is saved and the guard is
                // released at once.
                if (stars == 0) {
                    showToastWithDuration(getResources().getString(R.string.activity_detail_not_sub), 3000);
                    isSubmitting = false;
                    return;
                }
                // The star value is read from the adapter's item, but the row written to the
                // database is taken from joinList at the same position. The two lists must stay
                // aligned for the update to reach the intended row.
                GameJoinListTable item = joinList.get(position);
                long currentTime = System.currentTimeMillis() / 1000;
                item.setJoinStars(stars);//星数
                item.setLastSoreChangeTime(currentTime);//最后分数设置时间
                // An end time already set by an exit scan is kept. Only a row whose end time is
                // still 0 gets the submit time.
                if (item.getJoinGameEndTime() == 0) {
                    item.setJoinGameEndTime(currentTime);//结束游戏时间
                }
                item.setIsSubmission(true);//是否提交成绩
                gameJoinListAdapter.updateItem(item, position);
                gameJoinListManager.updataById(item);

                // The updated row stays visible for 200 ms before it is removed. Removing from the
                // adapter and from joinList at the same index keeps them aligned, and
                // notifyItemRangeChanged rebinds the rows that shifted up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameJoinListAdapter.removeItem(position);
                        joinList.remove(position);
                        gameJoinListAdapter.notifyItemRangeChanged(position, joinList.size());
                        isSubmitting = false;
                    }
                }, 200);
                // The sync runs right away, before the delayed removal. It queries the database,
                // which updataById has already updated.
                syncExperience();
                break;
            case R.id.itemGameJoinDeleteBt://删除
                String name = gameJoinListAdapter.getItem(position).getJoinStudentName();
                // The student name is wrapped in a font tag and put in place of the placeholder
                // word in the resource string, so the dialog text carries markup.
                String msg = "<font color=\"#FF4928\">"+ name +"</font>";
                msg = getResources().getString(R.string.dialog_delete_content_str).replace("学生名", msg);
                final MessageDialog messageDialog = new MessageDialog(context, R.style.MessageDialog);
                messageDialog.show();
                messageDialog.setContentTx(msg);
                messageDialog.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setOkBtn(getResources().getString(R.string.dialog_delete_bt_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // position was captured when the row was tapped, and the delete, the
                        // removal and the notify all use it. The list must therefore not shift
                        // while the dialog is open.
                        gameJoinListManager.deleteById(joinList.get(position));
                        gameJoinListAdapter.removeItem(position);
                        joinList.remove(position);
                        gameJoinListAdapter.notifyItemRangeChanged(position, joinList.size());

                        syncExperience();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void refreshJoinList() {
        // The false flag is passed to checkPeopleList as it is. A null or empty result clears the
        // adapter; otherwise joinList is handed to the adapter.
        joinList = gameJoinListManager.checkPeopleList(activityId,  gameId, userId ,false);
        if (joinList == null || joinList.size() == 0) {
            gameJoinListAdapter.clear();
        } else {
            gameJoinListAdapter.setItems(joinList);
        }
    }
}
