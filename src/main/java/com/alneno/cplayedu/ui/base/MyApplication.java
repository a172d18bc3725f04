/*
 * Process-wide application object that exposes itself through a static instance set in onCreate.
 * Startup opens a greenDAO database named after the last segment of the package name. It then
 * creates one session and four table DAOs, which are read through getters. Startup also sets up
 * Fresco over OkHttp and enables Stetho for debuggable builds. Analytics setup and the app root
 * directory wait for initAppData, which MyActivity calls on the first resume with a user id.
 * Static fields hold the login response and two upload-in-progress flags.
 */
package com.alneno.cplayedu.ui.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.alneno.cplayedu.models.dbmanager.upgrade.MyDevOpenHelper;
import com.alneno.cplayedu.models.greendao.gen.ActivityListTableDao;
import com.alneno.cplayedu.models.greendao.gen.DaoMaster;
import com.alneno.cplayedu.models.greendao.gen.DaoSession;
import com.alneno.cplayedu.models.greendao.gen.EducationalExperienceListTableDao;
import com.alneno.cplayedu.models.greendao.gen.GameJoinListTableDao;
import com.alneno.cplayedu.models.greendao.gen.GameListTableDao;
import com.alneno.cplayedu.models.response.LoginResponse;
import com.alneno.cplayedu.net.StethoUtils;
import com.alneno.cplayedu.utils.AppInfoUtil;
import com.alneno.cplayedu.utils.FileUtils;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.utils.StringUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    public static LoginResponse loginResponse;
    private static MyApplication instance;
    public static boolean isGameJoinUploading = false;
    public static boolean isExperienceUploading = false;

    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ActivityListTableDao activityListTableDao;
    private GameListTableDao gameListTableDao;
    private GameJoinListTableDao gameJoinListTableDao;
    private EducationalExperienceListTableDao educationalExperienceListTableDao;
    /**
     * Starts empty and is filled by initDatabase; getDbName falls back to a fixed name while it is
     * empty.
     */
    private String dbName = "";
    // app根目录
    private String appRootPath;
    // 友盟统计SDK 是否已初始化
    public boolean sdkInitialized = false;

    private void initFresco() {
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(MyApplication.this, new OkHttpClient())
                .build();
        // Reads the static instance, so onCreate must set it before calling this.
        Fresco.initialize(instance, config);
    }

    private void initUmeng() {
        // Called only through initAppData, so analytics starts after the first qualifying resume
        // rather than at process start.
        UMConfigure.init(
                MyApplication.this,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        );
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(false);
    }

    private void initDatabase() {
        // 数据库名取包名最后一段
        dbName = AppInfoUtil.getAppPkName(MyApplication.this);
        // For example, "com.alneno.cplayedu" becomes "cplayedu". A name with no dot is kept whole,
        // since lastIndexOf returns -1.
        dbName = dbName.substring(dbName.lastIndexOf(".") + 1);
        LogUtils.e("tbl>>>dbName:" + dbName);

        MyDevOpenHelper mHelper = new MyDevOpenHelper(MyApplication.this,
                dbName, null);
        // Opens or creates the database file. The DaoMaster and its session are built on this one
        // writable handle, and each DAO below comes from that session.
        database = mHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();

        // 初始化Dao
        activityListTableDao = daoSession.getActivityListTableDao();
        gameListTableDao = daoSession.getGameListTableDao();
        gameJoinListTableDao = daoSession.getGameJoinListTableDao();
        educationalExperienceListTableDao = daoSession.getEducationalExperienceListTableDao();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate runs, so classes outside the primary dex
        // can be loaded during startup.
        MultiDex.install(MyApplication.this);
    }

    public String getDbName() {
        // Covers calls made before initDatabase has set a name.
        if (StringUtils.isEmpty(dbName)) {
            dbName = "cplayedu";
        }
        return dbName;
    }

    public void createAppRootDir() {
        String appName = MyApplication.getInstance().getDbName();
        // The stored root path is SDPATH, then the app name, then a trailing slash; the directory
        // checked is the same path without the slash.
        appRootPath = FileUtils.SDPATH + appName + "/";
        File file = new File(FileUtils.SDPATH, appName);
        LogUtils.e("tbl>>>appRootPath:" + file.getPath());
        LogUtils.e("tbl>>>file.exists():" + file.exists());
        // appRootPath is stored only once the directory exists or has been created. If mkdirs
        // fails, FileUtils.initPath is called and, while it gives another path, the whole method
        // runs again.
        if (!file.exists()) {
            boolean result = file.mkdirs();
            LogUtils.e("tbl>>>file.mkdirs():" + result);
            if (!result) {
                if (FileUtils.initPath(MyApplication.this)) {
                    createAppRootDir();
                }
            } else {
                setAppRootPath(appRootPath);
            }
        } else {
            setAppRootPath(appRootPath);
        }
    }

    public void initAppData() {
        // Set first, so MyActivity.onResume starts this setup once per process.
        sdkInitialized = true;
        initUmeng();
        createAppRootDir();
    }

    public boolean isDebuggable() {
        boolean debuggable = false;

        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception leaves the
            // result false.
            debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            //不做处理
        }

        return debuggable;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because initFresco and the debuggable check below both read the static
        // instance.
        instance = MyApplication.this;
        initDatabase();
        initFresco();
        if (MyApplication.getInstance().isDebuggable()) {
            // 调试包启用stetho
            StethoUtils.initStetho(instance);
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getAppRootPath() {
        return appRootPath;
    }

    public ActivityListTableDao getActivityListTableDao() {
        return activityListTableDao;
    }

    public EducationalExperienceListTableDao getEducationalExperienceListTableDao() {
        return educationalExperienceListTableDao;
    }

    public GameJoinListTableDao getGameJoinListTableDao() {
        return gameJoinListTableDao;
    }

    public GameListTableDao getGameListTableDao() {
        return gameListTableDao;
    }

    /**
     * createAppRootDir calls this once the directory exists; the setter itself creates no
     * directory.
     */
    public void setAppRootPath(String appRootPath) {
        this.appRootPath = appRootPath;
    }

}
