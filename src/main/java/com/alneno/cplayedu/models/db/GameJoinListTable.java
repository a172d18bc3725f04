package com.alneno.cplayedu.models.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述：游戏学生列表本地缓存
 */
@Entity
public class GameJoinListTable {
    /**
     * 主键ID
     */
    @Id(autoincrement = true)
    private Long IdLocal;
    /**
     * 学生学号
     */
    private String joinStudentNumber;
    /**
     * 游戏参与学生姓名
     */
    private String joinStudentName;
    /**
     * 课堂活动ID
     */
    private long joinActvitiyId;
    /**
     * 课堂活动唯一识别码
     */
    private String joinActivityGuid;
    /**
     * 课堂计划ID
     */
    private long joinDateplanId;
    /**
     * 课堂计划唯一识别码
     */
    private String joinDateplanGuid;
    /**
     * 课堂活动开始时间
     */
    private long joinActvitiyStartTime;
    /**
     * 课堂活动结束时间
     */
    private long joinActvitiyEndTime;
    /**
     * 课堂游戏ID
     */
    private long joinGameId;
    /**
     * 游戏参与开始时间
     */
    private long joinGameStartTime;
    /**
     * 游戏参与结束时间
     */
    private long joinGameEndTime;
    /**
     * 最后分数改变时间
     */
    private long lastSoreChangeTime;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 学生评价星级
     */
    private int joinStars;
    /**
     * 课堂游戏分类ID
     */
    private int typeId;
    /**
     * 游戏评价是否被选中
     */
    private boolean isSubmission;
    /**
     * 该结果是否已经上传
     */
    private int uploadStatus;

    @Generated(hash = 1543151618)
    public GameJoinListTable(Long IdLocal, String joinStudentNumber, String joinStudentName, long joinActvitiyId, String joinActivityGuid, long joinDateplanId, String joinDateplanGuid, long joinActvitiyStartTime, long joinActvitiyEndTime, long joinGameId, long joinGameStartTime, long joinGameEndTime, long lastSoreChangeTime, long userId, int joinStars, int typeId, boolean isSubmission, int uploadStatus) {
        this.IdLocal = IdLocal;
        this.joinStudentNumber = joinStudentNumber;
        this.joinStudentName = joinStudentName;
        this.joinActvitiyId = joinActvitiyId;
        this.joinActivityGuid = joinActivityGuid;
        this.joinDateplanId = joinDateplanId;
        this.joinDateplanGuid = joinDateplanGuid;
        this.joinActvitiyStartTime = joinActvitiyStartTime;
        this.joinActvitiyEndTime = joinActvitiyEndTime;
        this.joinGameId = joinGameId;
        this.joinGameStartTime = joinGameStartTime;
        this.joinGameEndTime = joinGameEndTime;
        this.lastSoreChangeTime = lastSoreChangeTime;
        this.userId = userId;
        this.joinStars = joinStars;
        this.typeId = typeId;
        this.isSubmission = isSubmission;
        this.uploadStatus = uploadStatus;
    }

    @Generated(hash = 1919019425)
    public GameJoinListTable() {
    }

    public Long getIdLocal() {
        return this.IdLocal;
    }

    public boolean getIsSubmission() {
        return this.isSubmission;
    }

    public String getJoinActivityGuid() {
        return this.joinActivityGuid;
    }

    public long getJoinActvitiyEndTime() {
        return this.joinActvitiyEndTime;
    }

    public long getJoinActvitiyId() {
        return this.joinActvitiyId;
    }

    public long getJoinActvitiyStartTime() {
        return this.joinActvitiyStartTime;
    }

    public String getJoinDateplanGuid() {
        return this.joinDateplanGuid;
    }

    public long getJoinDateplanId() {
        return this.joinDateplanId;
    }

    public long getJoinGameEndTime() {
        return this.joinGameEndTime;
    }

    public long getJoinGameId() {
        return this.joinGameId;
    }

    public long getJoinGameStartTime() {
        return this.joinGameStartTime;
    }

    public int getJoinStars() {
        return this.joinStars;
    }

    public String getJoinStudentName() {
        return this.joinStudentName;
    }

    public String getJoinStudentNumber() {
        return this.joinStudentNumber;
    }

    public long getLastSoreChangeTime() {
        return this.lastSoreChangeTime;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setIdLocal(Long IdLocal) {
        this.IdLocal = IdLocal;
    }

    public void setIsSubmission(boolean isSubmission) {
        this.isSubmission = isSubmission;
    }

    public void setJoinActivityGuid(String joinActivityGuid) {
        this.joinActivityGuid = joinActivityGuid;
    }

    public void setJoinActvitiyEndTime(long joinActvitiyEndTime) {
        this.joinActvitiyEndTime = joinActvitiyEndTime;
    }

    public void setJoinActvitiyId(long joinActvitiyId) {
        this.joinActvitiyId = joinActvitiyId;
    }

    public void setJoinActvitiyStartTime(long joinActvitiyStartTime) {
        this.joinActvitiyStartTime = joinActvitiyStartTime;
    }

    public void setJoinDateplanGuid(String joinDateplanGuid) {
        this.joinDateplanGuid = joinDateplanGuid;
    }

    public void setJoinDateplanId(long joinDateplanId) {
        this.joinDateplanId = joinDateplanId;
    }

    public void setJoinGameEndTime(long joinGameEndTime) {
        this.joinGameEndTime = joinGameEndTime;
    }

    public void setJoinGameId(long joinGameId) {
        this.joinGameId = joinGameId;
    }

    public void setJoinGameStartTime(long joinGameStartTime) {
        this.joinGameStartTime = joinGameStartTime;
    }

    public void setJoinStars(int joinStars) {
        this.joinStars = joinStars;
    }

    public void setJoinStudentName(String joinStudentName) {
        this.joinStudentName = joinStudentName;
    }

    public void setJoinStudentNumber(String joinStudentNumber) {
        this.joinStudentNumber = joinStudentNumber;
    }

    public void setLastSoreChangeTime(long lastSoreChangeTime) {
        this.lastSoreChangeTime = lastSoreChangeTime;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
