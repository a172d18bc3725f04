package com.alneno.cplayedu.net;

import com.alneno.cplayedu.models.response.ActivityListResponse;
import com.alneno.cplayedu.models.response.AllGameListResponse;
import com.alneno.cplayedu.models.response.GetAppVersionResponse;
import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.models.response.ResponseBase;
import com.alneno.cplayedu.models.response.UploadGameJoinResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 学校服务器接口
 */
public interface ApiUtil {

    /** 登录 */
    @FormUrlEncoded
    @POST("api/login")
    Call<ResponseBase<LoginResponse>> tologin(@Field("syskey") String sysKey,
                                              @Field("username") String userName,
                                              @Field("password") String password);

    /** 查询最新版本 */
    @FormUrlEncoded
    @POST("api/appversion")
    Call<ResponseBase<GetAppVersionResponse>> getAppVersion(@Field("syskey") String sysKey,
                                                           @Field("type") int type);

    /** 用户某类型的课堂活动 */
    @FormUrlEncoded
    @POST("api/activities")
    Call<ResponseBase<List<ActivityListResponse>>> getActivityList(@Field("apikey") String apiKey,
                                                                  @Field("useid") int userId,
                                                                  @Field("type") int type);

    /** 用户某类型活动的全部游戏 */
    @FormUrlEncoded
    @POST("api/games")
    Call<ResponseBase<List<AllGameListResponse>>> getAllGameList(@Field("apikey") String apiKey,
                                                                @Field("useid") int userId,
                                                                @Field("school") int school,
                                                                @Field("type") int type);

    /** 上传一条参与记录（UploadGameJoinRequest 的 JSON） */
    @FormUrlEncoded
    @POST("api/gamejoin")
    Call<ResponseBase<List<UploadGameJoinResponse>>> uploadGameJoin(@Field("apikey") String apiKey,
                                                                   @Field("data") String json);

    /** 上传教育心得（UploadExperListRequest 的 JSON） */
    @FormUrlEncoded
    @POST("api/experience")
    Call<ResponseBase<List<UploadGameJoinResponse>>> uploadGameExper(@Field("usertoken") String userToken,
                                                                    @Field("data") String json);

    /** 上传教育心得的一张图片 */
    @Multipart
    @POST("api/experience/photo")
    Call<ResponseBase<String>> uploadGameExperPhoto(@Part MultipartBody.Part file,
                                                    @Part("usertoken") RequestBody userToken,
                                                    @Part("activity_id") RequestBody activityId,
                                                    @Part("type") RequestBody activityTypeId,
                                                    @Part("activity_guid") RequestBody activityGuid,
                                                    @Part("dateplan_id") RequestBody dateplanId,
                                                    @Part("dateplan_guid") RequestBody dateplanGuid,
                                                    @Part("photo_type") int photoType,
                                                    @Part("photo_count") int photoCount,
                                                    @Part("picture_name") RequestBody pictureName,
                                                    @Part("picture_ext") RequestBody pictureExt,
                                                    @Part("game_id") RequestBody gameId);
}
