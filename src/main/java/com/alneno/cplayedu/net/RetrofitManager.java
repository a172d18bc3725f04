/*
 * Builds one shared Retrofit on first use and hands the same one out afterwards. The base URL is
 * read from resources only during that first call, so contexts passed later make no difference.
 * Gson converts the bodies, and every callback is posted to the main looper, so Callback code can
 * touch views directly.
 */
package com.alneno.cplayedu.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alneno.cplayedu.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供访问学校服务器的 Retrofit，服务器地址取自资源 R.string.server_url；回调在主线程执行
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public static synchronized RetrofitManager getInstance(Context context) {
        if (instance == null) {
            // Retrofit throws IllegalArgumentException unless the base URL ends with a slash,
            // which the relative api/... paths depend on.
            instance = new RetrofitManager(context.getString(R.string.server_url));
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
