/*
 * Lists what the current user still has to upload and starts background services that upload it.
 * The rows are one row with the count of unsubmitted game-join participants, one total row, and
 * one row per education experience record. The adapter calls back through UploadAdapterInterface.
 * Picking pictures opens a multi-image picker, compresses the result with Luban and hands both
 * path lists back through changePicShow. The submit actions validate and then start
 * UploadGameJoinDataService or UploadExperDataService. selectedPosition and compressedCount carry
 * state from the picker launch into the compression callbacks. refreshGetData takes result events,
 * removes or zeroes the finished row and recounts the total row.
 */
package com.alneno.cplayedu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.alneno.cplayedu.R;
import com.alneno.cplayedu.adapters.UpLoadExperienceAdapter;
import com.alneno.cplayedu.interfaces.UploadAdapterInterface;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.models.events.BaseEvent;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.ui.service.UploadExperDataService;
import com.alneno.cplayedu.ui.service.UploadGameJoinDataService;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.utils.DateUtils;
import com.alneno.cplayedu.utils.FileUtils;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class UpLoadExperienceActivty extends MyActivity implements UploadAdapterInterface {

    @Bind(R.id.uploadTopBackIv)
    ImageView uploadTopBackIv;
    @Bind(R.id.uploadExperienceRv)
    RecyclerView uploadExperienceRv;

    private UpLoadExperienceAdapter experienceAdapter;
    /**
     * These are the row models handed to the adapter. After loadData, index 0 is the game-join row
     * whenever the join query returns a list, and totalItemPosition is the experience total row.
     */
    private List<UpLoadExperienceAdapter.ViewBean> viewBeans = new ArrayList<>();
    private GameJoinListManager gameJoinListManager;
    private EducationExperienceManager educationExperienceManager;
    private long activityId;
    private long gameId;
    /**
     * Holds the same account id as userId. This int copy filters the per-activity join queries,
     * and userId filters the per-user lists.
     */
    private int accountUseId;
    private long userId;
    private int typeId;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private int selectImageRequestCode = 1001;
    /**
     * The adapter position whose pictures are being picked. It is set before the picker opens and
     * read when the whole compression batch has finished.
     */
    private int selectedPosition = 0;
    /**
     * Counts compression callbacks for the current batch. The batch is complete when the count
     * equals the number of kept paths.
     */
    private int compressedCount = 0;
    /**
     * The row's previously chosen originals, passed to the picker as its preselection.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Index of the experience total row. addExperienceItems records it and refreshGetData reuses
     * it.
     */
    private int totalItemPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_upload_experience);
        ButterKnife.bind(this);
        hideTitleBar();
        accountUseId = AccountUtil.getInstance().getUseid();
        // Each extra falls back to -1 when the launching intent lacks it.
        activityId = getIntent().getLongExtra("intentActicityId", -1);
        gameId = getIntent().getLongExtra("intentGameId", -1);
        typeId = getIntent().getIntExtra("typeId", -1);
        userId = AccountUtil.getInstance().getUseid();
        gameJoinListManager = GameJoinListManager.getInstance();
        educationExperienceManager = EducationExperienceManager.getInstance();
        initRecyclerView();
        loadData();
    }

    /**
     * Rebuilds every row synchronously on the calling thread. The waiting dialog is shown and
     * dismissed within this one call.
     */
    private void loadData() {
        showWaitingDialog("查询中...");
        viewBeans.clear();
        experienceAdapter.clearAll();
        // The join row is added first, so it lands at index 0; onAdapterGameJoinClick and
        // refreshGetData read it at that index.
        addGameJoinItem();
        addExperienceItems();
        experienceAdapter.notifyDataSetChanged();
        dismissWaitingDialog();
    }

    private void addExperienceItems() {
        List<EducationalExperienceListTable> experienceListTables = educationExperienceManager.checkAllSubList(userId);
        if (experienceListTables != null && experienceListTables.size() >= 0) {
            // The total row takes the next free index, for example 1 after the join row. The
            // experience rows follow it, and each carries its index i within the experience list
            // as the third argument.
            totalItemPosition = viewBeans.size();
            viewBeans.add(new UpLoadExperienceAdapter.ViewBean(UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE_TOTAL, experienceListTables.size()));
            for (int i = 0; i < experienceListTables.size(); i++) {
                viewBeans.add(new UpLoadExperienceAdapter.ViewBean(UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE, experienceListTables.get(i), i));
            }
        }
    }

    private void addGameJoinItem() {
        //没上传的报名人数
        List<GameJoinListTable> joinListTables = gameJoinListManager.checkNotSubPeopleListByUserid(userId);
        if (joinListTables != null && joinListTables.size() >= 0) {
            // The row's data is the number of participants not yet uploaded, as an int.
            viewBeans.add(new UpLoadExperienceAdapter.ViewBean(UpLoadExperienceAdapter.ViewType.TYPE_GAME_JOIN, joinListTables.size()));
        }
    }

    private void initRecyclerView() {
        // Passing this activity as the UploadAdapterInterface routes the adapter's clicks to the
        // onAdapter methods below.
        experienceAdapter = new UpLoadExperienceAdapter(activity, viewBeans, educationExperienceManager, this);
        uploadExperienceRv.setLayoutManager(new LinearLayoutManager(context));
        uploadExperienceRv.setAdapter(experienceAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selectImageRequestCode) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                final List<String> newPaths = new ArrayList<>();
                // The loop walks backwards so remove(i) never shifts an entry it has not visited
                // yet. With four paths, removing index 2 leaves indices 0 and 1 as they were.
                for (int i = path.size() - 1; i >= 0; i--) {
                    LogUtil.e("tbl>>>>path.get(" + i + "):" + path.get(i));
                    if (StringUtils.isEmpty(path.get(i)) || !new File(path.get(i)).exists()) {
                        path.remove(i);
                    }
                }
                /***选择完图片后，进行压缩***/
                String appRootPath = MyApplication.getInstance().getAppRootPath() + FileUtils.SDPATH_IMAGE;
                File appRootFile = new File(appRootPath);
                // The target directory must exist before Luban writes compressed files into it.
                if (!appRootFile.exists()) {
                    appRootFile.mkdirs();
                }
                // Resets the per-batch counter. onSuccess advances it, also for a failed picture.
                compressedCount = 0;
                showWaitingDialog("正在压缩...", false);
                final List<String> finalPath = path;
                // Files under 100 KB are not compressed. The predicate keeps GIFs and empty paths
                // out of compression, and each output is written into appRootPath.
                Luban.with(activity).load(path).ignoreBy(100).setTargetDir(appRootPath).filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                        showWaitingDialog("正在压缩", false);
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        newPaths.add(file.getPath());
                        compressedCount++;
                        LogUtil.e("tbl>>>>file:" + file.getPath());
                        // Paths and results are joined in the same order, so paths [a, b]
                        // compressed to [a', b'] give "a,b" and "a',b'". This relies on
                        // newPaths.get(i) being the result for finalPath.get(i).
                        if (compressedCount == finalPath.size()) {
                            String picPath = "";
                            String compressedPath = "";
                            for (int i = 0; finalPath != null && i < finalPath.size(); i++) {
                                if (i != 0) {
                                    picPath += ",";
                                    compressedPath += ",";
                                }
                                picPath += finalPath.get(i);
                                compressedPath += newPaths.get(i);
                            }
                            // Both lists go to the row at selectedPosition.
                            // onAdapterSelectPicClick reads getGamePicList back as the picker's
                            // preselection, and the submit check counts getGameCompassPicList.
                            experienceAdapter.changePicShow(selectedPosition, picPath, compressedPath);
                            dismissWaitingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        LogUtil.e("tbl>>>>e:" + e.getMessage());
                        showToast("压缩失败！");
                        // Results arrive in load order, so this is the picture at compressedCount;
                        // it is kept uncompressed, as files under 100 KB are, and counted there.
                        onSuccess(new File(finalPath.get(compressedCount)));
                    }
                }).setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps everything from the last dot as the extension, so ".../img.jpg" is
                        // renamed to the current milliseconds followed by ".jpg".
                        String suffix = filePath.substring(filePath.lastIndexOf("."));
                        return System.currentTimeMillis() + suffix;//压缩成功后的新名字
                    }
                }).launch();
            }
        }
    }

    @OnClick(R.id.uploadTopBackIv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uploadTopBackIv:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAdapterGameExperienceClick(View view, final int position) {
        // While MyApplication.isExperienceUploading is set, submitting is refused with a "data
        // uploading" toast.
        if (MyApplication.isExperienceUploading) {
            showToastWithDuration("数据正在上传中，请稍后...", 5000);
            return;
        }
        hideSoftInput(view);
        final EducationalExperienceListTable experienceTable = experienceAdapter.getExperienceTable(position);
        if (experienceTable != null) {
            List<GameJoinListTable> joinListTables = gameJoinListManager.checkJoinPeopleList(activityId, gameId, accountUseId);
            List<GameJoinListTable> joinAllListTables = gameJoinListManager.checkAllExitPeopleList(activityId, gameId, accountUseId);
            // The toast treats fewer rows from checkAllExitPeopleList than from
            // checkJoinPeopleList as students still waiting in the queue.
            if (joinAllListTables.size() < joinListTables.size()) {
                showToastWithDuration("该游戏还有未完成正在排队的同学，请完成后再提交！", 5000);
            } else if (StringUtils.isEmpty(experienceTable.getActvitiyManager())) {
                showToastWithDuration("请输入任课老师的名字", 5000);
            } else if (StringUtils.isEmpty(experienceTable.getActvitiySelectKeywords())) {
                showToastWithDuration("请选择活动评价关键词！", 5000);
            } else if (StringUtils.isEmpty(experienceTable.getActvitiyContent())) {
                showToastWithDuration("请填写本次活动的教育心得！", 5000);
            } else {
                String gameCompassPicList = experienceTable.getGameCompassPicList();
                // split drops trailing empty strings, so "a,b" counts 2 and is refused while
                // "a,b,c" passes.
                if (StringUtils.isEmpty(gameCompassPicList) || gameCompassPicList.split(",").length < 3) {
                    showToastWithDuration("精彩瞬间至少要选择三张照片！", 5000);
                    return;
                }

                // The stored time is multiplied by 1000L before formatting; the long literal keeps
                // the product from overflowing int.
                String msg = "正在上传" + "<font color=\"#FF4928\">" + DateUtils.getTimeYMD(experienceTable.getExperTime() * 1000L) + " " + experienceTable.getGameName() + "</font>的教育心得,上传后无法修改，请确认后上传";
                final MessageDialog dialog = new MessageDialog(context, R.style.MessageDialog);
                dialog.show();
                dialog.setContentTx(msg);
                dialog.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkBtn(getResources().getString(R.string.dialog_ok_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showToast("上传中...");
                        Intent uploadIntent = new Intent(context, UploadExperDataService.class);
                        // The local id picks the record, and the adapter position travels with the
                        // request. refreshGetData later acts on the position carried by the result
                        // event.
                        uploadIntent.putExtra("IdLocal", experienceTable.getIdLocal());
                        uploadIntent.putExtra("position", position);
                        uploadIntent.putExtra("name", experienceTable.getGameName());
                        startService(uploadIntent);
                    }
                });
            }
        }
    }

    @Override
    public void onAdapterGameJoinClick(View view, final int position) {
        // Row 0 holds the unsubmitted participant count, and refreshGetData sets it to 0 after a
        // successful upload. Zero means there is nothing left to send.
        if ((int) viewBeans.get(0).getData() == 0) {
            showToastWithDuration("所有参与者数据都已上传！", 5000);
            return;
        }
        // While MyApplication.isGameJoinUploading is true, a new join upload is refused.
        if (MyApplication.isGameJoinUploading) {
            showToastWithDuration("数据正在上传中，请稍后...", 5000);
            return;
        }
        showToast("上传...");
        hideSoftInput(view);
        Intent uploadIntent = new Intent(context, UploadGameJoinDataService.class);
        uploadIntent.putExtra("position", position);
        startService(uploadIntent);
    }

    @Override
    public void onAdapterSelectPicClick(View view, int position) {
        final EducationalExperienceListTable experienceTable = experienceAdapter.getExperienceTable(position);
        if (experienceTable != null) {
            // The preselection is rebuilt from the row's stored originals, so the picker reopens
            // with the earlier choice; at most nine images can be chosen.
            selectedImagePaths.clear();
            String gamePicList = experienceTable.getGamePicList();
            if (!StringUtils.isEmpty(gamePicList)) {
                String[] strings = gamePicList.split(",");
                for (int i = 0; strings != null && i < strings.length; i++) {
                    selectedImagePaths.add(strings[i]);
                }
            }
            // Stored here because the picker's result only arrives later, in onActivityResult.
            selectedPosition = position;
            MultiImageSelector.create(getApplicationContext())
                    .showCamera(true)
                    .count(9)
                    .multi()
                    .origin(selectedImagePaths)
                    .start(activity, selectImageRequestCode);
        }
    }

    @Override
    public void refreshGetData(BaseEvent baseEvent) {
        super.refreshGetData(baseEvent);
        int position = baseEvent.getPosition();
        // On success at position 0 the join row is kept and its count set to zero, while any other
        // position removes that experience row. Positions outside the adapter's range are ignored.
        if (baseEvent.isSuccess()) {
            if (position >= 0 && position < experienceAdapter.getItemCount()) {
                if (position == 0) {
                    viewBeans.set(0, new UpLoadExperienceAdapter.ViewBean(UpLoadExperienceAdapter.ViewType.TYPE_GAME_JOIN, 0));
                    experienceAdapter.notifyItemChanged(0);
                } else {
                    experienceAdapter.removeItem(position);
                }
            }
        }
        // The total is recounted from the database whether or not the upload succeeded. The total
        // row sits before every experience row, so removing one of them leaves totalItemPosition
        // valid.
        List<EducationalExperienceListTable> experienceListTables = educationExperienceManager.checkAllSubList(userId);
        if (experienceListTables != null && experienceListTables.size() >= 0) {
            viewBeans.set(totalItemPosition, new UpLoadExperienceAdapter.ViewBean(UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE_TOTAL, experienceListTables.size()));
            experienceAdapter.notifyItemChanged(totalItemPosition);
        }
    }

}
