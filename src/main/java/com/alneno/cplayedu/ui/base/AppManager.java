/*
 * Keeps an ordered record of live activities so that one can be finished from outside its own
 * code.
 */
package com.alneno.cplayedu.ui.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：每个界面创建时入栈，销毁时出栈
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked, so adding the same activity twice leaves two entries.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove drops only the first matching entry, and an activity that is not in the
        // stack is ignored.
        activityStack.remove(activity);
    }

    /**
     * 出栈并关闭该界面（已在关闭中的不再 finish）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
