/*
 * Drives the login screen's version check against the stub server, then the update flow it starts.
 * When the server's version is newer, the screen shows an upgrade dialog. Pressing upgrade either
 * starts AppUpdataVersionService with the version bean or, without permissions, asks for them by
 * broadcast. The tests build and start the service by hand; it downloads the apk, then opens the
 * installer or, without install permission, announces the file by broadcast. Helpers wait for the
 * dialog, press its button, check the resulting service intent, and search the application
 * shadow's recorded activity starts and broadcasts.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.alneno.cplayedu.models.response.GetAppVersionResponse;
import com.alneno.cplayedu.net.RetrofitManager;
import com.alneno.cplayedu.ui.activity.LoginActivity;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.ui.service.AppUpdataVersionService;
import com.alneno.cplayedu.widgets.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** App update from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTestBase {

    /**
     * The Robolectric application for this test. Its shadow records started services, activities
     * and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity startLogin() {
        // setup() runs the lifecycle through resume, which is when the version request goes out.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    /** Waits for the update dialog and checks its title. */
    private static MessageDialog updateDialog() {
        // The dialog appears only after the network reply is delivered on the main looper, so it
        // has to be waited for.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "升级提示"));
        return dialog;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Presses "升级" and returns the service start it made. */
    private Intent pressUpgrade(MessageDialog dialog) {
        dialog.findViewById(R.id.btn_ok).performClick();
        // getNextStartedService consumes the recorded start, so without another press a second
        // call returns null.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdataVersionService.class.getName(), service.getComponent().getClassName());
        // The version bean travels as a Serializable extra. Every test expects V1.1 to be offered.
        assertEquals("V1.1", ((GetAppVersionResponse) service.getSerializableExtra("downloadBean")).getVersion());
        assertEquals("正在下载更新！", ShadowToast.getTextOfLatestToast());
        return service;
    }

    /** Collects the activities started so far into seen and returns the first with the action. */
    private static Intent started(Application app, List<Intent> seen, String action) {
        // getNextStartedActivity removes each intent it returns, so the intents are kept in seen.
        // A later call still finds an intent drained by an earlier poll.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            seen.add(i);
        }
        for (Intent i : seen) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static boolean broadcast(Application app, String action) {
        // Unlike the activity queue, getBroadcastIntents keeps every broadcast sent, so this can
        // be asked repeatedly.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void upgradeDownloadsTheFileAndOpensTheInstaller() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage and install permissions are both granted, so the flow is expected to end in an
        // ACTION_VIEW installer intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        startLogin();
        Intent start = pressUpgrade(updateDialog());

        // Robolectric does not run a started service by itself, so it is built from the recorded
        // intent and startCommand delivers that intent.
        Robolectric.buildService(AppUpdataVersionService.class, start).create().startCommand(0, 1);
        List<Intent> started = new ArrayList<>();
        // The lambda drains the queue into started, so the repeated call on the next line finds
        // the same intent in the list.
        waitUntil(() -> started(app, started, Intent.ACTION_VIEW) != null);
        Intent install = started(app, started, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cplayedu-v1.1.apk", install.getData().getLastPathSegment());
        File apk = new File(MyApplication.getInstance().getAppRootPath(), "cplayedu-v1.1.apk");
        // The whole download is expected to be 65536 bytes, so a shorter file means the write
        // stopped early.
        assertEquals(65536, apk.length());
    }

    @Test
    public void missingPermissionsAreAskedForByBroadcast() {
        // Storage permissions are not granted and installs are not allowed, so the first press
        // must not start the download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        startLogin();
        MessageDialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // Instead of starting the service, the app asks for permissions by broadcasting this
        // action.
        assertTrue(broadcast(app, "com.yiqiwan.checkandrequest.permiss.action.broadcast"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permissions now granted, pressing the same dialog again starts the
        // download.
        Intent start = pressUpgrade(dialog);
        Robolectric.buildService(AppUpdataVersionService.class, start).create().startCommand(0, 1);
        // Installs are still not allowed, so the finished download is announced by this broadcast
        // rather than by an installer activity.
        waitUntil(() -> broadcast(app, "com.yiqiwan.apkinstall.action.broadcast"));
        assertTrue(new File(MyApplication.getInstance().getAppRootPath(), "cplayedu-v1.1.apk").exists());
        // A fresh list works here because nothing was drained earlier in this test. No ACTION_VIEW
        // may have been started.
        assertNull(started(app, new ArrayList<>(), Intent.ACTION_VIEW));
    }

    @Test
    public void aNewerVersionWithFewerPartsIsOffered() {
        // 1.0.5 has three parts and the offered V1.1 has two. The dialog still has to appear, so
        // the comparison must treat 1.1 as newer rather than go by part count.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.5";
        startLogin();
        updateDialog(); // V1.1
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // The installed version equals the offered one, so no dialog is expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        startLogin();
        // the version request has been answered once the app's HTTP client has no call left
        OkHttpClient client = (OkHttpClient) RetrofitManager.getInstance(app).getRetrofit().callFactory();
        // Running plus queued calls covers both a request in flight and one not yet dispatched.
        // Once the sum is zero, the final idle in waitUntil has delivered the reply's callback.
        waitUntil(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
