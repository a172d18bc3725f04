/*
 * Drives the launch path under Robolectric. The launcher intent resolves to SplashActivity, whose
 * delay on the main looper hands over to LoginActivity. A splash brought to the front instead
 * finishes during create and schedules nothing. Time only moves when the paused main looper is
 * idled, so the handover can be pinned to the exact moment its delay runs out.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alneno.cplayedu.ui.activity.LoginActivity;
import com.alneno.cplayedu.ui.activity.SplashActivity;
import com.alneno.cplayedu.ui.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launch from the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void splashHandsOverToLoginAfterFourSeconds() {
        // MyApplication opened its database under the last package segment
        assertNotNull(MyApplication.getInstance().getGameJoinListTableDao());
        // Checks the database file on disk, not only that the DAO object was built.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("cplayedu").exists());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alneno.cplayedu");
        // The manifest's launcher entry must name the splash screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 3900 ms plus the later 100 ms bracket the 4000 ms delay: nothing may start before it,
        // and login must start right at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting login, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBroughtToFrontClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs, because the finish already happens there.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        // Idling past the 4 s delay shows the handover was never scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
