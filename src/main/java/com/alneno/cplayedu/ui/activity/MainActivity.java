/*
 * Shows the home screen with its title bar hidden and a button that opens the activity centre.
 * Every time it is created it also asks the user to exempt the app from battery optimisation, but
 * only on Android 6 or later and only while the exemption is missing. context is a field inherited
 * from MyActivity.
 */
package com.alneno.cplayedu.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.utils.AppWhiteListUtil;

/**
 * 首页：进入活动中心。返回键连按两次退出由 MyActivity 处理。
 */
public class MainActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideTitleBar();
        findViewById(R.id.mainActivityCenterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityCenterActivity.newIntent(context, 1));
            }
        });
        // 不在电池优化白名单时申请加入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !AppWhiteListUtil.getInstance(context).isIgnoringBatteryOptimizations()) {
            AppWhiteListUtil.getInstance(context).requestIgnoreBatteryOptimizations();
        }
    }
}
