/*
 * Carries one education-experience record in the shape the server expects. Gson serialises the
 * private fields under their own names, so renaming a field changes the JSON key that is sent.
 * There are no getters or setters, so every value is fixed in the constructor. keywords is a
 * single comma-separated string rather than a list, so callers join the chosen keywords before
 * passing them in.
 */
package com.alneno.cplayedu.models.request;

/**
 * 一条教育心得（不含图片，图片另行逐张上传），以 Gson 转成 JSON 上传
 */
public class UploadExperListRequest {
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
    /**所选评价关键词，逗号分隔*/
    private String keywords;
    /**心得内容*/
    private String content;
    /**任课老师*/
    private String teacher;
    /**游戏ID*/
    private long gameId;

    public UploadExperListRequest(long activityId, String activityGuid, long dateplanId, String dateplanGuid,
                                  int typeId, String keywords, String content, String teacher, long gameId) {
        this.activityId = activityId;
        this.activityGuid = activityGuid;
        this.dateplanId = dateplanId;
        this.dateplanGuid = dateplanGuid;
        this.typeId = typeId;
        this.keywords = keywords;
        this.content = content;
        this.teacher = teacher;
        this.gameId = gameId;
    }
}
