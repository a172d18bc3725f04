/*
 * Base activity that places each screen's layout under a shared title bar. It forwards successful
 * EventBus BaseEvents to refreshGetData and reports page pauses and resumes to MobclickAgent once
 * a user id is set. onCreate sets the base layout and registers with EventBus. Subclasses then
 * call setContentView, which looks up the bar views in that base layout and inflates their own
 * layout into its content area. On the main screen and both login screens, two back presses within
 * 2000 ms stop three services and end the process. The first resume with a user id starts the
 * deferred setup in MyApplication.
 */
package com.alneno.cplayedu.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.interfaces.StatusChangeInterface;
import com.alneno.cplayedu.models.events.BaseEvent;
import com.alneno.cplayedu.ui.activity.LoginActivity;
import com.alneno.cplayedu.ui.activity.LoginV2Activity;
import com.alneno.cplayedu.ui.activity.MainActivity;
import com.alneno.cplayedu.ui.service.AppUpdataVersionService;
import com.alneno.cplayedu.ui.service.UploadExperDataService;
import com.alneno.cplayedu.ui.service.UploadGameJoinDataService;
import com.alneno.cplayedu.utils.AccountUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App基类
 */
public class MyActivity extends PermissionBaseActivity implements StatusChangeInterface {

    protected LinearLayout backLayout;
    protected TextView titleText;
    protected RelativeLayout rootBarLayout;
    protected ImageView rightImage;
    private ImageView titleImage;
    private TextView rightText;
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private ImageView baseLineImage;
    private RelativeLayout rightLayout;
    private LinearLayout rootContentLayout;
    /**
     * Static, so all these activities share the double-press state; it is set true on the first
     * back press and cleared by the timer.
     */
    private static Boolean isExitPressed = false;

    /**
     * Does nothing here; subclasses override it to react to events passed on by onUserEvent.
     */
    @Override
    public void refreshGetData(BaseEvent structEvent) {

    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitleBar() {
        // rootBarLayout and baseLineImage are set only by setContentView, so this has no effect
        // until a subclass has set its content.
        if (rootBarLayout != null) {
            rootBarLayout.setVisibility(View.GONE);
            baseLineImage.setVisibility(View.GONE);
        }
    }

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's setContentView directly, because this class's override only fills the
        // content area of this base layout.
        super.setContentView(R.layout.activity_mybase);
        EventBus.getDefault().register(MyActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(MyActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // activity is this instance, so these checks pick the screen type; all other screens
            // fall through to the default key handling.
            if (activity instanceof MainActivity) {
                handleBackPressExit();
                return true;
            } else if (activity instanceof LoginActivity) {
                handleBackPressExit();
                return true;
            } else if (activity instanceof LoginV2Activity) {
                handleBackPressExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPressExit() {
        // First press shows a hint and starts a 2000 ms timer. The timer clears the flag on its
        // own thread, not the UI thread, and then ends that thread.
        if (!isExitPressed) {
            isExitPressed = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExitPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // A second press within the 2000 ms window ends the app: three services are stopped
            // and this activity finishes. 200 ms later the AppManager entry is finished and the
            // process exits.
            stopService(new Intent(context, UploadExperDataService.class));
            stopService(new Intent(context, UploadGameJoinDataService.class));
            stopService(new Intent(context, AppUpdataVersionService.class));
            finish();
            // new Handler() binds to the calling thread's looper, which is the main thread here,
            // so the delayed exit runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    removeCurrentActivity();
                    System.exit(0);
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 只用分析登入的
        if (!(activity instanceof LoginV2Activity) && AccountUtil.getInstance().getUseid() != 0) {
            // 友盟统计页面
            MobclickAgent.onPause(MyActivity.this);
        }
        // Any waiting dialog that is still showing is closed whenever the screen is paused.
        dismissWaitingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same condition as onPause, so MobclickAgent pause and resume calls stay paired.
        // initAppData runs once per process, because it sets sdkInitialized before doing its work.
        if (!(activity instanceof LoginV2Activity) && AccountUtil.getInstance().getUseid() != 0) {
            if (!MyApplication.getInstance().sdkInitialized) {
                MyApplication.getInstance().initAppData();
            }
            // 友盟统计页面
            MobclickAgent.onResume(MyActivity.this);
        }
    }

    // 接收Post发送出去的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent structEvent) {
        // Delivered on the main thread. Failed events are dropped here and never reach
        // refreshGetData.
        if (structEvent.isSuccess()) {
            refreshGetData(structEvent);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every lookup targets the base layout set in onCreate, so this must be called after
        // MyActivity.onCreate.
        rootBarLayout = findViewById(R.id.root_bar_rl);
        titleLayout = findViewById(R.id.bar_title_rl);
        titleText = findViewById(R.id.bar_title_tx);
        titleImage = findViewById(R.id.bar_title_iv);
        backLayout = findViewById(R.id.bar_back_ll);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backImage = findViewById(R.id.bar_back_iv);
        baseLineImage = findViewById(R.id.base_line_iv);

        rightText = findViewById(R.id.bar_right_tx);
        rightImage = findViewById(R.id.bar_right_iv);
        rightLayout = findViewById(R.id.bar_right_rl);

        rootContentLayout = findViewById(R.id.root_content_ll);
        // Taps on the content area hide the keyboard, using that layout's window token.
        rootContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v);
            }
        });

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout params of the XML root, so MATCH_PARENT
        // params are set explicitly below.
        View view = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // A second call adds another child beside the first, because the content area is not
        // cleared beforehand.
        rootContentLayout.addView(view);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
