/*
 * Runs a QR scanning screen that reports its outcome to the calling activity through setResult and
 * then finishes, putting a string under "ScanResult", or a picture path under "TakenPicResult". A
 * result can come from live camera decoding through onDecodeResult, from a gallery image decoded
 * on a single-thread executor whose callback posts messages to WeakHandler, or from a manual-entry
 * dialog that builds a small JSON object. Each onResume re-checks the camera and permission, then
 * opens the camera at once if the preview surface already exists, or later from surfaceCreated.
 * onPause quits the capture handler and closes the camera, and onDestroy shuts down the timer, the
 * executor and the beep player.
 */
package com.valratro.codescanlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratro.codescanlibs.camera.CameraManager;
import com.valratro.codescanlibs.decode.CaptureActivityHandler;
import com.valratro.codescanlibs.decode.DecodeImageCallback;
import com.valratro.codescanlibs.decode.DecodeImageThread;
import com.valratro.codescanlibs.decode.DecodeManager;
import com.valratro.codescanlibs.decode.InactivityTimer;
import com.valratro.codescanlibs.view.QrCodeFinderView2;
import com.google.zxing.Result;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity registers itself as the surface callback, so it learns when the preview surface
 * appears, and as the click listener for every tappable view.
 */
public class QrCodeActivity extends Activity implements
        SurfaceHolder.Callback, View.OnClickListener {
    private QrCodeFinderView2 finderView;
    private SurfaceView previewView;
    private View flashLightLayout;
    private TextView flashLightLabel;
    private ImageView flashLightIcon;

    /**
     * Created in initCamera only after the camera opens, and quit and set to null in onPause, so
     * it is null whenever no camera session is live.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume reads it to choose between opening
     * the camera now and waiting for the callback.
     */
    private boolean surfaceCreated;

    private InactivityTimer inactivityTimer;
    /**
     * Recomputed by checkCameraState on every resume; false makes onResume skip all camera setup.
     */
    private boolean cameraAvailable;

    private MediaPlayer beepPlayer;
    private boolean playBeepEnabled;
    private boolean vibrateEnabled;

    private LinearLayout flashLightContainer, inputLayout;

    // 识别二维码结果的Executor
    private ExecutorService decodeExecutor;

    /**
     * Built in initManagers on the main thread, so messages posted from the decode executor are
     * handled on the main thread.
     */
    private Handler weakHandler;

    /**
     * Lets the dialog's anonymous click listener show toasts with the activity as context.
     */
    private Context activityContext = this;

    private final DecodeManager decodeManager = new DecodeManager();

    /**
     * 用于异步处理，避免内存泄漏
     */
    private static class WeakHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity in memory.
         */
        private WeakReference<QrCodeActivity> activityRef;
        /**
         * This handler uses its own DecodeManager instance, separate from the activity's field.
         */
        private DecodeManager decodeManager = new DecodeManager();
        public WeakHandler(QrCodeActivity activity) {
            activityRef = new WeakReference<QrCodeActivity>(activity);
        }

        private void returnScanResult(String resultString) {
            Activity activity = activityRef.get();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ScanResult", resultString);
            activity.setResult(RESULT_OK, resultIntent);
            activity.finish();
        }

        /**
         * Same as returnScanResult but stores the string under "TakenPicResult", which is how
         * picture paths reach the caller.
         */
        private void returnTakenPicResult(String resultString) {
            Activity activity = activityRef.get();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("TakenPicResult", resultString);
            activity.setResult(RESULT_OK, resultIntent);
            activity.finish();
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 carries a decoded Result in obj, 2 is a decode failure, 3 carries a
            // picture path string in obj.
            QrCodeActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    // 处理结果
                    Result result = (Result) msg.obj;
                    // A success message with no Result is treated the same as a failure.
                    if (result == null) {
                        Log.e(">>>>", ">>>>MSG_DECODE_SUCCEED and null");
                        decodeManager.handleDecodeFailure(activity);
                    } else {
                        // 扫描结果描述
                        String resultString = result.getText();
                        returnScanResult(resultString);
                    }
                    break;
                case 2:
                    Log.e(">>>>", ">>>>MSG_DECODE_FAIL");
                    decodeManager.handleDecodeFailure(activity);
                    break;
                case 3:

                    returnTakenPicResult((String) msg.obj);
                    break;

            }
            super.handleMessage(msg);
        }
    }

    /**
     * True for null, for "", and for whitespace only; for example "  " trims to "" and counts as
     * blank.
     */
    private static boolean isBlank(String text) {
        return text == null || "".equals(text) || "".equals(text.trim());
    }

    private boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Three outcomes: with no camera the activity finishes; with a camera but no permission the
     * background shows, the finder hides and the camera is unavailable; otherwise it is available.
     */
    private void checkCameraState() {
        if (hasCameraFeature(this)) {
            if (hasCameraPermission() == false) {
                findViewById(R.id.qr_code_view_background).setVisibility(View.VISIBLE);
                finderView.setVisibility(View.GONE);
                cameraAvailable = false;
            } else {
                cameraAvailable = true;
            }
        } else {
            cameraAvailable = false;
            finish();
        }
    }

    /**
     * Empty or null text goes to decodeManager with a listener that restarts the preview; other
     * text restarts the preview and then returns the text, which finishes the activity.
     */
    private void handleScanText(String resultString) {
        if (TextUtils.isEmpty(resultString)) {
            decodeManager.handleEmptyResult(this, new DecodeManager.OnRefreshCameraListener() {

                @Override
                public void refreshCamera() {
                    restartPreview();
                }

            });
        } else {
            restartPreview();
            returnScanResult(resultString);
        }
    }

    /**
     * Asks the package manager whether this app's own package holds the CAMERA permission.
     */
    private boolean hasCameraPermission() {
        int checkPermission = this.getPackageManager().checkPermission("android.permission.CAMERA", this.getPackageName());
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the player only once, while none exists and beeping is enabled. On IOException the
     * player stays null, so playBeepAndVibrate plays no sound. The volume is 0.1 on each channel.
     */
    private void initBeep() {
        if (playBeepEnabled && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * An IOException shows a toast and finishes; a RuntimeException is handed to decodeManager and
     * the views are left as they were. On success the preview views show, the background hides,
     * and a capture handler is created only if none exists.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openCamera(surfaceHolder);
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.qr_code_camera_not_found),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            decodeManager.handleCameraUnavailable(this);
            return;
        }
        finderView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.VISIBLE);
        flashLightLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.qr_code_view_background).setVisibility(View.GONE);
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    /**
     * CameraManager.init must run here in onCreate, before onResume reaches CameraManager.get()
     * through setFlashOff and initCamera.
     */
    private void initManagers() {
        CameraManager.init(this);
        inactivityTimer = new InactivityTimer(this);
        decodeExecutor = Executors.newSingleThreadExecutor();
        weakHandler = new WeakHandler(this);
    }

    /**
     * Every tappable view is routed to this activity's onClick, which dispatches on the view id.
     */
    private void initViews() {
        LinearLayout headerView = findViewById(R.id.qr_code_header_black_pic);
        TextView backText = findViewById(R.id.back_tx);
        flashLightContainer = findViewById(R.id.qr_code_iv_flash_light_ll);
        inputLayout = findViewById(R.id.inputLl);
        flashLightIcon = findViewById(R.id.qr_code_iv_flash_light);
        flashLightLabel = findViewById(R.id.qr_code_tv_flash_light);
        finderView = findViewById(R.id.qr_code_view_finder);
        previewView = findViewById(R.id.qr_code_preview_view);
        flashLightLayout = findViewById(R.id.qr_code_ll_flash_light);

        surfaceCreated = false;

        flashLightContainer.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        headerView.setOnClickListener(this);
        backText.setOnClickListener(this);
        previewView.setOnClickListener(this);
    }

    private void openGallery() {
        // 打开相册
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 0 is matched by case 0 in onActivityResult.
        startActivityForResult(intent,0);
    }

    /**
     * Sound plays only if enabled and the player was prepared; vibration lasts 200 ms.
     */
    private void playBeepAndVibrate() {
        if (playBeepEnabled) {
            if (beepPlayer != null) {
                beepPlayer.start();
            }
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    private MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinds the player so the next start plays the beep from the beginning.
                    mediaPlayer.seekTo(0);
                }

            };

    /**
     * 再次打开预览
     */
    private void restartPreview() {
        // The null check covers the time before the camera opens and the time after onPause.
        if (null != captureHandler) {
            captureHandler.restartPreview();
        }
    }

    private void returnScanResult(String resultString) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ScanResult", resultString);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The dialog's content is set after show, and the buttons and fields are looked up only after
     * that, because they exist only once the content view is set.
     */
    private void showManualInputDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.alert_dialog,null,false));
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.alert_dialog);
        Button okBtn = alertDialog.findViewById(R.id.btn_ok);
        Button cancelBtn = alertDialog.findViewById(R.id.btn_cancel);
        EditText stuNum = alertDialog.findViewById(R.id.et_content);
        EditText stuName = alertDialog.findViewById(R.id.et_content_name);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = stuName.getText().toString();
                String num = stuNum.getText().toString();
                //如果为名字空
                if (isBlank(name)) {
                    Toast.makeText(activityContext, "输入的姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (isBlank(num)) { //如果学号为空
                    Toast.makeText(activityContext, "输入的学号不能为空", Toast.LENGTH_SHORT).show();
                } else if (num.length() < 10) {
                    Toast.makeText(activityContext, "输入的学号不正确", Toast.LENGTH_SHORT).show();
                } else {
                //返回学生信息
                    alertDialog.dismiss();
                    // JSONObject.quote wraps each value in quotes and escapes special characters;
                    // for example num "1234567890" and name "Li" give {"studentNum": "1234567890",
                    // "studentName": "Li"} spread over lines.
                    String result = "{\n" +
                            "\"studentNum\": " + JSONObject.quote(num) + ",\n" +
                            "\"studentName\": " + JSONObject.quote(name) + "\n" +
                            "}";
                    returnScanResult(result);
                }
            }
        });
        //取消按钮的逻辑实现
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Flag, label, icon and torch are changed together so the toggle in onClick reads the right
     * state.
     */
    private void setFlashOff() {
        flashOff = true;
        flashLightLabel.setText(getString(R.string.qr_code_open_flash_light));
        flashLightIcon.setBackgroundResource(R.mipmap.qrcode_icon_scan_led);

        // 关闭闪光灯
        CameraManager.get().setFlashLight(false);
    }

    private void setFlashOn() {
        flashOff = false;
        flashLightLabel.setText(getString(R.string.qr_code_close_flash_light));
        flashLightIcon.setBackgroundResource(R.mipmap.qrcode_icon_scan_led_on);

        // 打开闪光灯
        CameraManager.get().setFlashLight(true);
    }

    /**
     * Starts true to match the torch being off; onResume also resets it through setFlashOff.
     */
    private boolean flashOff = true;

    /**
     * Returns null while no camera session is running.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Feedback plays and the inactivity timer is told of activity before the result is checked, so
     * even a null result beeps and vibrates.
     */
    public void onDecodeResult(Result rawResult) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        if (rawResult == null) {
            decodeManager.handleEmptyResult(this, new DecodeManager.OnRefreshCameraListener() {

                @Override
                public void refreshCamera() {
                    restartPreview();
                }

            });
        } else {
            handleScanText(rawResult.getText());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag","resultCode:"+resultCode);
        // Only RESULT_OK is handled; a cancelled picker changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {


                    case 0: {
                        // 相册图片

                        Uri uri = data.getData();
                        Log.e("tag","uri:"+uri);
                        // The query can return null, in which case the code below falls back to
                        // the Uri's own path component.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            // Takes the _data column of the first row as the image file path; a
                            // result without that column or without a row, or an empty value,
                            // skips decoding.
                            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            String imagePath = dataColumn >= 0 && cursor.moveToFirst() ? cursor.getString(dataColumn) : null;
                            cursor.close();
                            if (decodeExecutor != null && !TextUtils.isEmpty(imagePath)) {
                                decodeExecutor.execute(new DecodeImageThread(imagePath, decodeCallback));
                            }
                        } else {
                            if (decodeExecutor != null && !TextUtils.isEmpty(uri.getPath())) {
                                decodeExecutor.execute(new DecodeImageThread(uri.getPath(), decodeCallback));
                            }
                        }
                        break;
                    }
                    // A RESULT_OK reply to request code 1 closes the scanner.
                    case 1:
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Both callbacks only post to weakHandler, so the result is handled on that handler's thread;
     * decodeFailed ignores its what and data arguments.
     */
    private DecodeImageCallback decodeCallback = new DecodeImageCallback() {

        @Override
        public void decodeFailed(int what, String data) {
            weakHandler.sendEmptyMessage(2);
        }

        @Override
        public void decodeSucceeded(Result result) {
            weakHandler.obtainMessage(1, result).sendToTarget();
        }

    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The flash row toggles the torch using flashOff as the current state.
        if (viewId == R.id.qr_code_iv_flash_light_ll) {
            if (flashOff) {
                setFlashOn();
            } else {
                setFlashOff();
            }
        } else if (viewId == R.id.qr_code_header_black_pic) {
            // Picking from the gallery also requires the camera permission; without it
            // decodeManager handles the case.
            if (!hasCameraPermission()) {
                decodeManager.handleCameraUnavailable(this);
            } else {
                openGallery();
            }
        } else if (viewId == R.id.back_tx) {
            //返回
            finish();
        } else if (viewId == R.id.qr_code_preview_view) {
            // 点击预览不做处理
        } else if (viewId == R.id.inputLl) {
            showManualInputDialog();
        }
    }

    /**
     * requestWindowFeature must be called before any content is set, so it comes before
     * setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        initViews();
        initManagers();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before initManagers ran.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (decodeExecutor != null) {
            decodeExecutor.shutdown();
        }
        if (beepPlayer != null) {
            beepPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened by the next onResume.
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeCamera();
    }

    /**
     * If the camera is available, the flash is reset to off and the camera opens now or from
     * surfaceCreated. Beeping is enabled only when the ringer mode is normal, while vibration is
     * always enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCameraState();
        if (cameraAvailable == false) {
            decodeManager.handleCameraUnavailable(this);
        } else {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            // 重置为闪光灯关闭
            setFlashOff();
            if (surfaceCreated) {
                initCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            playBeepEnabled = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeepEnabled = false;
            }
            // Runs after playBeepEnabled is decided, since initBeep builds nothing while it is
            // false.
            initBeep();
            vibrateEnabled = true;

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes the camera open once per surface lifetime, even if the callback fires
        // again.
        if (!surfaceCreated) {
            surfaceCreated = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on a dead one.
        surfaceCreated = false;
    }

    /**
     * 处理拍照结果
     * @param path
     */
    public void onPictureTaken(String path) {
        Log.e("TAG", "Get pic:" + path);
        // Posts the path as message 3, so the activity finishes with it under "TakenPicResult"
        // when the handler processes the message.
        weakHandler.obtainMessage(3, path).sendToTarget();
    }
}
