/*
 * Carries one participation record for upload, with each private field written by Gson under its
 * own name, so the field names are the JSON keys. startTime and endTime are in seconds, so a value
 * taken from System.currentTimeMillis() has to be divided by 1000 first. Every value is fixed in
 * the constructor and never changed afterwards.
 */
package com.alneno.cplayedu.models.request;

/**
 * 一条参与记录，以 Gson 转成 JSON 上传；时间均为秒级时间戳
 */
public class UploadGameJoinRequest {
    /**课堂活动ID*/
    private long activityId;
    /**课堂活动唯一识别码*/
    private String activityGuid;
    /**课堂计划ID*/
    private long dateplanId;
    /**课堂计划唯一识别码*/
    private String dateplanGuid;
    /**活动类型*/
    private int typeId;
    /**游戏ID*/
    private long gameId;
    /**加入时间*/
    private long startTime;
    /**结束时间*/
    private long endTime;
    /**学号*/
    private String studentNum;
    /**星级*/
    private int stars;

    public UploadGameJoinRequest(long activityId, String activityGuid, long dateplanId, String dateplanGuid,
                                 int typeId, long gameId, long startTime, long endTime,
                                 String studentNum, int stars) {
        this.activityId = activityId;
        this.activityGuid = activityGuid;
        this.dateplanId = dateplanId;
        this.dateplanGuid = dateplanGuid;
        this.typeId = typeId;
        this.gameId = gameId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.studentNum = studentNum;
        this.stars = stars;
    }
}
