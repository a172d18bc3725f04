/*
 * Exercises BootReceiver as the manifest registers it. Package add, remove and replace events are
 * re-sent as an in-app broadcast carrying the package name and the original action. A
 * DownloadManager completion for the id stored under "plato" in the "downloadplato" preferences
 * opens the installer, but only when that download succeeded. Downloads are enqueued on
 * Robolectric's DownloadManager and their status is set through the request's shadow. Each
 * broadcast is followed by a main-looper idle so the receiver has run before the assertions.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.alneno.cplayedu.ui.receiver.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** BootReceiver, reached through its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * sendBroadcast only queues delivery on the main looper. Idling runs the receiver before the
     * caller checks results.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageEventsAreResentInApp() {
        // Resolving the intent confirms that the manifest registers exactly one receiver for
        // package events, and that it is BootReceiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")), 0);
        assertEquals(1, receivers.size());
        assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // Robolectric registers manifest receivers without their data schemes, so a broadcast with
        // a package: Uri would not reach it: hand the event to the receiver resolved above
        String[] actions = {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED};
        // onReceive is called once per action, in array order, so the re-sent broadcasts are
        // expected in the same order.
        for (String action : actions) {
            new BootReceiver().onReceive(app, new Intent(action, Uri.parse("package:com.example.game")));
        }
        // Runs anything the receiver posted before the broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> resent = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.chw.apkinstal.action.broadcast".equals(sent.getAction())) {
                resent.add(sent);
            }
        }
        // One re-send per event, and index i pairs each re-send with the action that caused it.
        assertEquals(3, resent.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("com.example.game", resent.get(i).getStringExtra("packageName"));
            assertEquals(actions[i], resent.get(i).getStringExtra("actionFrom"));
        }
    }

    @Test
    public void completedDownloadStoredUnderPlatoIsOpened() {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1:18080/game.apk"));
        // Two downloads are enqueued: id is the one recorded under plato, and other is not.
        long id = dm.enqueue(request);
        long other = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:18080/photo.jpg")));
        // Only the stored download gets a status, and it is set on the request's shadow, which is
        // where the enqueued download reports it from.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // commit writes synchronously, so the id is in the preferences before the completion
        // broadcast arrives.
        app.getSharedPreferences("downloadplato", Context.MODE_PRIVATE).edit().putLong("plato", id).commit();

        // another download finishing opens nothing
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
        // other does not match the stored id, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The installer is opened on the Uri DownloadManager gives for this id, and that Uri ends
        // in the id.
        assertEquals(dm.getUriForDownloadedFile(id), view.getData());
        assertTrue(view.getData().toString().endsWith("/" + id));
        // NEW_TASK is required because a receiver starts the activity from a non-activity context.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void failedDownloadStoredUnderPlatoOpensNothing() {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1:18080/game.apk"));
        long id = dm.enqueue(request);
        // The same id is stored, but its status is failed, so nothing may open.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        app.getSharedPreferences("downloadplato", Context.MODE_PRIVATE).edit().putLong("plato", id).commit();

        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
