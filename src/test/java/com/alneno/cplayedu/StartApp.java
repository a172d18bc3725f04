/*
 * Starts the app from its launcher intent and prints the visible texts of each screen, and of the
 * latest dialog, to standard output. It idles the main looper for the splash delay and then builds
 * whatever activity the splash started. start resolves the class from the intent's component by
 * reflection, so it follows whichever screen the previous one named. Nothing is asserted: the run
 * fails only if a step throws or the wait never ends.
 */
package com.alneno.cplayedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's start command: launches the app in its host, Robolectric, from the launcher entry
 * against the stub school server, lets the splash hand over after its 4 s and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        print(activity, null);
        // Four seconds matches the splash delay, after which the splash has queued its next
        // activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // If the splash started nothing, the null intent makes start throw.
        activity = start(shadowOf(activity).getNextStartedActivity());
        // Waits for the dialog the second screen shows once its network answer arrives.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        print(activity, ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The full class name comes from the intent's component; an intent without one throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity, Dialog dialog) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        if (dialog != null) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only labels with content are printed, each indented two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
