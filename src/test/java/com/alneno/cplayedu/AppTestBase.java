/*
 * Shared base for the Robolectric tests. One stub school server runs per test class, storing into
 * a temporary directory. A per-test reset returns the app's static state to what a fresh process
 * holds, and waitUntil drives the main looper until asynchronous results land. Subclasses call
 * loginTeacher when a screen needs a logged-in account, then start their screen and poll with
 * waitUntil. The server starts before any @Before method and stops after the last test, so tests
 * within one class share whatever it has stored.
 */
package com.alneno.cplayedu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alneno.cplayedu.models.dbmanager.ActivityListManager;
import com.alneno.cplayedu.models.dbmanager.EducationExperienceManager;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.models.dbmanager.GameListManager;
import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.ui.base.MyApplication;
import com.alneno.cplayedu.utils.APKUtils;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.utils.AppWhiteListUtil;
import com.alneno.cplayedu.utils.FileUtils;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * Starts the stub school server on the port the app's server_url names, gives each test the state a
 * new process starts with, and waits for callbacks.
 */
public abstract class AppTestBase {
    /**
     * Shared by every test of a subclass. It is started before the first test and stopped after
     * the last.
     */
    protected static SchoolServer server;
    /**
     * A new temporary directory for each test class, given to the server as its store, so stored
     * data does not carry over between classes.
     */
    protected static File storeDir;

    @BeforeClass
    public static void startServer() throws Exception {
        storeDir = Files.createTempDirectory("stub-server").toFile();
        // 18080 must match the port the app's server_url points at, or the app's requests miss the
        // stub.
        server = SchoolServer.start(18080, new File("stubs/data/school.json"), storeDir);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric gives each test a new application, database and storage, but the app's statics
     * outlive it: the account, upload flags, storage path, click guards, and singletons bound to the
     * old ones.
     */
    @Before
    public void resetProcessState() {
        MyApplication.loginResponse = null;
        MyApplication.isGameJoinUploading = false;
        MyApplication.isExperienceUploading = false;
        // Points the app's storage root back at this test's external storage directory. The static
        // otherwise keeps the previous test's path.
        FileUtils.SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
        // Nulling the singleton fields makes the next getInstance build a fresh object bound to
        // this test's database and context, not the previous one.
        ReflectionHelpers.setStaticField(ActivityListManager.class, "activityListManager", null);
        ReflectionHelpers.setStaticField(GameListManager.class, "gameListManager", null);
        ReflectionHelpers.setStaticField(GameJoinListManager.class, "gameJoinListManager", null);
        ReflectionHelpers.setStaticField(EducationExperienceManager.class, "educationExperienceManager", null);
        ReflectionHelpers.setStaticField(APKUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(AppWhiteListUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MyActivity.class, "isExitPressed", false);
        // A click in an earlier test can leave this static flag false, and then the first click in
        // this test would be swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds (network and worker callbacks land there). */
    public static void waitUntil(BooleanSupplier condition) {
        // Polls up to 500 times with 20 ms sleeps, about ten seconds in all. Each round idles the
        // main looper so that posted callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One final idle and check, so a condition met during the last sleep is still seen before
        // failing.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The account the stub server's "teacher" logs in with, as LoginActivity saves it. */
    protected static void loginTeacher() {
        // Goes through saveAccountData, the same path the login screen uses, so code that reads
        // the account finds it as after a real login.
        AccountUtil.getInstance().saveAccountData(new Gson().fromJson(
                "{\"useid\":1001,\"realname\":\"王老师\",\"school\":11,\"area\":\"海淀区\"}", LoginResponse.class));
    }
}
