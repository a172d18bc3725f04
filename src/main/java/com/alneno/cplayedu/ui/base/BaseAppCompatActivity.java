/*
 * Base activity that gives every screen one reused Toast, a waiting dialog, soft-keyboard helpers
 * and a filter that swallows touch-downs arriving within 500 ms of the previous one. onCreate
 * hides the title bar and creates the shared Gson. It also points activity and context at this
 * instance and registers it with AppManager. onDestroy marks the instance destroyed and
 * unregisters it. The rapid-touch filter keeps its timestamp in a static field, so all activities
 * built on this class share it.
 */
package com.alneno.cplayedu.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alneno.cplayedu.utils.StringUtils;
import com.alneno.cplayedu.widgets.WaitingDialog;

/**
 * BaseActivity父类
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null until then; subclasses use it for instanceof checks
     * and as a Context.
     */
    protected Activity activity;
    private Toast toast;
    protected Context context;

    protected Gson gson;
    /**
     * False from onCreate on, and true once super.onDestroy has returned.
     */
    protected boolean destroyed;
    public WaitingDialog waitingDialog = null;

    /**
     * 关闭等待框
     */
    public void dismissWaitingDialog() {
        // The field is cleared only when the dialog was showing, so a dialog that was created but
        // not shown is kept and later reused by showWaitingDialog. Any exception from stopping or
        // dismissing is swallowed.
        try {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.stopAnimation();
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭Toast
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Static, so every instance shares one timestamp. It starts at 0, so the first touch always
     * passes.
     */
    private static long lastClickTime;

    /**
     * 防按钮快速重复点击，触摸屏专用
     *
     * @return false:允许继续执行，true:快速连续点击，禁止继续执行
     */
    public boolean isRapidClick() {
        // Taps at 1000 and 1400 ms give 400, which is at most 500, so the second tap is blocked; a
        // tap at 2000 gives 600 and passes. The stamp is updated even for blocked taps, so taps
        // every 400 ms keep being blocked.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeD <= 500;
    }

    public void showWaitingDialog(String message, boolean cancelable) {
        // An existing dialog is reused as it is, so message only takes effect when a new dialog
        // is created.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this, message);
        }
        // Cancel settings and the animation are applied on every call, even when the dialog is
        // already showing.
        waitingDialog.setCanceledOnTouchOutside(cancelable);
        waitingDialog.startAnimation();
        waitingDialog.setCancelable(cancelable);
        if (waitingDialog.isShowing()) {
            return;
        }
        // Showing is skipped for a finishing activity, and a failing show is swallowed.
        if (!this.isFinishing()) {
            try {
                waitingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示Toast提示
     *
     * @param message Toast内容
     */
    public void showToast(String message) {
        // Empty text is ignored.
        if (!TextUtils.isEmpty(message)) {
            showToastWithDuration(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示Toast提示
     *
     * @param message  Toast内容
     * @param duration Toast显示的时间
     */
    public void showToastWithDuration(String message, int duration) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // One Toast is reused, so a new message replaces the visible text instead of queueing
        // behind it; it is built on the application context.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's ACTION_DOWN is checked. Returning true consumes it so no view
        // receives the tap, while later move and up events still go to the default dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isRapidClick()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the reused Toast before the default back handling runs.
        cancelToast();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content view is set, because window
        // features can't be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        gson = new Gson();
        activity = this;
        context = this;
        this.destroyed = false;
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(BaseAppCompatActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;

        AppManager.getInstance().removeActivity(BaseAppCompatActivity.this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        // Below API 16 the options bundle is dropped and the two-argument overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 移除当前的Activity的实例
     */
    public void removeCurrentActivity() {
        // Hands this instance to AppManager.finishActivity rather than calling finish directly.
        AppManager.getInstance().finishActivity(BaseAppCompatActivity.this);
    }

    /**
     * 打开等待框
     *
     * @param message 提示信息
     */
    public void showWaitingDialog(String message) {
        // The default waiting dialog can be cancelled with the back key or by touching outside it.
        showWaitingDialog(message, true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

}
