package com.alneno.cplayedu.models.response;

/**
 * 上传参与记录、教育心得后 data 列表的元素；调用方只看是否成功，不读其中字段
 */
public class UploadGameJoinResponse {
}
