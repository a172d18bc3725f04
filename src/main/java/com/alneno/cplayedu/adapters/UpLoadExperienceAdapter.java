/*
 * Drives a RecyclerView list with three row kinds: a count row with an upload button, a count
 * banner, and editable experience entries backed by EducationalExperienceListTable records. Each
 * row is a ViewBean, and its ViewType ordinal is the RecyclerView view type, so getItemViewType
 * and onCreateViewHolder must decode the same enum. Edits in an experience row (selected keyword
 * tags, manager text, content text, picture lists) are written into the record, re-wrapped into a
 * bean at the same position and saved through EducationExperienceManager.update. Upload and
 * picture clicks go to UploadAdapterInterface with the row position, and expandedStates tracks
 * which experience rows are open by position.
 */
package com.alneno.cplayedu.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.stetho.common.LogUtil;
import com.alneno.cplayedu.R;
import com.alneno.cplayedu.interfaces.UploadAdapterInterface;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.utils.DateUtils;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.FlowLayout;
import com.alneno.cplayedu.widgets.MessageDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLoadExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the upload and picture-selection clicks, each with the adapter position of the row.
     */
    private UploadAdapterInterface uploadListener;
    /**
     * Held by reference, so clearAll, removeItem and the edit handlers change the caller's list
     * directly.
     */
    private List<ViewBean> beans;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Fixed tag size and spacing in pixels, read once in the constructor and used only by
     * addKeywordTags.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemMarginTop;
    private int itemSpacing;
    /**
     * Saves each record after an edit.
     */
    private EducationExperienceManager experienceManager;
    private Uri placeholderUri;
    /**
     * Maps adapter position to expanded flag; a missing key is treated as collapsed.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();

    /**
     * Only the ordinals are used as view types, so getItemViewType and onCreateViewHolder stay
     * consistent as long as both go through this enum.
     */
    public enum ViewType {
        TYPE_GAME_JOIN,
        TYPE_GAME_EXPERIENCE_TOTAL,
        TYPE_GAME_EXPERIENCE
    }

    public UpLoadExperienceAdapter(Activity activity, List<ViewBean> beans, EducationExperienceManager experienceManager, UploadAdapterInterface uploadListener) {
        this.activity = activity;
        this.beans = beans;
        this.experienceManager = experienceManager;
        this.uploadListener = uploadListener;
        inflater = LayoutInflater.from(activity);
        //当图片为空显示的占位图片
        placeholderUri = Uri.parse("res:///" + R.mipmap.ic_pic_placeholder);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        itemWidth = (int) activity.getResources().getDimension(R.dimen.wdp258);
        itemHeight = (int) activity.getResources().getDimension(R.dimen.wdp45);
        itemMarginTop = (int) activity.getResources().getDimension(R.dimen.wdp14);
        itemSpacing = (int) activity.getResources().getDimension(R.dimen.wdp20);
    }

    /**
     * 添加关键字标签
     *
     * @param keywordsFl
     * @param tagData
     * @param keywords
     */
    private void addKeywordTags(FlowLayout keywordsFl, String tagData, String keywords, int position) {
        // The tags of the row this view showed before are always removed; with empty tagData no
        // tag is added.
        keywordsFl.removeAllViews();
        if (!StringUtils.isEmpty(tagData)) {
            // tagData is split on commas, so "a,b,c" gives three tag views, each also tagged with
            // its index j.
            String[] tags = tagData.split(",");
            for (int j = 0; tags != null && j < tags.length; j++) {
                final TextView tagView = new TextView(activity);
                tagView.setText(tags[j]);
                tagView.setSingleLine();
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.tag_bg);
                // A tag starts selected only when its text exactly equals one of the
                // comma-separated entries in keywords.
                if (!StringUtils.isEmpty(keywords) && Arrays.asList(keywords.split(",")).contains(tags[j])) {
                    tagView.setSelected(true);
                } else {
                    tagView.setSelected(false);
                }
                tagView.setTextColor(Color.parseColor("#ffffff"));
                tagView.setTag(j);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked tag's state flips first, so the string rebuilt below already
                        // includes the change.
                        boolean isSelected = tagView.isSelected();
                        if (isSelected) {
                            tagView.setSelected(false);
                        } else {
                            tagView.setSelected(true);
                        }
                        //根据不同类型进行处理
                        try {
                            // Uses the position captured when the row was bound; an out-of-range
                            // index or a failed cast is caught and logged below.
                            ViewBean data = beans.get(position);
                            if (data.getType().ordinal() == UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
                                EducationalExperienceListTable experienceTable = (EducationalExperienceListTable) data.getData();
                                int flowChildrenCount = keywordsFl.getChildCount();
                                String tagStr = "";
                                // Rebuilds the selection from every child in display order: with
                                // tags a,b,c and a and c selected, tagStr becomes "a,c".
                                for (int i = 0; i < flowChildrenCount; i++) {
                                    TextView tagView = (TextView) keywordsFl.getChildAt(i);
                                    if (tagView.isSelected()) {
                                        if (!StringUtils.isEmpty(tagStr)) {
                                            tagStr = tagStr + ",";
                                        }
                                        tagStr = tagStr + tagView.getText();
                                    }
                                }
                                experienceTable.setActvitiySelectKeywords(tagStr);
                                // The two-argument ViewBean constructor leaves flag at 0, so any
                                // earlier flag on this row is dropped.
                                beans.set(position, new ViewBean(ViewType.TYPE_GAME_EXPERIENCE, experienceTable));
                                experienceManager.update(experienceTable);
                            }
                        } catch (Exception e) {
                            LogUtil.e("tbl>>>addtag:" + e.getMessage());
                        }
                    }
                });
                // Even indexes get half the spacing on the right and odd ones half on the left, so
                // a pair is a full itemSpacing apart; indexes above 1 also get itemMarginTop
                // above, e.g. j=2 has margins (0, itemMarginTop, itemSpacing/2, 0).
                LinearLayout.LayoutParams tagViewParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                if (j % 2 == 0) {
                    if (j > 1) {
                        tagViewParams.setMargins(0, itemMarginTop, itemSpacing / 2, 0);
                    } else {
                        tagViewParams.setMargins(0, 0, itemSpacing / 2, 0);
                    }
                } else {
                    if (j > 1) {
                        tagViewParams.setMargins(itemSpacing / 2, itemMarginTop, 0, 0);
                    } else {
                        tagViewParams.setMargins(itemSpacing / 2, 0, 0, 0);
                    }
                }
                tagView.setLayoutParams(tagViewParams);
                keywordsFl.addView(tagView);
            }
        }
    }

    /**
     * 改变选择照片展示状态
     *
     * @param position
     * @param picList
     * @param compassPicList
     */
    public void changePicShow(int position, String picList, String compassPicList) {
        try {
            // Only experience rows are changed; other row types and bad positions are ignored, the
            // latter via the logged exception.
            ViewBean data = beans.get(position);
            if (data.getType().ordinal() == UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
                EducationalExperienceListTable experienceTable = (EducationalExperienceListTable) data.getData();
                //删除之前的
                String oldCompassUrlPath = experienceTable.getGameCompassPicList();
                if (!StringUtils.isEmpty(oldCompassUrlPath)) {
                    // Deletes only old compressed files that exist and whose path contains
                    // "cplayedu/image"; other paths are left on disk.
                    String[] picPaths = oldCompassUrlPath.split(",");
                    for (int i = 0; i < picPaths.length; i++) {
                        String path = picPaths[i];
                        File file = new File(path);
                        if (file.exists()) {
                            if (file.getPath().contains("cplayedu/image")) {
                                file.delete();
                            }
                        }
                    }
                }
                // Both lists are replaced before the row is redrawn, then the record is saved.
                experienceTable.setGamePicList(picList);
                experienceTable.setGameCompassPicList(compassPicList);
                beans.set(position, new ViewBean(ViewType.TYPE_GAME_EXPERIENCE, experienceTable));
                //通知刷新
                notifyItemChanged(position);
                experienceManager.update(experienceTable);
            }
        } catch (Exception e) {
            LogUtil.e("tbl>>>changePicShowById:" + e.getMessage());
        }
    }

    /**
     * 清楚所有
     */
    public void clearAll() {
        // The expanded states are cleared along with the rows because their keys are positions.
        beans.clear();
        expandedStates.clear();
        notifyDataSetChanged();
    }

    public EducationalExperienceListTable getExperienceTable(int position) {
        EducationalExperienceListTable experienceTable = null;
        try {
            ViewBean data = beans.get(position);
            if (data.getType().ordinal() == UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
                experienceTable = (EducationalExperienceListTable) data.getData();
            }
        } catch (Exception e) {
            LogUtil.e("tbl>>>>EducationalExperienceListTable:" + e.getMessage());
        }
        return experienceTable;
    }

    public void removeItem(int position) {
        // Later rows shift down by one, so expanded states keyed by position no longer match and
        // are all dropped.
        beans.remove(position);
        expandedStates.clear();
        notifyItemRemoved(position); // Notify adapter
        // Rebinding rows from the removed position onward refreshes the positions captured by
        // their listeners; e.g. removing index 2 of 5 leaves 4 rows and calls
        // notifyItemRangeChanged(2, 3).
        if (position < beans.size()) {
            notifyItemRangeChanged(position, beans.size() - 1); // Notify adapter
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when beans is null, which matches no ViewType ordinal.
        int type = -1;
        if (beans != null) {
            type = beans.get(position).getType().ordinal();
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type matching no ordinal leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ViewType.TYPE_GAME_JOIN.ordinal()) {
            holder = new GameJoinHolder(inflater.inflate(R.layout.item_game_join_view, parent, false));
        } else if (viewType == ViewType.TYPE_GAME_EXPERIENCE_TOTAL.ordinal()) {
            holder = new ExperTotalHolder(inflater.inflate(R.layout.item_game_exper_total_view, parent, false));
        } else if (viewType == ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
            holder = new ExperHolder(inflater.inflate(R.layout.item_game_exper_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewBean data = beans.get(position);
        if (holder instanceof GameJoinHolder) {
            GameJoinHolder joinHolder = (GameJoinHolder) holder;
            // Join and total rows must carry an Integer count as their data, or the cast throws.
            int unLoadCount = (Integer) data.getData();
            joinHolder.numberTv.setText("未上传数据-" + unLoadCount + "条");
            joinHolder.uploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value at bind time, captured by the anonymous listener.
                    uploadListener.onAdapterGameJoinClick(v, position);
                }
            });
        } else if (holder instanceof ExperTotalHolder) {
            ExperTotalHolder totalHolder = (ExperTotalHolder) holder;
            int unLoadCount = (Integer) data.getData();
            totalHolder.numberTv.setText("你还有" + unLoadCount + "条教育心得未上传");
        } else if (holder instanceof ExperHolder) {
            final ExperHolder experHolder = (ExperHolder) holder;
            final EducationalExperienceListTable experienceTable = (EducationalExperienceListTable) data.getData();
            // The stored time is multiplied by 1000L, which makes the product a long so it cannot
            // overflow int.
            experHolder.timeTv.setText(DateUtils.getTimeYMD(experienceTable.getExperTime() * 1000L));
            experHolder.titleTv.setText(experienceTable.getGameName());
            experHolder.uploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadListener.onAdapterGameExperienceClick(v, position);
                }
            });
            //展示图片
            try {
                // Array order defines the slot order: index 0 is picOneImage through index 8
                // picNineImage.
                SimpleDraweeView[] simpleDraweeViews = {experHolder.picOneImage, experHolder.picTwoImage, experHolder.picThreeImage, experHolder.picFourImage,
                        experHolder.picFiveImage, experHolder.picSixImage, experHolder.picSevenImage, experHolder.picEightImage, experHolder.picNineImage};
                String picPath = experienceTable.getGameCompassPicList();
                //先将所有toSelectImage占位
                for (int j = 0; j < 9; j++) {
                    simpleDraweeViews[j].setImageURI(placeholderUri);
                    simpleDraweeViews[j].setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(picPath)) {
                    String[] picArray = picPath.split(",");
                    // With 3 pictures picTwoLayout is shown and picThreeLayout hidden; with 2,
                    // both are hidden; picThreeLayout appears only from 6 pictures.
                    if (picArray.length < 3) {
                        experHolder.picTwoLayout.setVisibility(View.GONE);
                    } else {
                        experHolder.picTwoLayout.setVisibility(View.VISIBLE);
                    }
                    if (picArray.length < 6) {
                        experHolder.picThreeLayout.setVisibility(View.GONE);
                    } else {
                        experHolder.picThreeLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < picArray.length; i++) {
                        File itemFile = new File(picArray[i]);
                        LogUtil.e("tbl>>>>file.getPath():" + itemFile.getPath());
                        Uri uri = Uri.fromFile(itemFile);
                        simpleDraweeViews[i].setImageURI(uri);
                        simpleDraweeViews[i].setVisibility(View.VISIBLE);
                        // The slot after the last picture is also made visible, still showing the
                        // placeholder; e.g. with 3 pictures slots 0 to 2 show files and slot 3
                        // shows the placeholder.
                        int nextIndex = i + 1;
                        if (nextIndex < 9) {
                            simpleDraweeViews[nextIndex].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With no pictures only the first slot, holding the placeholder, is visible.
                    simpleDraweeViews[0].setVisibility(View.VISIBLE);
                    experHolder.picTwoLayout.setVisibility(View.GONE);
                    experHolder.picThreeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.e("tbl>>>>e:" + e.getMessage());
            }
            //是否已经展开
            if (expandedStates.containsKey(position) && expandedStates.get(position)) {
                experHolder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                experHolder.expandLayout.setVisibility(View.GONE);
            }
            //尚无展开项时默认展开
            if (data.getFlag() == 0 && expandedStates.size() == 0) {
                expandedStates.put(position, true);
                experHolder.expandLayout.setVisibility(View.VISIBLE);
            }
            experHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Toggles by the layout's current visibility and stores the result under
                        // this position, so it survives rebinding.
                        int isVisible = experHolder.expandLayout.getVisibility();
                        if (isVisible == View.VISIBLE) {
                            expandedStates.put(position, false);
                            experHolder.expandLayout.setVisibility(View.GONE);
                        } else {
                            expandedStates.put(position, true);
                            experHolder.expandLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        LogUtil.e("tbl>>>itemExperTitleLl:" + e.getMessage());
                    }
                }
            });
            // One listener is shared by all three picture rows and reports only the position, not
            // which row was tapped.
            OnPicClickListener picClickListener = new OnPicClickListener(position);
            experHolder.picOneLayout.setOnClickListener(picClickListener);
            experHolder.picTwoLayout.setOnClickListener(picClickListener);
            experHolder.picThreeLayout.setOnClickListener(picClickListener);
            //设置数据
            addKeywordTags(experHolder.keywordsFlow, experienceTable.getActvitiyKeywords(), experienceTable.getActvitiySelectKeywords(), position);
            final TextWatcher nameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher only saves while the field has focus, so text set in code during
                    // bind is not written back.
                    if (experHolder.managerEt.hasFocus()) {
                        try {
                            String str = s.toString();
                            ViewBean data = beans.get(position);
                            if (data.getType().ordinal() == UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
                                EducationalExperienceListTable experienceTable = (EducationalExperienceListTable) data.getData();
                                String oldStr = experienceTable.getActvitiyManager();
                                // Saves only when the stored value is empty or differs, avoiding a
                                // database update for unchanged text.
                                if (StringUtils.isEmpty(oldStr) || !oldStr.equals(str)) {
                                    LogUtil.e("tbl>>>ActvitiyManager()>>str:" + str + ",position:" + position);
                                    experienceTable.setActvitiyManager(str);
                                    // Re-wrapping with the two-argument constructor resets the
                                    // bean's flag to 0.
                                    beans.set(position, new ViewBean(ViewType.TYPE_GAME_EXPERIENCE, experienceTable));
                                    experienceManager.update(experienceTable);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("tbl>>>MyNameTextWatcher:" + e.getMessage());
                        }
                    }
                }
            };
            // The watcher is attached only while the field is focused and detached on blur, so a
            // recycled view does not keep feeding another row's edits into this record.
            experHolder.managerEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        experHolder.managerEt.addTextChangedListener(nameTextWatcher);
                    } else {
                        experHolder.managerEt.removeTextChangedListener(nameTextWatcher);
                    }
                }
            });
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (experHolder.contentEt.hasFocus()) {
                        try {
                            String str = s.toString();
                            // The counter shows the current length against 140, e.g. "12/140"; the
                            // length itself is not limited here.
                            experHolder.contentNumTv.setText(str.length() + "/140");
                            ViewBean data = beans.get(position);
                            if (data.getType().ordinal() == UpLoadExperienceAdapter.ViewType.TYPE_GAME_EXPERIENCE.ordinal()) {
                                EducationalExperienceListTable experienceTable = (EducationalExperienceListTable) data.getData();
                                String oldStr = experienceTable.getActvitiyContent();
                                if (StringUtils.isEmpty(oldStr) || !oldStr.equals(str)) {
                                    LogUtil.e("tbl>>>ActvitiyContent()>>str:" + str + ",position:" + position);
                                    experienceTable.setActvitiyContent(str);
                                    beans.set(position, new ViewBean(ViewType.TYPE_GAME_EXPERIENCE, experienceTable));
                                    // Each changed keystroke triggers a database update for this
                                    // record.
                                    experienceManager.update(experienceTable);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("tbl>>>MyTextWatcher:" + e.getMessage());
                        }
                    }

                }
            };
            experHolder.contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        experHolder.contentEt.addTextChangedListener(textWatcher);
                    } else {
                        experHolder.contentEt.removeTextChangedListener(textWatcher);
                    }
                }
            });
            // A content value that StringUtils.isEmpty reports empty is shown as an empty string.
            String contentStr = experienceTable.getActvitiyContent();
            if (StringUtils.isEmpty(contentStr)) {
                contentStr = "";
            }
            // Filling the fields after the focus listeners are set is harmless, because no watcher
            // is attached unless the field is focused.
            experHolder.contentEt.setText(contentStr);
            experHolder.managerEt.setText(experienceTable.getActvitiyManager());
            // The counter defaults to "0/140" and otherwise uses the length of the stored content.
            String contentNumText = "0/140";
            if (!StringUtils.isEmpty(contentStr)) {
                int len = contentStr.length();
                contentNumText = len + "/140";
            }
            experHolder.contentNumTv.setText(contentNumText);
            //例文
            experHolder.examplesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created on each click; it is shown before its text is set,
                    // and the OK button only dismisses it.
                    MessageDialog dialog = new MessageDialog(activity, R.style.MessageDialog);
                    dialog.show();
                    dialog.setContentTextTx(activity.getResources().getString(R.string.dialog_examples_str));
                    dialog.setOkBtn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Wraps one row: its type, its data (an Integer count for join and total rows, an
     * EducationalExperienceListTable for experience rows) and an int flag.
     */
    public static class ViewBean {
        ViewType type;
        Object data;
        /**
         * Defaults to 0; onBindViewHolder opens a row by default only when this is 0.
         */
        int flag;

        public ViewBean() {
        }

        public ViewBean(ViewType type, Object data) {
            this.type = type;
            this.data = data;
        }

        public ViewBean(ViewType type, Object data, int flag) {
            this.type = type;
            this.data = data;
            this.flag = flag;
        }

        public ViewType getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * Keeps the position given at creation and reports it with the clicked view.
     */
    private class OnPicClickListener implements View.OnClickListener {
        private int position;

        public OnPicClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            uploadListener.onAdapterSelectPicClick(v, position);
        }
    }

    /**
     * Holds the count text and upload button of the join row.
     */
    public class GameJoinHolder extends RecyclerView.ViewHolder {
        TextView numberTv;
        Button uploadBtn;

        public GameJoinHolder(View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.itemGameJoinNumberTv);
            uploadBtn = itemView.findViewById(R.id.itemGameJoinUploadBt);
        }
    }

    /**
     * Holds the count text of the total banner row.
     */
    public class ExperTotalHolder extends RecyclerView.ViewHolder {
        TextView numberTv;

        public ExperTotalHolder(View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.itemExperNumberTv);
        }
    }

    /**
     * Looks up every view of an experience row once; onBindViewHolder fills them and attaches
     * listeners each time the holder is bound.
     */
    public class ExperHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView titleTv;
        Button uploadBtn;
        Button examplesBtn;
        EditText managerEt;
        FlowLayout keywordsFlow;
        EditText contentEt;
        TextView contentNumTv;
        SimpleDraweeView picOneImage;
        SimpleDraweeView picTwoImage;
        SimpleDraweeView picThreeImage;
        SimpleDraweeView picFourImage;
        SimpleDraweeView picFiveImage;
        SimpleDraweeView picSixImage;
        SimpleDraweeView picSevenImage;
        SimpleDraweeView picEightImage;
        SimpleDraweeView picNineImage;
        LinearLayout picOneLayout;
        LinearLayout picTwoLayout;
        LinearLayout picThreeLayout;
        LinearLayout expandLayout;
        LinearLayout titleLayout;

        public ExperHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.itemExperTimeTv);
            titleTv = itemView.findViewById(R.id.itemExperTitleTv);
            uploadBtn = itemView.findViewById(R.id.itemExperUploadBt);
            examplesBtn = itemView.findViewById(R.id.itemExperExamplesBt);
            managerEt = itemView.findViewById(R.id.itemExperManagerTv);
            keywordsFlow = itemView.findViewById(R.id.itemExperKeywordsFl);
            contentEt = itemView.findViewById(R.id.itemExperContentEt);
            contentNumTv = itemView.findViewById(R.id.itemExperContentNumTv);
            picOneImage = itemView.findViewById(R.id.itemExperOneIv);
            picTwoImage = itemView.findViewById(R.id.itemExperTwoIv);
            picThreeImage = itemView.findViewById(R.id.itemExperThreeIv);
            picFourImage = itemView.findViewById(R.id.itemExperFourIv);
            picFiveImage = itemView.findViewById(R.id.itemExperFiveIv);
            picSixImage = itemView.findViewById(R.id.itemExperSixIv);
            picSevenImage = itemView.findViewById(R.id.itemExperSevenIv);
            picEightImage = itemView.findViewById(R.id.itemExperEightIv);
            picNineImage = itemView.findViewById(R.id.itemExperNineIv);
            picOneLayout = itemView.findViewById(R.id.itemExperPicOneLl);
            picTwoLayout = itemView.findViewById(R.id.itemExperPicTwoLl);
            picThreeLayout = itemView.findViewById(R.id.itemExperPicThreeLl);
            expandLayout = itemView.findViewById(R.id.itemExperLl);
            titleLayout = itemView.findViewById(R.id.itemExperTitleLl);
        }
    }

}
