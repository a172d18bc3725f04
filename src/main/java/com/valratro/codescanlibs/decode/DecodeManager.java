/*
 * Shows the three alert dialogs used by the scan screen, each built and shown at once on the given
 * activity. Only the empty-result dialog acts on confirm: its button calls refreshCamera. The
 * other two just close.
 */
package com.valratro.codescanlibs.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 扫描异常时的提示对话框。
 */
public class DecodeManager {

    /**
     * 图片中未识别到二维码：提示后留在扫描界面。
     */
    public void handleDecodeFailure(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("未识别到二维码，请换一张图片或直接扫描")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * 识别结果为空：用户确认后继续预览扫描。
     */
    public void handleEmptyResult(Activity activity, final OnRefreshCameraListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("二维码内容为空，请重新扫描")
                .setCancelable(false)
                .setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.refreshCamera();
                    }
                })
                .show();
    }

    /**
     * 相机不可用（无权限或打开失败）：提示后留在界面，仍可手动输入。
     */
    public void handleCameraUnavailable(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("无法使用相机，请在设置中允许相机权限")
                .setPositiveButton("知道了", null)
                .show();
    }

    public interface OnRefreshCameraListener {
        void refreshCamera();
    }
}
