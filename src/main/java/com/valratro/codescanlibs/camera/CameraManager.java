/*
 * Wraps the legacy android.hardware.Camera behind a single process-wide instance that each init
 * replaces. Calls go in order: init, then openCamera with a surface holder, then startPreview.
 * After that, each requestPreviewFrame delivers exactly one frame to a Handler. stopPreview and
 * closeCamera undo these steps. The previewing flag makes repeated start or stop calls no-ops. The
 * shared PreviewCallback holds the target handler and clears it on delivery or on stop, so a frame
 * is never posted after its request has been dropped.
 */
package com.valratro.codescanlibs.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭后置相机，开关闪光灯，把预览帧交给解码线程。
 */
public final class CameraManager {

    /**
     * Static, so get() returns null until init has run at least once.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    /**
     * One-shot delivery of the next preview frame: the frame goes to the handler set by
     * requestPreviewFrame as (what, width, height, data), then the handler is cleared.
     */
    private final PreviewCallback previewCallback = new PreviewCallback();

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 每次扫描界面创建时调用；上一界面在 onPause 中已关闭相机，可直接替换。
     */
    public static void init(Context context) {
        // The application context is kept, so the instance does not hold on to the activity that
        // called init.
        cameraManager = new CameraManager(context.getApplicationContext());
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开后置相机并绑定预览界面。
     *
     * @throws IOException 没有可用相机，或预览界面无法绑定
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // there is none; that null is turned into the IOException here.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back-facing camera");
        }
        camera.setPreviewDisplay(holder);
        // This rotates only what is drawn on the surface; the byte arrays handed to onPreviewFrame
        // stay in the sensor's orientation.
        camera.setDisplayOrientation(displayOrientation());
    }

    /**
     * Back cameras are mounted at 90 degrees to the natural screen, so the preview turns by that
     * less the screen's own rotation.
     */
    private int displayOrientation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Adding 360 keeps the result non-negative. ROTATION_0 gives 90, ROTATION_90 gives 0,
        // ROTATION_180 gives 270 and ROTATION_270 gives (90 - 270 + 360) % 360 = 180.
        return (90 - degrees + 360) % 360;
    }

    public void closeCamera() {
        if (camera != null) {
            // Stopping first also removes the preview callback and clears the pending handler
            // before the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The callback is removed before stopping, so no frame is delivered while the preview
            // winds down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Cleared even when the camera is closed or not previewing, so an earlier request can
        // never post to its handler later.
        previewCallback.handler = null;
    }

    /**
     * 请求下一帧预览数据，送到 handler 的 what 消息（arg1 宽，arg2 高，obj 为 NV21 数据）。
     */
    public void requestPreviewFrame(Handler handler, int what) {
        // Requests made before startPreview or after stopPreview are silently ignored, so the
        // caller gets neither a frame nor an error.
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.what = what;
            // A one-shot callback fires for a single frame only, so every further frame needs
            // another call here.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 开关闪光灯；相机未打开或不支持该模式时不做处理。
     */
    public void setFlashLight(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null on devices without a flash, so both null and an
        // unlisted mode leave the parameters untouched.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private static final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int what;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // The preview size is read for each frame. The message carries the width in arg1,
                // the height in arg2 and the frame bytes in obj.
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                // Cleared after sending, so a second callback for the same request posts nothing.
                handler = null;
            }
        }
    }
}
