/*
 * Checks the permission handling behind LoginActivity and MainActivity. It covers the one-time
 * combined request with code 3000, the storage recheck with code 3002 set off by an app broadcast,
 * the settings prompt after a permanent denial, the app root folder made once storage is held, and
 * the install flow with code 3003. Broadcasts go to the application, and the main looper is idled
 * so the open screen's receivers run before the assertions. Permission answers are fed by granting
 * in the shadow application and then calling onRequestPermissionsResult directly.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;


import com.alneno.cplayedu.ui.activity.LoginActivity;
import com.alneno.cplayedu.ui.activity.MainActivity;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.FileUtils;
import com.alneno.cplayedu.utils.PermissionManagerUtil;
import com.alneno.cplayedu.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** PermissionBaseActivity under the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends AppTestBase {

    /**
     * One application instance, whose shadow holds the granted permissions and the activities
     * started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to receivers registered by the open screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRootDirCreated() {
        String root = MyApplication.getInstance().getAppRootPath();
        // The path is used as the failure message, so a failure shows which folder was expected.
        assertTrue(root, root != null && new File(root).isDirectory());
    }

    @Test
    public void combinedCheckRunsOnceOnFirstScreenAndCreatesRootDirWhenGranted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class)).setup().get();
        PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(3000, request.requestCode);
        assertArrayEquals(PermissionManagerUtil.PERM_ALL, request.requestedPermissions);
        // The preference is still false right after the request. MainActivity opened next makes no
        // request of its own, so the combined check is asked once, on the first screen.
        assertFalse(PreferenceUtil.getBoolPreferences(app, "pre_permssion_all"));
        assertNull(shadowOf(openMain()).getLastRequestedPermission());

        // the user grants all: @AfterPermissionGranted(3000) runs the check again, which makes the folder
        assertNull(MyApplication.getInstance().getAppRootPath());
        // The shadow grant and the result array agree, so the check that reruns sees storage held
        // and makes the folder.
        shadowOf(app).grantPermissions(PermissionManagerUtil.PERM_ALL);
        // One GRANTED entry for each of the three PERM_ALL permissions.
        login.onRequestPermissionsResult(3000, PermissionManagerUtil.PERM_ALL, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertRootDirCreated();
    }

    @Test
    public void storageBroadcastRechecksAndPermanentDenialOpensSettingsOnce() {
        MainActivity main = openMain();
        // The app's recheck broadcast asks for storage only, with code 3002.
        broadcast(new Intent("com.yiqiwan.checkandrequest.permiss.action.broadcast"));
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3002, request.requestCode);
        assertArrayEquals(PermissionManagerUtil.PERM_STORAGE, request.requestedPermissions);

        // One DENIED entry for each of the two PERM_STORAGE permissions.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        for (String perm : PermissionManagerUtil.PERM_STORAGE) {
            // A denial with no rationale to show is how EasyPermissions recognises a permanent
            // denial, which leads to its settings dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, false);
        }
        // Earlier starts are cleared, so the next started activity can only be the settings dialog
        // holder.
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(3002, PermissionManagerUtil.PERM_STORAGE, denied);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // shown once until a screen or a broadcast re-arms it
        main.onRequestPermissionsResult(3002, PermissionManagerUtil.PERM_STORAGE, denied);
        assertNull(shadowOf(main).getNextStartedActivity());

        assertNull(MyApplication.getInstance().getAppRootPath());
        shadowOf(app).grantPermissions(PermissionManagerUtil.PERM_STORAGE);
        // Granting and then rebroadcasting reruns the check, which now makes the folder.
        broadcast(new Intent("com.yiqiwan.checkandrequest.permiss.action.broadcast"));
        assertRootDirCreated();
    }

    @Test
    public void rootDirThatCannotBeMadeAnywhereIsGivenUp() throws Exception {
        MainActivity main = openMain();
        // every place the app tries is blocked by a file where a folder must go, as on a full disk
        File blocked = new File(app.getCacheDir(), "blocked");
        assertTrue(blocked.createNewFile());
        // SDPATH is a static field, so pointing it under the blocking file changes the first place
        // the app tries.
        FileUtils.SDPATH = blocked.getPath() + "/";
        // Both app-specific folders are emptied and replaced by files of the same name, so every
        // fallback fails as well.
        for (File dir : new File[]{main.getExternalFilesDir(null), main.getFilesDir()}) {
            for (File f : dir.listFiles()) {
                assertTrue(f.delete());
            }
            assertTrue(dir.delete() && dir.createNewFile());
        }
        shadowOf(app).grantPermissions(PermissionManagerUtil.PERM_STORAGE);
        broadcast(new Intent("com.yiqiwan.checkandrequest.permiss.action.broadcast"));
        // The root path stays null, and SDPATH is left at the last place tried: the internal files
        // folder with a trailing slash.
        assertNull(MyApplication.getInstance().getAppRootPath());
        assertEquals(main.getFilesDir().getPath() + "/", FileUtils.SDPATH);
    }

    @Test
    public void installBroadcastsAskForUnknownSourcesOrInstall() throws Exception {
        MainActivity main = openMain();
        // A real file is needed for the content URI the install step builds.
        File apk = new File(app.getFilesDir(), "game.apk");
        assertTrue(apk.createNewFile());
        // The install broadcast carries the APK path and the game id as extras.
        Intent install = new Intent("com.yiqiwan.apkinstalldataobb.action.broadcast")
                .putExtra("apkpath", apk.getPath()).putExtra("apkGameId", "7");
        shadowOf(main).clearNextStartedActivities();

        // unknown sources off (the shadow keeps the setting between tests): both broadcasts offer
        // the settings dialog, nothing is installed
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // With installs from unknown sources off, the plain check and the install request show the
        // same permission dialog. Dismissing it with the negative button starts nothing.
        for (Intent check : new Intent[]{new Intent("com.yiqiwan.apkinstall.action.broadcast"), install}) {
            broadcast(check);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("权限提示", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        broadcast(new Intent("com.yiqiwan.apkinstall.action.broadcast"));
        // With installs allowed, the check goes out as a runtime permission request with code
        // 3003.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3003, request.requestCode);
        assertArrayEquals(PermissionManagerUtil.PERM_INSTALL, request.requestedPermissions);

        broadcast(install);
        // The installer is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // A file under getFilesDir maps to the provider's files root. The authority is the package
        // name followed by .fileprovider.
        assertEquals("content://com.alneno.cplayedu.fileprovider/files/game.apk", view.getData().toString());
    }
}
