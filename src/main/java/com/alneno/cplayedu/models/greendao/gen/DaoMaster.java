/*
 * Ties the four DAO classes to one database at SCHEMA_VERSION 1. Static helpers create or drop all
 * four tables; OpenHelper creates them when the database is first made, and DevOpenHelper rebuilds
 * them on any version change. The DaoMaster constructor registers each DAO class so its config can
 * be copied into new DaoSession objects, and newDevSession chains these steps: open a writable
 * database, wrap it, start a session.
 */
package com.alneno.cplayedu.models.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper; an existing database file stored with a different version
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each createTable also builds that table's indexes.
        ActivityListTableDao.createTable(db, ifNotExists);
        EducationalExperienceListTableDao.createTable(db, ifNotExists);
        GameJoinListTableDao.createTable(db, ifNotExists);
        GameListTableDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ActivityListTableDao.dropTable(db, ifExists);
        EducationalExperienceListTableDao.dropTable(db, ifExists);
        GameJoinListTableDao.dropTable(db, ifExists);
        GameListTableDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so a schema version change on this path wipes all stored rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate runs only for a new database, where none of the tables exist
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps a missing table from aborting the drop; every stored row is
            // lost, and onCreate then builds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass puts a DaoConfig for each class into daoConfigMap, which DaoSession reads;
     * a DAO left out here would make DaoSession's map lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ActivityListTableDao.class);
        registerDaoClass(EducationalExperienceListTableDao.class);
        registerDaoClass(GameJoinListTableDao.class);
        registerDaoClass(GameListTableDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means rows loaded by the same key within one session come back as the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
