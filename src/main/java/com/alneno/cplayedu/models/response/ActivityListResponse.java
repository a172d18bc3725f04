/*
 * Receives one classroom activity from the server. Gson fills the private fields by matching JSON
 * keys to field names, which is why they keep the server's underscored spelling, such as
 * activity_id. There are only getters, so an instance is read-only once parsed. A key missing from
 * the JSON leaves its field at 0 or null, and starttime, endtime and activitydate are all in
 * seconds.
 */
package com.alneno.cplayedu.models.response;

/**
 * 课堂活动；时间均为秒级时间戳
 */
public class ActivityListResponse {
    /**课堂活动ID*/
    private long activity_id;
    /**课堂活动名称*/
    private String name;
    /**课堂活动类型*/
    private int type;
    /**开始时间*/
    private long starttime;
    /**结束时间*/
    private long endtime;
    /**课堂活动唯一识别码*/
    private String activity_guid;
    /**课堂计划ID*/
    private int dateplan_id;
    /**课堂计划唯一识别码*/
    private String dateplan_guid;
    /**课堂活动日期*/
    private long activitydate;
    /**反馈关键字，逗号分隔*/
    private String feedback_keywords;
    /**任课老师*/
    private String teacher;

    public long getActivity_id() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getActivity_guid() {
        return activity_guid;
    }

    public int getDateplan_id() {
        return dateplan_id;
    }

    public String getDateplan_guid() {
        return dateplan_guid;
    }

    public long getActivitydate() {
        return activitydate;
    }

    /**
     * Returned as the raw comma-separated string; callers split it themselves.
     */
    public String getFeedback_keywords() {
        return feedback_keywords;
    }

    public String getTeacher() {
        return teacher;
    }
}
