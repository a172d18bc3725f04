/*
 * Holds one classroom activity as a greenDAO entity row: each field maps to a table column, and
 * the plain getters and setters read and write those fields with no checks or conversions. IdLocal
 * is the auto-incremented local key and is kept apart from activityId, so the two identifiers must
 * not be confused when querying or updating. Times and dates are stored as raw long values.
 */
package com.alneno.cplayedu.models.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述：课堂活动的本地缓存
 */
@Entity
public class ActivityListTable {

    /**
            * ID
     */
    @Id(autoincrement = true)
    private Long IdLocal;
    /**
     * 课堂活动表主键ID
     */
    private Long activityId;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 课堂活动名称
     */
    private String activityName;
    /**
     * 课堂活动类型ID
     */
    private int activityType;
    /**
     * 课堂活动开始时间
     */
    private long activityStartTime;
    /**
     * 课堂活动结束时间
     */
    private long activityEndTime;
    /**
     * 课堂活动唯一识别码
     */
    private String activityGuid;
    /**
     * 课堂计划ID
     */
    private int activityDateplanId;
    /**
     * 课堂计划唯一识别码
     */
    private String activityDateplanGuid;
    /**
     * 课堂活动日期
     */
    private long activitydate;
    /**
     * 课堂活动反馈关键字
     */
    private String activityFeedbackKeywords;

    /**
     * 课堂活动老师
     */
    private String activityTeacher;

    /**
     * Copies every argument into its field with no validation. Pass a null idLocal for a new row
     * so greenDAO assigns the autoincrement key on insert, or pass an existing key to address a
     * stored row.
     */
    public ActivityListTable(Long idLocal, Long activityId, int userId, String activityName, int activityType,
                             long activityStartTime, long activityEndTime, String activityGuid,
                             int activityDateplanId, String activityDateplanGuid, long activitydate,
                             String activityFeedbackKeywords, String activityTeacher) {
        // Renaming any field changes the column greenDAO derives from it, so field names here are
        // part of the table schema.
        this.IdLocal = idLocal;
        this.activityId = activityId;
        this.userId = userId;
        this.activityName = activityName;
        this.activityType = activityType;
        this.activityStartTime = activityStartTime;
        this.activityEndTime = activityEndTime;
        this.activityGuid = activityGuid;
        this.activityDateplanId = activityDateplanId;
        this.activityDateplanGuid = activityDateplanGuid;
        this.activitydate = activitydate;
        this.activityFeedbackKeywords = activityFeedbackKeywords;
        this.activityTeacher = activityTeacher;
    }

    /**
     * Leaves every field at its Java default: IdLocal and activityId are null, numeric fields are
     * 0 and strings are null. Callers then fill the entity through the setters.
     */
    public ActivityListTable() {

    }

    public String getActivityDateplanGuid() {
        return this.activityDateplanGuid;
    }

    public int getActivityDateplanId() {
        return this.activityDateplanId;
    }

    public long getActivityEndTime() {
        return this.activityEndTime;
    }

    public String getActivityFeedbackKeywords() {
        return this.activityFeedbackKeywords;
    }

    public String getActivityGuid() {
        return this.activityGuid;
    }

    /**
     * Boxed Long, so this returns null when unset, unlike the primitive fields, which read 0;
     * unboxing it straight into a long would throw a NullPointerException.
     */
    public Long getActivityId() {
        return this.activityId;
    }

    public String getActivityName() {
        return this.activityName;
    }

    /**
     * Returns the stored long as is; nothing here converts it or checks it against
     * activityEndTime.
     */
    public long getActivityStartTime() {
        return this.activityStartTime;
    }

    public String getActivityTeacher() {
        return this.activityTeacher;
    }

    public int getActivityType() {
        return this.activityType;
    }

    public long getActivitydate() {
        return this.activitydate;
    }

    /**
     * Null until the entity is inserted or a key is set, since neither the default constructor nor
     * any other setter fills it.
     */
    public Long getIdLocal() {
        return this.IdLocal;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setActivityDateplanGuid(String activityDateplanGuid) {
        this.activityDateplanGuid = activityDateplanGuid;
    }

    public void setActivityDateplanId(int activityDateplanId) {
        this.activityDateplanId = activityDateplanId;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityFeedbackKeywords(String activityFeedbackKeywords) {
        this.activityFeedbackKeywords = activityFeedbackKeywords;
    }

    public void setActivityGuid(String activityGuid) {
        this.activityGuid = activityGuid;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityTeacher(String activityTeacher) {
        this.activityTeacher = activityTeacher;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivitydate(long activitydate) {
        this.activitydate = activitydate;
    }

    /**
     * Changing the key on a loaded entity makes later greenDAO updates or deletes target the row
     * with the new key.
     */
    public void setIdLocal(Long IdLocal) {
        this.IdLocal = IdLocal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
