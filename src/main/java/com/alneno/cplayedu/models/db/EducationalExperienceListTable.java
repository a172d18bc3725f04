package com.alneno.cplayedu.models.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述：游戏教育本地缓存
 */
@Entity
public class EducationalExperienceListTable {
    /**
     * 主键ID
     */
    @Id(autoincrement = true)
    private Long IdLocal;
    /**
     * 课堂活动ID
     */
    private long actvitiyId;
    /**
     * 课堂活动唯一ID
     */
    private String activityGuid;
    /**
     * 课堂活动名称
     */
    private String actvitiyName;
    /**
     * 课堂课堂类型
     */
    private int actvitiyTypeId;
    /**
     * 课堂课堂负责人
     */
    private String actvitiyManager;
    /**
     * 课堂计划ID
     */
    private long dateplanId;
    /**
     * 课堂计划唯一ID
     */
    private String dateplanGuid;
    /**
     * 游戏ID
     */
    private long gameId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 游戏图片
     */
    private String gamePicList;
    /**
     * 游戏照片信息
     */
    private String gameCompassPicList;
    /**
     * 游戏照片是否提交服务器
     */
    private Boolean gamePicIsSub;
    /**
     * 主要关键字
     */
    private String actvitiyKeywords;
    /**
     * 已选择的的关键字
     */
    private String actvitiySelectKeywords;
    /**
     * 游戏描述
     */
    private String actvitiyContent;
    /**
     * 是否评价全部学生
     */
    private boolean isAllSubmissionSore;
    /**
     * 是否被上传的标志
     */
    private int uploadStatus;
    /**
     * 创建游戏体验时间
     */
    private long experTime;

    @Generated(hash = 1145647832)
    public EducationalExperienceListTable(Long IdLocal, long actvitiyId, String activityGuid, String actvitiyName, int actvitiyTypeId, String actvitiyManager, long dateplanId, String dateplanGuid, long gameId, String gameName, long userId, String gamePicList, String gameCompassPicList, Boolean gamePicIsSub, String actvitiyKeywords, String actvitiySelectKeywords, String actvitiyContent, boolean isAllSubmissionSore, int uploadStatus, long experTime) {
        this.IdLocal = IdLocal;
        this.actvitiyId = actvitiyId;
        this.activityGuid = activityGuid;
        this.actvitiyName = actvitiyName;
        this.actvitiyTypeId = actvitiyTypeId;
        this.actvitiyManager = actvitiyManager;
        this.dateplanId = dateplanId;
        this.dateplanGuid = dateplanGuid;
        this.gameId = gameId;
        this.gameName = gameName;
        this.userId = userId;
        this.gamePicList = gamePicList;
        this.gameCompassPicList = gameCompassPicList;
        this.gamePicIsSub = gamePicIsSub;
        this.actvitiyKeywords = actvitiyKeywords;
        this.actvitiySelectKeywords = actvitiySelectKeywords;
        this.actvitiyContent = actvitiyContent;
        this.isAllSubmissionSore = isAllSubmissionSore;
        this.uploadStatus = uploadStatus;
        this.experTime = experTime;
    }

    @Generated(hash = 1204868016)
    public EducationalExperienceListTable() {
    }

    public String getActivityGuid() {
        return this.activityGuid;
    }

    public String getActvitiyContent() {
        return this.actvitiyContent;
    }

    public long getActvitiyId() {
        return this.actvitiyId;
    }

    public String getActvitiyKeywords() {
        return this.actvitiyKeywords;
    }

    public String getActvitiyManager() {
        return this.actvitiyManager;
    }

    public String getActvitiyName() {
        return this.actvitiyName;
    }

    public String getActvitiySelectKeywords() {
        return this.actvitiySelectKeywords;
    }

    public int getActvitiyTypeId() {
        return this.actvitiyTypeId;
    }

    public String getDateplanGuid() {
        return this.dateplanGuid;
    }

    public long getDateplanId() {
        return this.dateplanId;
    }

    public long getExperTime() {
        return this.experTime;
    }

    public String getGameCompassPicList() {
        return this.gameCompassPicList;
    }

    public long getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public Boolean getGamePicIsSub() {
        return this.gamePicIsSub;
    }

    public String getGamePicList() {
        return this.gamePicList;
    }

    public Long getIdLocal() {
        return this.IdLocal;
    }

    public boolean getIsAllSubmissionSore() {
        return this.isAllSubmissionSore;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setActivityGuid(String activityGuid) {
        this.activityGuid = activityGuid;
    }

    public void setActvitiyContent(String actvitiyContent) {
        this.actvitiyContent = actvitiyContent;
    }

    public void setActvitiyId(long actvitiyId) {
        this.actvitiyId = actvitiyId;
    }

    public void setActvitiyKeywords(String actvitiyKeywords) {
        this.actvitiyKeywords = actvitiyKeywords;
    }

    public void setActvitiyManager(String actvitiyManager) {
        this.actvitiyManager = actvitiyManager;
    }

    public void setActvitiyName(String actvitiyName) {
        this.actvitiyName = actvitiyName;
    }

    public void setActvitiySelectKeywords(String actvitiySelectKeywords) {
        this.actvitiySelectKeywords = actvitiySelectKeywords;
    }

    public void setActvitiyTypeId(int actvitiyTypeId) {
        this.actvitiyTypeId = actvitiyTypeId;
    }

    public void setDateplanGuid(String dateplanGuid) {
        this.dateplanGuid = dateplanGuid;
    }

    public void setDateplanId(long dateplanId) {
        this.dateplanId = dateplanId;
    }

    public void setExperTime(long experTime) {
        this.experTime = experTime;
    }

    public void setGameCompassPicList(String gameCompassPicList) {
        this.gameCompassPicList = gameCompassPicList;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePicIsSub(Boolean gamePicIsSub) {
        this.gamePicIsSub = gamePicIsSub;
    }

    public void setGamePicList(String gamePicList) {
        this.gamePicList = gamePicList;
    }

    public void setIdLocal(Long IdLocal) {
        this.IdLocal = IdLocal;
    }

    public void setIsAllSubmissionSore(boolean isAllSubmissionSore) {
        this.isAllSubmissionSore = isAllSubmissionSore;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
