/*
 * Robolectric tests for MainActivity and ActivityCenterActivity, using the loginTeacher and
 * waitUntil helpers inherited from AppTestBase. They cover the home screen asking once for the
 * battery-optimisation exemption, opening the center, and the double back press stopping three
 * services. They also check that a refresh replaces stored rows and that the chosen activity and
 * game are passed to GameDetailActivity. Further cases: old stored activities stay off the wheel
 * without shifting rows, a refresh with nothing current hides the wheel, and far rows of a long
 * wheel can be chosen. Private helpers drain the started-activity queue, tap and idle the main
 * looper, and read wheel adapters.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.GameListTable;
import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.GameListManager;
import com.alneno.cplayedu.ui.activity.ActivityCenterActivity;
import com.alneno.cplayedu.ui.activity.GameDetailActivity;
import com.alneno.cplayedu.ui.activity.MainActivity;
import com.alneno.cplayedu.ui.activity.UpLoadExperienceActivty;
import com.alneno.cplayedu.ui.service.AppUpdataVersionService;
import com.alneno.cplayedu.ui.service.UploadExperDataService;
import com.alneno.cplayedu.ui.service.UploadGameJoinDataService;
import com.wx.wheelview.widget.WheelView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home screen and the activity center. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest extends AppTestBase {

    /**
     * The user id given to every row the tests insert; the manager queries below filter by it.
     */
    private static final int TEACHER = 1001;

    @Test
    public void homeOpensCenterAsksForWhitelistAndExitsOnSecondBack() {
        Application app = RuntimeEnvironment.getApplication();
        loginTeacher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
        // (the first screen also asks for the runtime permissions)
        assertEquals(Arrays.asList(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS + " package:" + app.getPackageName()),
                started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        // once exempt, a new home screen does not ask again
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The second home screen's intents are drained here; an empty list proves it asked nothing
        // once the package was marked exempt.
        assertEquals(new ArrayList<>(), started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));

        main.findViewById(R.id.mainActivityCenterBt).performClick();
        Intent center = shadowOf(app).getNextStartedActivity();
        // filterEquals ignores extras, so the type extra is checked separately on the next line.
        assertTrue(center.filterEquals(ActivityCenterActivity.newIntent(app, 1)));
        assertEquals(1, center.getIntExtra("type", 0));

        // The first press is consumed and only shows the toast; the activity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // no idling from here: the press has posted System.exit(0) for 200 ms later
        assertTrue(main.isFinishing());
        HashSet<String> stopped = new HashSet<>();
        // Every stopped service is drained into a set, so the assertion holds whatever order the
        // services are stopped in.
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(s.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(UploadExperDataService.class.getName(),
                UploadGameJoinDataService.class.getName(), AppUpdataVersionService.class.getName())), stopped);
    }

    @Test
    public void centerRefreshesFromServerAndJoinsTheChosenGame() {
        Application app = RuntimeEnvironment.getApplication();
        loginTeacher();
        ActivityCenterActivity center = open(1);
        // Before any refresh no game is stored, so join only shows a toast and starts nothing.
        click(center.findViewById(R.id.activityJoinBt));
        assertEquals("没有游戏数据，请尝试更新数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<>(), started(GameDetailActivity.class.getName()));

        // a stale row of this user and type is replaced by the refresh
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 9L, TEACHER, "旧活动", 1,
                0, 0, "", 0, "", 0, "", ""));
        click(center.findViewById(R.id.activityTopRefreshTv));
        // The refresh asks for confirmation; its ok button is found through the dialog's fixed
        // R.id.btn_ok id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The refresh finishes asynchronously, so the test waits until the game wheel is shown
        // before reading the database.
        waitUntil(() -> center.findViewById(R.id.wheelPickerGame).getVisibility() == View.VISIBLE);
        // After the refresh, type 1 holds only the three fetched activities; the inserted row with
        // activity id 9 is gone.
        assertEquals(Arrays.asList("今日体育游戏课", "本周协作游戏", "昨日益智游戏"),
                activityNames(ActivityListManager.getInstance().checkByType(1, TEACHER)));
        List<String> games = new ArrayList<>();
        for (GameListTable g : GameListManager.getInstance().checkByUserId(TEACHER)) {
            // Each game is keyed as its id followed by its name, so one string checks both fields.
            games.add(g.getGameId() + g.getGameName());
        }
        assertEquals(Arrays.asList("11老鹰捉小鸡", "12跳房子", "21两人三足", "31七巧板"), games);
        // Only two of the three stored activities reach the wheel, and the game wheel lists only
        // the games of row 0, activity 1.
        assertEquals(Arrays.asList("今日体育游戏课", "本周协作游戏"), rows(center, R.id.wheelPickerActivity));
        assertEquals(Arrays.asList("老鹰捉小鸡", "跳房子"), rows(center, R.id.wheelPickerGame));

        // Choosing the second game of activity 1 yields game id 12 together with activity 1's id,
        // guid and date plan.
        Intent detail = join(center, "跳房子");
        assertEquals(1L, detail.getLongExtra("intentActicityId", -1));
        assertEquals(12L, detail.getLongExtra("intentGameId", -1));
        assertEquals("今日体育游戏课", detail.getStringExtra("intentActicityName"));
        assertEquals("跳房子", detail.getStringExtra("intentGameName"));
        assertEquals(1, detail.getIntExtra("typeId", -1));
        assertEquals("act-0001", detail.getStringExtra("activtyGuid"));
        assertEquals(101L, detail.getLongExtra("dateplanId", -1));
        assertEquals("plan-0101", detail.getStringExtra("dateplanGuid"));
        ActivityListTable stored = ActivityListManager.getInstance().checkByActivityId(1, 101, TEACHER);
        // Start and end times are compared with the stored row rather than fixed numbers, since
        // they come from the refresh.
        assertEquals(stored.getActivityStartTime(), detail.getLongExtra("intentActicityStartTime", -1));
        assertEquals(stored.getActivityEndTime(), detail.getLongExtra("intentActicityEndTime", -1));

        // The upload button carries the same activity and game ids as the last join.
        click(center.findViewById(R.id.activityUpExBt));
        Intent upload = shadowOf(app).getNextStartedActivity();
        assertEquals(UpLoadExperienceActivty.class.getName(), upload.getComponent().getClassName());
        assertEquals(1L, upload.getLongExtra("intentActicityId", -1));
        assertEquals(12L, upload.getLongExtra("intentGameId", -1));
    }

    @Test
    public void hiddenStoredActivityDoesNotShiftTheChosenOne() {
        loginTeacher();
        // now is in seconds, the unit these rows store times in, and day is one day in the same
        // unit.
        long now = System.currentTimeMillis() / 1000, day = 24 * 3600;
        // stored first, but two days old, so it is not on the wheel
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 3L, TEACHER, "昨日益智游戏", 1,
                now - 2 * day, now - 2 * day, "act-0003", 103, "plan-0103", now - 2 * day, "", ""));
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 1L, TEACHER, "今日体育游戏课", 1,
                now, now, "act-0001", 101, "plan-0101", now, "", ""));
        // Spans from two days ago to two days ahead, so it is current and appears as wheel row 1.
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 2L, TEACHER, "本周协作游戏", 1,
                now - 2 * day, now + 2 * day, "act-0002", 102, "plan-0102", now - 2 * day, "", ""));
        // The last field ties each game to an activity id: 11 to activity 1, 21 to 2, and 31 to
        // the hidden activity 3. Games are inserted out of order on purpose.
        GameListManager.getInstance().insert(new GameListTable(null, 31, TEACHER, "七巧板", 3));
        GameListManager.getInstance().insert(new GameListTable(null, 11, TEACHER, "老鹰捉小鸡", 1));
        GameListManager.getInstance().insert(new GameListTable(null, 21, TEACHER, "两人三足", 2));

        ActivityCenterActivity center = open(1);
        assertEquals(Arrays.asList("今日体育游戏课", "本周协作游戏"), rows(center, R.id.wheelPickerActivity));
        // the default, row 0, and its games
        assertEquals(Arrays.asList("老鹰捉小鸡"), rows(center, R.id.wheelPickerGame));
        Intent detail = join(center, "老鹰捉小鸡");
        assertEquals("今日体育游戏课", detail.getStringExtra("intentActicityName"));
        assertEquals(1L, detail.getLongExtra("intentActicityId", -1));
        // row 1 chosen
        shadowOf((WheelView<?>) center.findViewById(R.id.wheelPickerActivity)).clickFirstItemContainingText("本周协作游戏");
        assertEquals(Arrays.asList("两人三足"), rows(center, R.id.wheelPickerGame));
        detail = join(center, "两人三足");
        assertEquals("本周协作游戏", detail.getStringExtra("intentActicityName"));
        assertEquals(2L, detail.getLongExtra("intentActicityId", -1));
        assertEquals(102L, detail.getLongExtra("dateplanId", -1));
        assertEquals(21L, detail.getLongExtra("intentGameId", -1));
    }

    @Test
    public void refreshWithNothingCurrentHidesTheActivityWheel() {
        loginTeacher();
        long now = System.currentTimeMillis() / 1000;
        // stored earlier for type 3, for which the server now has nothing
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 7L, TEACHER, "今日绘画游戏", 3,
                now, now, "act-0007", 107, "plan-0107", now, "", ""));
        GameListManager.getInstance().insert(new GameListTable(null, 71, TEACHER, "你画我猜", 7));
        ActivityCenterActivity center = open(3);
        View wheel = center.findViewById(R.id.wheelPickerActivity);
        assertEquals(View.VISIBLE, wheel.getVisibility());

        click(center.findViewById(R.id.activityTopRefreshTv));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The test waits for both the deletion of the stored type-3 rows and the hiding of the
        // game wheel, because the refresh completes asynchronously.
        waitUntil(() -> ActivityListManager.getInstance().checkByType(3, TEACHER).isEmpty()
                && center.findViewById(R.id.wheelPickerGame).getVisibility() != View.VISIBLE);
        // the old row can no longer be chosen
        assertEquals(View.INVISIBLE, wheel.getVisibility());
        click(center.findViewById(R.id.activityJoinBt));
        // With no current activity, join behaves as it does with no data at all: the same toast,
        // and no dialog.
        assertEquals("没有游戏数据，请尝试更新数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void farRowsOfALongGameWheelCanBeChosen() {
        loginTeacher();
        long now = System.currentTimeMillis() / 1000;
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 1L, TEACHER, "今日体育游戏课", 1,
                now, now, "act-0001", 101, "plan-0101", now, "", ""));
        for (int i = 0; i < 40; i++) {
            // Forty games with ids 100 to 139, all tied to activity 1, so row n carries game id
            // 100 + n.
            GameListManager.getInstance().insert(new GameListTable(null, 100 + i, TEACHER, "游戏" + i, 1));
        }
        ActivityCenterActivity center = open(1);
        WheelView<?> games = center.findViewById(R.id.wheelPickerGame);
        // rows far down were never bound before the wheel scrolls to them
        for (int position : new int[]{35, 37}) {
            // Rows 35 and 37 are tapped in turn; the last tap wins, so the expected game id is 100
            // + 37 = 137.
            games.performItemClick(null, position, position);
            // Idling after each tap lets the selection handling run before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(center.findViewById(R.id.activityJoinBt));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(137L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("intentGameId", -1));
    }

    /** Opens the center as the home screen does, dropping the first screen's permission request. */
    private static ActivityCenterActivity open(int type) {
        ActivityCenterActivity center = Robolectric.buildActivity(ActivityCenterActivity.class,
                ActivityCenterActivity.newIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Every string starts with "", so this drains the whole started-activity queue and
        // discards what the screen started while opening.
        started("");
        return center;
    }

    /** A tap, then the frame after it (ButterKnife's click guard re-enables on the main looper). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes every activity started so far; returns "action data" or the class of those matching. */
    private static List<String> started(String match) {
        List<String> found = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents with a component are named by class; implicit ones, such as the exemption
            // request, by their action and data string.
            String what = i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
            // Non-matching intents are still taken off the queue, so each call leaves the queue
            // empty whatever it returns.
            if (what.startsWith(match)) {
                found.add(what);
            }
        }
        return found;
    }

    /** Taps the game on its wheel, then join and the dialog's ok; returns the intent started. */
    private static Intent join(ActivityCenterActivity center, String game) {
        shadowOf((WheelView<?>) center.findViewById(R.id.wheelPickerGame)).clickFirstItemContainingText(game);
        // Join opens a confirmation dialog, and the detail screen starts only after its ok button
        // is pressed.
        click(center.findViewById(R.id.activityJoinBt));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the started screen is GameDetailActivity before returning the intent, so
        // callers can read its extras directly.
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static List<String> rows(ActivityCenterActivity center, int wheelId) {
        // The items are read from the adapter rather than from the views, so rows never scrolled
        // into view are included. Every item must be a String.
        ListAdapter adapter = ((WheelView<?>) center.findViewById(wheelId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static List<String> activityNames(List<ActivityListTable> list) {
        List<String> names = new ArrayList<>();
        for (ActivityListTable a : list) {
            names.add(a.getActivityName());
        }
        return names;
    }
}
