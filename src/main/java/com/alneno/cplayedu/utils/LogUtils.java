/*
 * Writes error-level messages under one fixed tag; String.valueOf turns a null message into "null"
 * instead of failing.
 */
package com.alneno.cplayedu.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "cplayedu";

    /**
     * 输出错误级别日志
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
