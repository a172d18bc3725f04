/*
 * Exercises the QrCodeActivity scanner. It decodes a made-up camera preview frame and an image
 * picked from a gallery or a file, and it covers the manual-entry dialog and the paths with no
 * permission or no camera. Codes are made with ZXing's QRCodeWriter from the same JSON student
 * string that the scanner must hand back as the ScanResult extra with RESULT_OK. openScanner sets
 * the camera feature and permission in the shadow package manager before it builds the activity,
 * since the activity checks both while it starts.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valratro.codescanlibs.QrCodeActivity;
import com.valratro.codescanlibs.R;
import com.valratro.codescanlibs.camera.CameraManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/** The QR scanner as GameDetailActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends AppTestBase {

    /**
     * Payload holding a student number and name. The decoded text must equal it exactly.
     */
    private static final String STUDENT = "{\"studentNum\":\"2024000001\",\"studentName\":\"张三\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The UTF-8 hint lets the encoded code hold the name's non-ASCII characters, which the
     * writer's default charset cannot.
     */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** A device with a camera; the scanner opened as GameDetailActivity's join/exit does. */
    private QrCodeActivity openScanner(boolean feature, boolean permission) {
        // the device plays the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // With the feature set to false the scanner closes, as the last test shows.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, feature);
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            // Robolectric's package manager grants the app every permission it requests, so the
            // refused camera is one it no longer holds
            PackageInfo info = shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName());
            info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                    .filter(p -> !Manifest.permission.CAMERA.equals(p)).toArray(String[]::new);
        }
        return Robolectric.buildActivity(QrCodeActivity.class, new Intent(app, QrCodeActivity.class))
                .setup().get();
    }

    private static String scanResult(Activity activity) {
        // Fails on a missing OK result before the extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("ScanResult");
    }

    @Test
    public void previewFrameIsDecodedAndFlashLightToggles() throws Exception {
        QrCodeActivity activity = openScanner(true, true);
        SurfaceView preview = activity.findViewById(R.id.qr_code_preview_view);
        // The fake holder never makes a surface on its own, so each callback the scanner
        // registered is told that one was created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from CameraManager's private field, so the test changes and checks
        // the same instance the scanner uses.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");

        // flashlight: the label follows, and the camera's torch with it
        shadowOf(camera.getParameters()).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        TextView label = activity.findViewById(R.id.qr_code_tv_flash_light);
        View flash = activity.findViewById(R.id.qr_code_iv_flash_light_ll);
        flash.performClick();
        assertEquals(activity.getString(R.string.qr_code_close_flash_light), label.getText().toString());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(activity.getString(R.string.qr_code_open_flash_light), label.getText().toString());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // an NV21 frame of the preview size whose Y plane holds the student's code
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size Y plane followed by a half-size interleaved chroma plane:
        // width*height*3/2 bytes, e.g. 640x480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the colour part carries no colour. The Y plane is overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        // The code is 40 px smaller than the short side, which leaves a quiet margin of about 20
        // px on each side.
        BitMatrix code = qr(STUDENT, Math.min(size.width, size.height) - 40);
        // Centres the code, e.g. a width of 640 and a code of 440 give left = 100.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && y >= top && x < left + code.getWidth()
                        && y < top + code.getHeight() && code.get(x - left, y - top);
                // Only the Y plane is written: dark modules get luminance 0 and everything else
                // 255.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Delivers the frame to the scanner's preview callback; the test then waits for the
        // activity to finish.
        shadowOf(camera).invokePreviewCallback(frame);
        waitUntil(activity::isFinishing);
        assertEquals(STUDENT, scanResult(activity));
    }

    /**
     * Native graphics mode makes Bitmap pixels and PNG compression real, so the saved file can be
     * decoded again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageIsDecoded() throws Exception {
        QrCodeActivity activity = openScanner(true, true);
        BitMatrix code = qr(STUDENT, 300);
        // One pixel per matrix cell, since the code was encoded at exactly 300 px.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = new File(app.getCacheDir(), "student.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // a gallery app's answer, whose path is its _data column; without a row nothing is decoded
        Uri media = Uri.parse("content://com.example.gallery/images/7");
        // Two rounds: an empty cursor first, then a row whose _data column points at the PNG. The
        // empty round does not end the activity, so the second pick still reaches it.
        for (Object[][] rows : new Object[][][]{{}, {{7L, "student.png", png.getPath()}}}) {
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Arrays.asList("_id", "_display_name", "_data"));
            cursor.setResults(rows);
            // Registers the cursor for this URI, replacing the one from the previous round.
            shadowOf(activity.getContentResolver()).setCursor(media, cursor);
            activity.findViewById(R.id.qr_code_header_black_pic).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(activity::isFinishing);
        assertEquals(STUDENT, scanResult(activity));

        // a file picked directly
        activity = openScanner(true, true);
        activity.findViewById(R.id.qr_code_header_black_pic).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(activity::isFinishing);
        assertEquals(STUDENT, scanResult(activity));
    }

    @Test
    public void manualEntryChecksNameAndNumber() throws Exception {
        QrCodeActivity activity = openScanner(true, true);
        activity.findViewById(R.id.inputLl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.et_content_name);
        EditText number = dialog.findViewById(R.id.et_content);

        View ok = dialog.findViewById(R.id.btn_ok);

        // Each click shows only the first rule that fails, in order: empty name, empty number,
        // then a malformed number.
        ok.performClick();
        assertEquals("输入的姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        ok.performClick();
        assertEquals("输入的学号不能为空", ShadowToast.getTextOfLatestToast());
        // A nine-digit number is refused; the ten-digit number below is accepted.
        number.setText("123456789");
        ok.performClick();
        assertEquals("输入的学号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        number.setText("2024000002");
        ok.performClick();
        assertTrue(activity.isFinishing());
        // Manual entry produces the same JSON shape as a scanned code.
        JSONObject json = new JSONObject(scanResult(activity));
        assertEquals("2024000002", json.getString("studentNum"));
        assertEquals("李四", json.getString("studentName"));
    }

    @Test
    public void noPermissionOrNoCameraIsHandled() {
        // no permission: the scanner stays and says why
        openScanner(true, false);
        // The refusal is shown as an alert dialog message, and the scanner does not finish.
        assertEquals("无法使用相机，请在设置中允许相机权限",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // no camera: the scanner closes
        assertTrue(openScanner(false, true).isFinishing());
    }
}
