/*
 * Drives the game detail screen through joining, leaving, scoring and deleting a student by scan.
 * Each scan clicks a button, checks that the QR scanner was started for a result, and feeds back a
 * JSON result as the scanner would. Setup logs the teacher in and stores activity 1 in the local
 * database, then opens game 11 with the extras the activity center passes. Results are read from
 * the list rows, from toasts, and from the local tables through GameJoinListManager and
 * EducationExperienceManager, all keyed by activity 1, game 11 and user 1001.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.ui.activity.GameDetailActivity;
import com.alneno.cplayedu.widgets.MStarBar;
import com.valratro.codescanlibs.QrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Game detail, as the activity center opens it for today's activity 1, game 11. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends AppTestBase {

    /**
     * Ten-digit student number of the student who joins in every test.
     */
    private static final String ZHANG = "2024000001";
    private GameDetailActivity activity;

    @Before
    public void openGame() {
        loginTeacher();
        // activity 1 of the stub data as the activity center's refresh stores it
        long today = System.currentTimeMillis() / 1000;
        // The user id 1001 is the one in loginTeacher's account, and the guids and plan id match
        // the intent extras below.
        ActivityListManager.getInstance().insert(new ActivityListTable(null, 1L, 1001, "今日体育游戏课", 1,
                today - 3600, today + 3600, "act-0001", 101, "plan-0101", today, "专注,合作,勇敢,快乐", "王老师"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("intentActicityId", 1L).putExtra("intentGameId", 11L)
                .putExtra("intentActicityName", "今日体育游戏课").putExtra("intentGameName", "老鹰捉小鸡")
                .putExtra("typeId", 1).putExtra("intentActicityStartTime", today - 3600)
                .putExtra("intentActicityEndTime", today + 3600).putExtra("activtyGuid", "act-0001")
                .putExtra("dateplanId", 101L).putExtra("dateplanGuid", "plan-0101");
        // setup() runs through resume, so the views and the list adapter exist before the title is
        // checked.
        activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        assertEquals("老鹰捉小鸡", ((TextView) activity.findViewById(R.id.topGameNameTv)).getText().toString());
    }

    /** Clicks join or exit, checks the scanner is started for a result and feeds its answer back. */
    private void scan(int button, String number, String name) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The scan result is a JSON object with studentNum and studentName, which is what the
        // screen reads from ScanResult.
        String json = "{\n\"studentNum\": \"" + number + "\",\n\"studentName\": \"" + name + "\"\n}";
        // receiveResult replays the result to the request that the click started, which delivers
        // it to the activity's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("ScanResult", json));
        // Idling lets database writes and list refreshes posted to the main looper finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.gameDetailRv);
    }

    private View rowView(int position, int id) {
        // This works only for rows already bound, which is why callers first let the looper idle
        // after changing the list.
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<GameJoinListTable> joined() {
        // Rows for activity 1, game 11 and user 1001, the same keys the screen writes with.
        return GameJoinListManager.getInstance().checkJoinPeopleList(1, 11, 1001);
    }

    private static EducationalExperienceListTable experience() {
        // Keyed by user, activity, plan guid, plan id and game, all matching the values stored in
        // setup.
        return EducationExperienceManager.getInstance().checkItemById(1001, 1, "plan-0101", 101, 11);
    }

    @Test
    public void scanJoinsOnceAndExitStampsEndTime() {
        scan(R.id.gameDetailJoinLl, ZHANG, "张三");
        assertEquals("张三" + activity.getString(R.string.activity_detail_join_suss), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("张三", ((TextView) rowView(0, R.id.itemGameJoinNameTv)).getText().toString());
        // The first join also creates the experience record.
        assertNotNull(experience());

        // Scanning the same student again is refused, and the list still holds one row.
        scan(R.id.gameDetailJoinLl, ZHANG, "张三");
        assertEquals("张三" + activity.getString(R.string.activity_detail_join_fail), ShadowToast.getTextOfLatestToast());
        // A nine-digit number is refused with a different message, and no row is added.
        scan(R.id.gameDetailJoinLl, "202400001", "李四");
        assertEquals(activity.getString(R.string.activity_detail_san_fail2), ShadowToast.getTextOfLatestToast());
        assertEquals(1, joined().size());

        // Exiting a student who never joined is refused and leaves the joined row's end time at
        // zero.
        scan(R.id.gameDetailExitLl, "2024000009", "王五");
        assertEquals("王五" + activity.getString(R.string.activity_detail_not_join), ShadowToast.getTextOfLatestToast());
        assertEquals(0, joined().get(0).getJoinGameEndTime());
        // Exiting the joined student stamps a non-zero end time on that student's row.
        scan(R.id.gameDetailExitLl, ZHANG, "张三");
        assertEquals("张三" + activity.getString(R.string.activity_detail_join_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(joined().get(0).getJoinGameEndTime() > 0);
    }

    @Test
    public void submitNeedsStarsThenStoresScoreAndDropsRow() {
        scan(R.id.gameDetailJoinLl, ZHANG, "张三");
        rowView(0, R.id.itemGameJoinSubBt).performClick();
        // Submitting with no stars is refused, and the stored score stays 0.
        assertEquals(activity.getString(R.string.activity_detail_not_sub), ShadowToast.getTextOfLatestToast());
        assertEquals(0, joined().get(0).getJoinStars());

        ((MStarBar) rowView(0, R.id.itemGameJoinMstarBar)).setStarMark2(4);
        rowView(0, R.id.itemGameJoinSubBt).performClick();
        GameJoinListTable row = joined().get(0);
        assertEquals(4, row.getJoinStars());
        assertTrue(row.getIsSubmission());
        assertTrue(row.getJoinGameEndTime() > 0);
        // With the only row submitted, the experience record is marked as fully scored.
        assertTrue(experience().getIsAllSubmissionSore());
        // The submitted row is removed later rather than at once, so the looper is advanced 200 ms
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksThenRemovesAndExperienceGoes() {
        scan(R.id.gameDetailJoinLl, ZHANG, "张三");
        rowView(0, R.id.itemGameJoinDeleteBt).performClick();
        // Delete first shows a confirmation dialog, and the row stays until OK is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, joined().size());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(joined().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());
        // Removing the last joined student also removes the experience record.
        assertNull(experience());
    }
}
