/*
 * Exercises UpLoadExperienceActivty, opened for activity 1 and game 11, together with
 * UploadGameJoinDataService and UploadExperDataService against the stub school server. Each test
 * first stores the rows other screens would have written, then opens the screen and works its
 * RecyclerView rows. Position 0 holds the join-record upload, 1 the experience count, and 2 onward
 * one experience per game. Services the screen starts are not run on their own, so runStarted
 * builds and starts them by hand. The server's received lists and the MyApplication upload flags
 * show what the services did.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneno.cplayedu.adapters.UpLoadExperienceAdapter;
import com.alneno.cplayedu.models.db.ActivityListTable;
import com.alneno.cplayedu.models.db.EducationalExperienceListTable;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.ui.activity.UpLoadExperienceActivty;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.ui.service.UploadExperDataService;
import com.alneno.cplayedu.ui.service.UploadGameJoinDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.SchoolServer;

/** The upload screen as the activity center opens it (activity 1, game 11) and its two services. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameJoinListManager joins;
    private EducationExperienceManager experiences;
    /**
     * The activity row that every join and experience refers to; its start and end times anchor
     * the join times.
     */
    private ActivityListTable activity;
    /**
     * Kept as a controller so tearDown can destroy the screen. Every test must call open, or
     * tearDown fails on null.
     */
    private ActivityController<UpLoadExperienceActivty> screen;

    @Before
    public void setUp() {
        joins = GameJoinListManager.getInstance();
        experiences = EducationExperienceManager.getInstance();
        loginTeacher();
        // activity 1 of the stub data (today 08:00-09:00), as ActivityCenterActivity stores it
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        activity = new ActivityListTable(null, 1L, 1001, "今日体育游戏课", 1, today + 8 * 3600, today + 9 * 3600,
                "act-0001", 101, "plan-0101", today, "专注,合作,勇敢,快乐", "王老师");
        ActivityListManager.getInstance().insert(activity);
    }

    @After
    public void tearDown() {
        screen.destroy();
    }

    /** A student joined to game 11 by a scan in GameDetailActivity and, if scored, submitted there. */
    private GameJoinListTable join(String number, long userId, boolean scored) {
        // Each join starts at the activity start, and its game starts 60 s later, inside the
        // activity window.
        long start = activity.getActivityStartTime();
        GameJoinListTable t = new GameJoinListTable(null, number, "学生" + number, 1, "act-0001", 101, "plan-0101",
                start, activity.getActivityEndTime(), 11, start + 60, 0, 0, userId, 0, 1, false, 0);
        joins.insert(t);
        if (scored) {
            score(t);
        }
        return t;
    }

    private void score(GameJoinListTable t) {
        // Scoring gives 3 stars, ends the game 600 s after it started and marks it submitted. A
        // join without this counts as a student still queued.
        t.setJoinStars(3);
        t.setLastSoreChangeTime(t.getJoinGameStartTime() + 600);
        t.setJoinGameEndTime(t.getLastSoreChangeTime());
        t.setIsSubmission(true);
        // Writes the changed fields back, since the screen reads the database, not this object.
        joins.updataById(t);
    }

    /** The experience row GameDetailActivity.syncExperience keeps for a game of activity 1. */
    private EducationalExperienceListTable experience(long gameId, String gameName, boolean allScored) {
        // allScored marks whether every student of the game has a score. Only rows with it set are
        // listed, as the count and the item total in the first test show.
        EducationalExperienceListTable e = new EducationalExperienceListTable(null, 1, "act-0001", activity.getActivityName(),
                1, activity.getActivityTeacher(), 101, "plan-0101", gameId, gameName, 1001, null, null, null,
                activity.getActivityFeedbackKeywords(), null, null, allScored, 0, activity.getActivitydate());
        experiences.insert(e);
        return e;
    }

    private void open() {
        Intent intent = new Intent(app, UpLoadExperienceActivty.class)
                .putExtra("intentActicityId", 1L).putExtra("intentGameId", 11L).putExtra("typeId", 1);
        // setup() runs through resume, so the adapter is built from the rows already stored. Rows
        // added later need a new open.
        screen = Robolectric.buildActivity(UpLoadExperienceActivty.class, intent).setup();
    }

    private View row(int position) {
        // A short idle lets the RecyclerView lay out and bind after the latest change. A position
        // that is not laid out would give a null holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView rv = screen.get().findViewById(R.id.uploadExperienceRv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
    }

    private void type(int id, String text) {
        // Edits always go to the experience at position 2.
        EditText et = row(2).findViewById(id);
        // Focus is taken before the change and released after it, as typing would, so the row's
        // listeners see a complete edit.
        et.requestFocus();
        et.setText(text);
        et.clearFocus();
    }

    private EducationalExperienceListTable stored(EducationalExperienceListTable e) {
        // Reads the row back by owner 1001 and local id, so the checks see what was saved rather
        // than the test's own object. Null means the row was deleted.
        return experiences.checkItemByLocalId(1001, e.getIdLocal());
    }

    /** Runs the service the screen started, as Android would. */
    private <T extends Service> Intent runStarted(Class<T> type) {
        // Takes the next started-service intent from the application's queue and checks that it
        // names the expected service before running it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1, as a system start would.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test
    public void rowsShowPendingDataEditsAreSavedAndUploadIsRefusedInOrder() {
        // Three scored joins for user 1001, one of them already uploaded (status 2), plus one
        // unscored join and one for user 1002. Only the two pending scored rows of 1001 are
        // counted.
        join("2020000001", 1001, true);
        join("2020000002", 1001, true);
        GameJoinListTable uploaded = join("2020000003", 1001, true);
        uploaded.setUploadStatus(2);
        joins.updataById(uploaded);
        GameJoinListTable queued = join("2020000004", 1001, false);
        join("2020000005", 1002, true);
        EducationalExperienceListTable finished = experience(11, "老鹰捉小鸡", true);
        // The game 12 experience is not fully scored, so it stays out of the list.
        experience(12, "跳房子", false);
        open();

        assertEquals("未上传数据-2条", text(0, R.id.itemGameJoinNumberTv));
        assertEquals("你还有1条教育心得未上传", text(1, R.id.itemExperNumberTv));
        // Three items: the join row, the count row and one experience.
        assertEquals(3, ((RecyclerView) screen.get().findViewById(R.id.uploadExperienceRv)).getAdapter().getItemCount());
        assertEquals("老鹰捉小鸡", text(2, R.id.itemExperTitleTv));

        // Each click meets the next unmet rule in order: a queued student, the teacher name, a
        // keyword, the experience text, then at least three photos.
        click(2, R.id.itemExperUploadBt);
        assertEquals("该游戏还有未完成正在排队的同学，请完成后再提交！", ShadowToast.getTextOfLatestToast());
        // Scoring the queued join clears the first rule without reopening the screen, so the check
        // reads the database at click time.
        score(queued);
        // Typing an empty name stores an empty string, not null.
        type(R.id.itemExperManagerTv, "");
        assertEquals("", stored(finished).getActvitiyManager());
        click(2, R.id.itemExperUploadBt);
        assertEquals("请输入任课老师的名字", ShadowToast.getTextOfLatestToast());
        type(R.id.itemExperManagerTv, "张老师");
        assertEquals("张老师", stored(finished).getActvitiyManager());

        click(2, R.id.itemExperUploadBt);
        assertEquals("请选择活动评价关键词！", ShadowToast.getTextOfLatestToast());
        ViewGroup tags = row(2).findViewById(R.id.itemExperKeywordsFl);
        assertEquals(4, tags.getChildCount());
        // Tapping the first and third tags stores them comma-joined in tag order.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        assertEquals("专注,勇敢", stored(finished).getActvitiySelectKeywords());

        click(2, R.id.itemExperUploadBt);
        assertEquals("请填写本次活动的教育心得！", ShadowToast.getTextOfLatestToast());
        type(R.id.itemExperContentEt, "孩子们配合得很好");
        assertEquals("孩子们配合得很好", stored(finished).getActvitiyContent());
        // The counter shows the characters typed out of 140; this text has 8.
        assertEquals("8/140", text(2, R.id.itemExperContentNumTv));

        click(2, R.id.itemExperUploadBt);
        assertEquals("精彩瞬间至少要选择三张照片！", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks started an upload service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Writes `count` photos for the purpose, each above Luban's 100 KB. */
    private ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Seeding with count gives each call its own noise that is the same on every run.
        Random random = new Random(count);
        for (int i = 0; i < count; i++) {
            int[] pixels = new int[800 * 600];
            for (int p = 0; p < pixels.length; p++) {
                // Random colour noise compresses poorly, which keeps each JPEG above that size at
                // quality 90.
                pixels[p] = 0xff000000 | random.nextInt(0x1000000);
            }
            // Names carry the count and the index, so picks of different sizes never overwrite
            // each other.
            File file = new File(app.getExternalCacheDir(), "IMG_" + count + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Picks the photos for row 2 through the picker. */
    private ArrayList<String> pick(ArrayList<String> paths) {
        click(2, R.id.itemExperPicOneLl);
        // The picker is started for a result, and its answer is delivered as the select_result
        // list.
        Intent picker = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        return paths;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatFailsToCompressIsKeptAsPicked() throws Exception {
        EducationalExperienceListTable e = experience(11, "老鹰捉小鸡", true);
        open();
        String good = photos(1).get(0);
        File broken = new File(app.getExternalCacheDir(), "IMG_broken.jpg");
        // 200 KB of random bytes is over the size threshold but is no image, so compressing it
        // fails.
        byte[] noImage = new byte[200 * 1024];
        new Random(7).nextBytes(noImage);
        Files.write(broken.toPath(), noImage);

        // the broken picture first, then one that compresses; then the broken one last
        for (String[] order : new String[][]{{broken.getPath(), good}, {good, broken.getPath()}}) {
            String picked = String.join(",", order);
            pick(new ArrayList<>(Arrays.asList(order)));
            // The picked list is stored as given, comma-joined in pick order.
            waitUntil(() -> picked.equals(stored(e).getGamePicList()));
            assertEquals("压缩失败！", ShadowToast.getTextOfLatestToast());
            String[] kept = stored(e).getGameCompassPicList().split(",");
            // b is where the broken picture sits in the kept list: 0 when it was picked first, 1
            // when the good one was.
            int b = order[0].equals(good) ? 1 : 0;
            assertEquals(2, kept.length);
            // The failed picture keeps its original path, while the good one points into the app's
            // image folder.
            assertEquals(broken.getPath(), kept[b]);
            assertEquals(new File(MyApplication.getInstance().getAppRootPath(), "image"), new File(kept[1 - b]).getParentFile());
        }
    }

    @Test
    public void recycledExperienceRowShowsOnlyItsOwnKeywords() {
        experience(11, "老鹰捉小鸡", true);
        EducationalExperienceListTable noKeywords = experience(12, "跳房子", true);
        // An empty keyword string gives a row with no tags.
        noKeywords.setActvitiyKeywords("");
        experiences.update(noKeywords);
        open();
        RecyclerView rv = screen.get().findViewById(R.id.uploadExperienceRv);
        UpLoadExperienceAdapter adapter = (UpLoadExperienceAdapter) rv.getAdapter();
        // The order of the two experience rows is not fixed, so the position of game 11 is found
        // first. The positions are 2 and 3, so 5 minus one gives the other.
        int withKeywords = adapter.getExperienceTable(2).getGameId() == 11 ? 2 : 3;
        // A holder created and bound by hand is reused the way the RecyclerView would recycle it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(withKeywords));
        adapter.bindViewHolder(holder, withKeywords);
        ViewGroup tags = holder.itemView.findViewById(R.id.itemExperKeywordsFl);
        assertEquals(4, tags.getChildCount());
        // the same view reused for the game without keywords
        adapter.bindViewHolder(holder, 5 - withKeywords);
        // Rebinding must clear the previous row's four tags rather than keep them.
        assertEquals(0, tags.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAreCompressedOntoTheRowAndTheExperienceIsUploaded() throws Exception {
        join("2020000001", 1001, true);
        EducationalExperienceListTable e = experience(11, "老鹰捉小鸡", true);
        e.setActvitiySelectKeywords("专注,合作");
        e.setActvitiyContent("孩子们配合得很好");
        experiences.update(e);
        open();

        // A first pick of two photos is compressed and later replaced.
        pick(photos(2));
        waitUntil(() -> stored(e).getGameCompassPicList() != null);
        String[] firstCompressed = stored(e).getGameCompassPicList().split(",");
        click(2, R.id.itemExperUploadBt);
        // Two photos are still refused.
        assertEquals("精彩瞬间至少要选择三张照片！", ShadowToast.getTextOfLatestToast());

        ArrayList<String> originals = pick(photos(3));
        // Waits for three compressed paths, which appear only once the second pick is done.
        waitUntil(() -> stored(e).getGameCompassPicList().split(",").length == 3);
        assertEquals(String.join(",", originals), stored(e).getGamePicList());
        String[] compressed = stored(e).getGameCompassPicList().split(",");
        File imageDir = new File(MyApplication.getInstance().getAppRootPath(), "image");
        for (int i = 0; i < 3; i++) {
            File file = new File(compressed[i]);
            assertEquals(imageDir, file.getParentFile());
            // Each compressed copy is non-empty and smaller than its original.
            assertTrue(file.length() > 0 && file.length() < new File(originals.get(i)).length());
            assertFalse(new File(firstCompressed[i % 2]).exists()); // the first pick's copies are gone
        }
        // three photos and the next (empty) slot shown, the rest hidden
        for (int id : new int[]{R.id.itemExperOneIv, R.id.itemExperThreeIv, R.id.itemExperFourIv, R.id.itemExperPicTwoLl}) {
            assertEquals(View.VISIBLE, row(2).findViewById(id).getVisibility());
        }
        // The fifth slot is INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.itemExperFiveIv).getVisibility());

        // Counts are taken first, so only this upload's requests are compared.
        int experiencesBefore = server.received("experiences").size();
        int photosBefore = server.received("photos").size();
        click(2, R.id.itemExperUploadBt);
        // The upload asks for confirmation in a dialog, and its OK button starts the service.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The service is given the adapter position of the row it uploads.
        assertEquals(2, runStarted(UploadExperDataService.class).getIntExtra("position", -1));
        // A successful upload removes the row, leaving two items.
        waitUntil(() -> ((RecyclerView) screen.get().findViewById(R.id.uploadExperienceRv)).getAdapter().getItemCount() == 2);
        assertEquals(experiencesBefore + 1, server.received("experiences").size());
        String sent = server.received("experiences").get(experiencesBefore);
        assertTrue(sent, sent.contains("专注,合作") && sent.contains("孩子们配合得很好") && sent.contains("王老师"));
        assertEquals(photosBefore + 3, server.received("photos").size());
        for (String path : compressed) {
            // Each photo arrived with the same length as its compressed file.
            assertEquals(new File(path).length(), server.photo(new File(path).getName()).length());
        }
        // After the upload the experience is deleted locally, and the uploading flag is reset.
        assertNull(stored(e));
        assertEquals("你还有0条教育心得未上传", text(1, R.id.itemExperNumberTv));
        assertFalse(MyApplication.isExperienceUploading);
    }

    @Test
    public void aFailedExperienceUploadLeavesTheRowAndALaterUploadIsNotRefused() throws Exception {
        join("2020000001", 1001, true);
        EducationalExperienceListTable e = experience(11, "老鹰捉小鸡", true);
        e.setActvitiySelectKeywords("专注");
        e.setActvitiyContent("孩子们配合得很好");
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getExternalCacheDir(), "compressed_" + i + ".jpg");
            // Three three-byte files are stored directly as the compressed list, so the upload
            // needs no picking or compression.
            Files.write(file.toPath(), new byte[]{(byte) i, 1, 2});
            photos.add(file.getPath());
        }
        e.setGameCompassPicList(String.join(",", photos));
        experiences.update(e);
        open();
        int before = server.received("experiences").size();
        // Stopping the server makes the request fail. The finally block restarts it on port 18080,
        // so the retry and later tests have a server.
        server.stop();
        try {
            click(2, R.id.itemExperUploadBt);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            runStarted(UploadExperDataService.class);
            waitUntil(() -> "老鹰捉小鸡的教育心得数据上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Reassigning server keeps the field pointing at the running instance.
            server = SchoolServer.start(18080, new File("stubs/data/school.json"), storeDir);
        }
        assertNotNull(stored(e));
        assertEquals("你还有1条教育心得未上传", text(1, R.id.itemExperNumberTv));

        click(2, R.id.itemExperUploadBt);
        // The latest toast is still the old failure message, which shows the second click was not
        // refused by a leftover uploading flag.
        assertEquals("老鹰捉小鸡的教育心得数据上传失败!", ShadowToast.getTextOfLatestToast()); // not refused
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        runStarted(UploadExperDataService.class);
        waitUntil(() -> stored(e) == null);
        assertEquals(before + 1, server.received("experiences").size());
        assertEquals("你还有0条教育心得未上传", text(1, R.id.itemExperNumberTv));
    }

    @Test
    public void joinRecordsAreUploadedOneByOneAndASecondUploadIsRefusedMeanwhile() throws Exception {
        join("2020000001", 1001, true);
        join("2020000002", 1001, true);
        join("2020000009", 1002, true);
        int before = server.received("joins").size();
        open();
        assertEquals("未上传数据-2条", text(0, R.id.itemGameJoinNumberTv));

        click(0, R.id.itemGameJoinUploadBt);
        runStarted(UploadGameJoinDataService.class);
        // The flag is set while the service runs. A second click meanwhile is refused with a wait
        // message and starts no service.
        assertTrue(MyApplication.isGameJoinUploading);
        click(0, R.id.itemGameJoinUploadBt);
        assertEquals("数据正在上传中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        waitUntil(() -> !MyApplication.isGameJoinUploading);
        // Only the pending scored rows of user 1001 are sent; the row of 1002 remains.
        assertTrue(joins.checkNotSubPeopleListByUserid(1001).isEmpty()); // both stored as status 2
        assertEquals(1, joins.checkNotSubPeopleListByUserid(1002).size());
        assertEquals(before + 2, server.received("joins").size());
        // The two new requests are joined to check that both student numbers were sent and the
        // 1002 one was not.
        String sent = String.join("\n", server.received("joins").subList(before, before + 2));
        assertTrue(sent, sent.contains("2020000001") && sent.contains("2020000002") && !sent.contains("2020000009"));
        assertEquals("未上传数据-0条", text(0, R.id.itemGameJoinNumberTv));

        click(0, R.id.itemGameJoinUploadBt);
        // With nothing pending, the click is refused with the all-uploaded message.
        assertEquals("所有参与者数据都已上传！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aFailedJoinUploadLeavesTheRecordPendingAndCanBeRetried() throws Exception {
        GameJoinListTable record = join("2020000001", 1001, true);
        open();
        server.stop();
        try {
            click(0, R.id.itemGameJoinUploadBt);
            runStarted(UploadGameJoinDataService.class);
            waitUntil(() -> "参与者数据上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = SchoolServer.start(18080, new File("stubs/data/school.json"), storeDir);
        }
        assertEquals(0, record.getUploadStatus());
        // The query still returns the row as not submitted, so the retry finds it.
        assertEquals(1, joins.checkNotSubPeopleListByUserid(1001).size());
        assertEquals("未上传数据-1条", text(0, R.id.itemGameJoinNumberTv));

        click(0, R.id.itemGameJoinUploadBt);
        runStarted(UploadGameJoinDataService.class);
        waitUntil(() -> joins.checkNotSubPeopleListByUserid(1001).isEmpty());
        assertEquals("未上传数据-0条", text(0, R.id.itemGameJoinNumberTv));
    }

    @Test
    public void servicesRestartedWithoutTheirIntentFinishTheirRun() {
        join("2020000001", 1001, true);
        EducationalExperienceListTable e = experience(11, "老鹰捉小鸡", true);
        open();
        // the system restarts a killed sticky service with no intent
        Robolectric.buildService(UploadGameJoinDataService.class).create().get().onStartCommand(null, 0, 1);
        waitUntil(() -> joins.checkNotSubPeopleListByUserid(1001).isEmpty());
        assertFalse(MyApplication.isGameJoinUploading);

        // With no intent the experience service has no row to upload: it stops itself and leaves
        // the experience stored.
        Robolectric.buildService(UploadExperDataService.class).create().get().onStartCommand(null, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(MyApplication.isExperienceUploading);
        // Both services stop themselves, in the order they were run.
        assertEquals(UploadGameJoinDataService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(UploadExperDataService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNotNull(stored(e));
    }

    @Test
    public void anExperienceUploadWhoseRecordIsGoneEndsAsFailed() {
        EducationalExperienceListTable e = experience(11, "老鹰捉小鸡", true);
        e.setActvitiySelectKeywords("专注");
        e.setActvitiyContent("孩子们配合得很好");
        e.setGameCompassPicList("a.jpg,b.jpg,c.jpg");
        experiences.update(e);
        open();
        click(2, R.id.itemExperUploadBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        experiences.deleteItemById(e); // its game's last student deleted meanwhile
        // The service runs after its row is gone, and still has to end with the failure toast, a
        // reset flag and a stop.
        runStarted(UploadExperDataService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("老鹰捉小鸡的教育心得数据上传失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isExperienceUploading);
        assertEquals(UploadExperDataService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aJoinRunWithNothingPendingEndsSoALaterUploadIsNotRefused() {
        GameJoinListTable record = join("2020000001", 1001, true);
        open();
        joins.deleteById(record); // deleted in the game screen while this screen still shows 1
        // The click still starts the service, since the screen shows one pending row.
        click(0, R.id.itemGameJoinUploadBt);
        runStarted(UploadGameJoinDataService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With nothing pending the run ends, the flag is reset and the count is refreshed to 0.
        assertFalse(MyApplication.isGameJoinUploading);
        assertEquals(UploadGameJoinDataService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("未上传数据-0条", text(0, R.id.itemGameJoinNumberTv));

        // The screen is rebuilt for a new pending row. A started service shows that the earlier
        // empty run left no flag set.
        screen.destroy();
        join("2020000002", 1001, true);
        open();
        click(0, R.id.itemGameJoinUploadBt);
        assertEquals(UploadGameJoinDataService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
