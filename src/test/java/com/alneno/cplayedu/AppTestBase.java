package com.alneno.cplayedu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.utils.AccountUtil;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/** Starts the stub school server on the port the app's server_url names, and waits for callbacks. */
public abstract class AppTestBase {
    protected static SchoolServer server;
    protected static File storeDir;

    @BeforeClass
    public static void startServer() throws Exception {
        storeDir = Files.createTempDirectory("stub-server").toFile();
        server = SchoolServer.start(18080, new File("stubs/data/school.json"), storeDir);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network and worker callbacks land there). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The account the stub server's "teacher" logs in with, as LoginActivity saves it. */
    protected static void loginTeacher() {
        AccountUtil.getInstance().saveAccountData(new Gson().fromJson(
                "{\"useid\":1001,\"realname\":\"王老师\",\"school\":11,\"area\":\"海淀区\"}", LoginResponse.class));
    }
}
