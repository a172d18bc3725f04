/*
 * Posts a delayed finish() of the given activity on the main looper, starting from construction.
 * onActivity removes the pending task and posts it again, so each call restarts the full
 * five-minute countdown. shutdown removes the pending task without posting a new one.
 */
package com.valratro.codescanlibs.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间（5 分钟）无操作后关闭扫描界面。
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms; the L suffix makes the product a long.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /**
     * 有操作时重新计时。
     */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
