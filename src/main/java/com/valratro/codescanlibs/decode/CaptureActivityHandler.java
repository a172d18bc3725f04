/*
 * Runs the scan loop between the main thread and a dedicated HandlerThread. Requested frames
 * arrive on decodeHandler, which decodes them and posts success or failure back to this
 * main-thread handler. Failure requests another frame. Success stops the loop and hands the result
 * to the activity. The running flag gates main-thread handling, so after success or quit any
 * queued results are dropped until restartPreview sets it again.
 */
package com.valratro.codescanlibs.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valratro.codescanlibs.QrCodeActivity;
import com.valratro.codescanlibs.camera.CameraManager;

import java.util.Collections;

/**
 * 扫描流程：请求预览帧，在解码线程用 ZXing 识别整帧，成功后在主线程把结果交给
 * QrCodeActivity.onDecodeResult，失败则请求下一帧。
 */
public final class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private final QrCodeActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    public CaptureActivityHandler(QrCodeActivity activity) {
        // Bound to the main looper, so onDecodeResult and the frame requests run on the UI thread
        // while decoding stays on decodeThread.
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new HandlerThread("QrCodeDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // CameraManager must already be initialised with the camera open. The preview is started
        // before the first request because requestPreviewFrame ignores calls while not previewing.
        CameraManager.get().startPreview();
        restartPreview();
    }

    /**
     * 解码线程中执行：识别一帧 NV21 数据的亮度平面（整帧，不裁剪）。
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (ReaderException e) {
            // 本帧没有二维码
        }
        if (result != null) {
            // Posting through this handler moves the result from the decode thread to the main
            // thread.
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after a success or after quit are ignored, so each scan reports at
        // most one result.
        if (!running) {
            return;
        }
        if (msg.what == MSG_DECODE_SUCCEEDED) {
            // The flag is cleared before the callback, so a failure message still in the queue
            // cannot request another frame; scanning resumes only when restartPreview is called.
            running = false;
            activity.onDecodeResult((Result) msg.obj);
        } else if (msg.what == MSG_DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * 继续扫描：请求下一帧预览数据。
     */
    public void restartPreview() {
        running = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    /**
     * 停止扫描：停止预览并结束解码线程。
     */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        // A quitting looper drops the messages still in its queue, and a HandlerThread cannot be
        // started again, so a new scan needs a new CaptureActivityHandler.
        decodeThread.quit();
        // Results already posted to the main queue are removed as well as being gated by running.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
