/*
 * Wraps every server reply; Gson fills data with whatever type is given as T, so one envelope
 * serves single objects, lists and plain strings.
 */
package com.alneno.cplayedu.models.response;

/**
 * 服务器统一返回格式：{"code":200,"msg":"...","data":...}。code 为 200 表示成功，其他值时 msg
 * 是给用户看的原因。
 */
public class ResponseBase<T> {
    /**状态码，200 成功*/
    private int code;
    /**提示信息*/
    private String msg;
    /**数据*/
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
