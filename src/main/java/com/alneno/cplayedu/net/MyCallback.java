/*
 * Turns Retrofit's two callbacks into one success path and one failure path that carries a code
 * and a message.
 */
package com.alneno.cplayedu.net;

import com.alneno.cplayedu.models.response.ResponseBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一处理服务器返回：HTTP 2xx 且 code 为 200 时 onSuccess，否则 onFailure(code, msg)；
 * 网络错误时 code 为 -1
 */
public abstract class MyCallback<T extends ResponseBase<?>> implements Callback<T> {

    /** ResponseBase 的成功状态码 */
    public static final int CODE_SUCCESS = 200;

    public abstract void onSuccess(T response);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A non-2xx status and an empty body are handled alike: both report the HTTP status and
        // reason phrase, for example 500 with its reason.
        if (!response.isSuccessful() || body == null) {
            onFailure(response.code(), response.message());
        } else if (body.getCode() != CODE_SUCCESS) {
            onFailure(body.getCode(), body.getMsg());
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a transport or parse failure, where no HTTP status exists; t.getMessage() may
        // be null.
        onFailure(-1, t.getMessage());
    }
}
