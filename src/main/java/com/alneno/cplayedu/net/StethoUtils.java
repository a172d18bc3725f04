/*
 * Starts Stetho with its default inspectors for the given context; nothing is inspected until this
 * is called.
 */
package com.alneno.cplayedu.net;

import android.content.Context;

import com.facebook.stetho.Stetho;

/**
 * Stetho 调试工具（仅 debug 包启用）
 */
public class StethoUtils {

    public static void initStetho(Context context) {
        Stetho.initializeWithDefaults(context);
    }
}
