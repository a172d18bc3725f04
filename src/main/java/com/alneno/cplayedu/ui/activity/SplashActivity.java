/*
 * Shows the splash layout for four seconds, then opens LoginActivity and finishes itself. The
 * handler holds that delayed jump, and onDestroy clears it.
 */
package com.alneno.cplayedu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.ui.base.MyActivity;

public class SplashActivity extends MyActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system sets this flag when an existing task is brought forward instead of started
        // fresh; finishing here stops a second splash-to-login run on top of the screen already
        // showing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        hideTitleBar();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转登录页面
                Intent loginIntent = new Intent(context, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        }, 4000);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving during the 4 s (e.g. Back) drops the pending jump, so login does not open later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
