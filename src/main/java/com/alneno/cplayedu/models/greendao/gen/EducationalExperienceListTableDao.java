/*
 * Maps EducationalExperienceListTable objects to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long local id. Properties gives each of the twenty columns an
 * ordinal, a Java type and a column name. createTable and dropTable manage the schema, including a
 * unique index over the user, activity, date plan and game columns. On writes, either bindValues
 * overload fills statement parameters 1 to 20 from an entity; on reads, readKey and the two
 * readEntity methods pull the same columns back by cursor offset. Column order in createTable,
 * Property ordinals, bind positions and cursor offsets must all stay in step.
 */
package com.alneno.cplayedu.models.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alneno.cplayedu.models.db.EducationalExperienceListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EDUCATIONAL_EXPERIENCE_LIST_TABLE".
 */
public class EducationalExperienceListTableDao extends AbstractDao<EducationalExperienceListTable, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable, which
     * repeat it rather than use this constant.
     */
    public static final String TABLENAME = "EDUCATIONAL_EXPERIENCE_LIST_TABLE";

    /**
     * Properties of entity EducationalExperienceListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, stored in SQLite's "_id" column. Each
         * ordinal equals the column's cursor offset delta in readEntity and is one less than its
         * bind position, so ordinal 0 binds at parameter 1.
         */
        public final static Property IdLocal = new Property(0, Long.class, "IdLocal", true, "_id");
        /**
         * Primitive types (long, int, boolean) map to NOT NULL columns and are always bound and
         * read directly; boxed types (Long, String, Boolean) map to nullable columns and go
         * through null checks.
         */
        public final static Property ActvitiyId = new Property(1, long.class, "actvitiyId", false, "ACTVITIY_ID");
        public final static Property ActivityGuid = new Property(2, String.class, "activityGuid", false, "ACTIVITY_GUID");
        public final static Property ActvitiyName = new Property(3, String.class, "actvitiyName", false, "ACTVITIY_NAME");
        public final static Property ActvitiyTypeId = new Property(4, int.class, "actvitiyTypeId", false, "ACTVITIY_TYPE_ID");
        public final static Property ActvitiyManager = new Property(5, String.class, "actvitiyManager", false, "ACTVITIY_MANAGER");
        public final static Property DateplanId = new Property(6, long.class, "dateplanId", false, "DATEPLAN_ID");
        public final static Property DateplanGuid = new Property(7, String.class, "dateplanGuid", false, "DATEPLAN_GUID");
        public final static Property GameId = new Property(8, long.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(9, String.class, "gameName", false, "GAME_NAME");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property GamePicList = new Property(11, String.class, "gamePicList", false, "GAME_PIC_LIST");
        public final static Property GameCompassPicList = new Property(12, String.class, "gameCompassPicList", false, "GAME_COMPASS_PIC_LIST");
        /**
         * Boxed Boolean, so the column holds three states: NULL, 0 or 1.
         */
        public final static Property GamePicIsSub = new Property(13, Boolean.class, "gamePicIsSub", false, "GAME_PIC_IS_SUB");
        public final static Property ActvitiyKeywords = new Property(14, String.class, "actvitiyKeywords", false, "ACTVITIY_KEYWORDS");
        public final static Property ActvitiySelectKeywords = new Property(15, String.class, "actvitiySelectKeywords", false, "ACTVITIY_SELECT_KEYWORDS");
        public final static Property ActvitiyContent = new Property(16, String.class, "actvitiyContent", false, "ACTVITIY_CONTENT");
        /**
         * Primitive boolean, stored as 0 or 1 in a NOT NULL INTEGER column.
         */
        public final static Property IsAllSubmissionSore = new Property(17, boolean.class, "isAllSubmissionSore", false, "IS_ALL_SUBMISSION_SORE");
        public final static Property UploadStatus = new Property(18, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property ExperTime = new Property(19, long.class, "experTime", false, "EXPER_TIME");
    }


    /**
     * Builds the DAO from configuration alone, with no session passed to the base class.
     */
    public EducationalExperienceListTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao along with the configuration.
     */
    public EducationalExperienceListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both statements gain "IF NOT EXISTS", so repeated calls succeed
        // when the table and index already exist; with false, a second call fails with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a fresh id when it is
        // inserted as NULL and does not reuse ids of deleted rows. The unique index makes a second
        // insert with the same user, activity, date plan id, date plan guid and game id fail with
        // a constraint error; SQLite treats NULLs as distinct there, so rows whose DATEPLAN_GUID
        // is NULL never collide on that column.
        db.execSQL("CREATE TABLE " + constraint + "\"EDUCATIONAL_EXPERIENCE_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: IdLocal
                "\"ACTVITIY_ID\" INTEGER NOT NULL ," + // 1: actvitiyId
                "\"ACTIVITY_GUID\" TEXT," + // 2: activityGuid
                "\"ACTVITIY_NAME\" TEXT," + // 3: actvitiyName
                "\"ACTVITIY_TYPE_ID\" INTEGER NOT NULL ," + // 4: actvitiyTypeId
                "\"ACTVITIY_MANAGER\" TEXT," + // 5: actvitiyManager
                "\"DATEPLAN_ID\" INTEGER NOT NULL ," + // 6: dateplanId
                "\"DATEPLAN_GUID\" TEXT," + // 7: dateplanGuid
                "\"GAME_ID\" INTEGER NOT NULL ," + // 8: gameId
                "\"GAME_NAME\" TEXT," + // 9: gameName
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"GAME_PIC_LIST\" TEXT," + // 11: gamePicList
                "\"GAME_COMPASS_PIC_LIST\" TEXT," + // 12: gameCompassPicList
                "\"GAME_PIC_IS_SUB\" INTEGER," + // 13: gamePicIsSub
                "\"ACTVITIY_KEYWORDS\" TEXT," + // 14: actvitiyKeywords
                "\"ACTVITIY_SELECT_KEYWORDS\" TEXT," + // 15: actvitiySelectKeywords
                "\"ACTVITIY_CONTENT\" TEXT," + // 16: actvitiyContent
                "\"IS_ALL_SUBMISSION_SORE\" INTEGER NOT NULL ," + // 17: isAllSubmissionSore
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 18: uploadStatus
                "\"EXPER_TIME\" INTEGER NOT NULL );"); // 19: experTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EDUCATIONAL_EXPERIENCE_LIST_TABLE_USER_ID_DESC_ACTVITIY_ID_DESC_DATEPLAN_ID_DESC_DATEPLAN_GUID_DESC_GAME_ID_DESC ON \"EDUCATIONAL_EXPERIENCE_LIST_TABLE\"" +
                " (\"USER_ID\" DESC," + // 0: userId
                "\"ACTVITIY_ID\" DESC," + // 1: actvitiyId
                "\"DATEPLAN_ID\" DESC," + // 2: dateplanId
                "\"DATEPLAN_GUID\" DESC," + // 3: dateplanGuid
                "\"GAME_ID\" DESC);"); // 4: gameId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error. SQLite drops the
        // table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDUCATIONAL_EXPERIENCE_LIST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EducationalExperienceListTable entity) {
        // Statements can be reused across entities, so clearing first makes every parameter start
        // as NULL; without it, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            // A null IdLocal leaves parameter 1 as NULL, so an insert gets a new autoincrement id;
            // a set IdLocal writes the row under that id.
            stmt.bindLong(1, IdLocal);
        }
        // Primitive getters cannot return null, so NOT NULL columns are bound without a check.
        stmt.bindLong(2, entity.getActvitiyId());
 
        String activityGuid = entity.getActivityGuid();
        if (activityGuid != null) {
            stmt.bindString(3, activityGuid);
        }
 
        String actvitiyName = entity.getActvitiyName();
        if (actvitiyName != null) {
            stmt.bindString(4, actvitiyName);
        }
        stmt.bindLong(5, entity.getActvitiyTypeId());
 
        String actvitiyManager = entity.getActvitiyManager();
        if (actvitiyManager != null) {
            stmt.bindString(6, actvitiyManager);
        }
        stmt.bindLong(7, entity.getDateplanId());
 
        String dateplanGuid = entity.getDateplanGuid();
        if (dateplanGuid != null) {
            stmt.bindString(8, dateplanGuid);
        }
        stmt.bindLong(9, entity.getGameId());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(10, gameName);
        }
        stmt.bindLong(11, entity.getUserId());
 
        String gamePicList = entity.getGamePicList();
        if (gamePicList != null) {
            stmt.bindString(12, gamePicList);
        }
 
        String gameCompassPicList = entity.getGameCompassPicList();
        if (gameCompassPicList != null) {
            stmt.bindString(13, gameCompassPicList);
        }
 
        Boolean gamePicIsSub = entity.getGamePicIsSub();
        if (gamePicIsSub != null) {
            // True binds 1 and false binds 0; a null Boolean stays unbound, so the column keeps
            // NULL and readEntity turns it back into null.
            stmt.bindLong(14, gamePicIsSub ? 1L: 0L);
        }
 
        String actvitiyKeywords = entity.getActvitiyKeywords();
        if (actvitiyKeywords != null) {
            stmt.bindString(15, actvitiyKeywords);
        }
 
        String actvitiySelectKeywords = entity.getActvitiySelectKeywords();
        if (actvitiySelectKeywords != null) {
            stmt.bindString(16, actvitiySelectKeywords);
        }
 
        String actvitiyContent = entity.getActvitiyContent();
        if (actvitiyContent != null) {
            stmt.bindString(17, actvitiyContent);
        }
        // A primitive boolean is always bound, as 1 or 0, satisfying the NOT NULL constraint.
        stmt.bindLong(18, entity.getIsAllSubmissionSore() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadStatus());
        // Last of twenty parameters: bind position 20 matches ordinal 19 and cursor offset + 19.
        stmt.bindLong(20, entity.getExperTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; any column
     * change must be applied to both so they bind identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EducationalExperienceListTable entity) {
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
        stmt.bindLong(2, entity.getActvitiyId());
 
        String activityGuid = entity.getActivityGuid();
        if (activityGuid != null) {
            stmt.bindString(3, activityGuid);
        }
 
        String actvitiyName = entity.getActvitiyName();
        if (actvitiyName != null) {
            stmt.bindString(4, actvitiyName);
        }
        stmt.bindLong(5, entity.getActvitiyTypeId());
 
        String actvitiyManager = entity.getActvitiyManager();
        if (actvitiyManager != null) {
            stmt.bindString(6, actvitiyManager);
        }
        stmt.bindLong(7, entity.getDateplanId());
 
        String dateplanGuid = entity.getDateplanGuid();
        if (dateplanGuid != null) {
            stmt.bindString(8, dateplanGuid);
        }
        stmt.bindLong(9, entity.getGameId());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(10, gameName);
        }
        stmt.bindLong(11, entity.getUserId());
 
        String gamePicList = entity.getGamePicList();
        if (gamePicList != null) {
            stmt.bindString(12, gamePicList);
        }
 
        String gameCompassPicList = entity.getGameCompassPicList();
        if (gameCompassPicList != null) {
            stmt.bindString(13, gameCompassPicList);
        }
 
        Boolean gamePicIsSub = entity.getGamePicIsSub();
        if (gamePicIsSub != null) {
            stmt.bindLong(14, gamePicIsSub ? 1L: 0L);
        }
 
        String actvitiyKeywords = entity.getActvitiyKeywords();
        if (actvitiyKeywords != null) {
            stmt.bindString(15, actvitiyKeywords);
        }
 
        String actvitiySelectKeywords = entity.getActvitiySelectKeywords();
        if (actvitiySelectKeywords != null) {
            stmt.bindString(16, actvitiySelectKeywords);
        }
 
        String actvitiyContent = entity.getActvitiyContent();
        if (actvitiyContent != null) {
            stmt.bindString(17, actvitiyContent);
        }
        stmt.bindLong(18, entity.getIsAllSubmissionSore() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadStatus());
        stmt.bindLong(20, entity.getExperTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; with offset 3,
        // the key is read from column 3, and a NULL there returns null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EducationalExperienceListTable readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order, which matches the column order.
        // Nullable columns are checked with isNull first so a NULL becomes a Java null instead of
        // a numeric default; NOT NULL columns are read directly. Booleans come back through
        // getShort compared with 0, so a stored 1 gives true and a stored 0 gives false.
        EducationalExperienceListTable entity = new EducationalExperienceListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // IdLocal
            cursor.getLong(offset + 1), // actvitiyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityGuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actvitiyName
            cursor.getInt(offset + 4), // actvitiyTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actvitiyManager
            cursor.getLong(offset + 6), // dateplanId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dateplanGuid
            cursor.getLong(offset + 8), // gameId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gameName
            cursor.getLong(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gamePicList
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gameCompassPicList
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // gamePicIsSub
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // actvitiyKeywords
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actvitiySelectKeywords
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // actvitiyContent
            cursor.getShort(offset + 17) != 0, // isAllSubmissionSore
            cursor.getInt(offset + 18), // uploadStatus
            cursor.getLong(offset + 19) // experTime
        );
        // A new object on each call; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EducationalExperienceListTable entity, int offset) {
        // Fills an existing entity in place through its setters, using the same offsets and null
        // rules as the constructing readEntity, so every field is overwritten, including the key.
        entity.setIdLocal(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActvitiyId(cursor.getLong(offset + 1));
        entity.setActivityGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActvitiyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActvitiyTypeId(cursor.getInt(offset + 4));
        entity.setActvitiyManager(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateplanId(cursor.getLong(offset + 6));
        entity.setDateplanGuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGameId(cursor.getLong(offset + 8));
        entity.setGameName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setGamePicList(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGameCompassPicList(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGamePicIsSub(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setActvitiyKeywords(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActvitiySelectKeywords(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setActvitiyContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // NOT NULL column, so no isNull check: any non-zero short becomes true.
        entity.setIsAllSubmissionSore(cursor.getShort(offset + 17) != 0);
        entity.setUploadStatus(cursor.getInt(offset + 18));
        entity.setExperTime(cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EducationalExperienceListTable entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later update or delete
        // calls find the row by key; with AUTOINCREMENT, the rowid is the "_id" value.
        entity.setIdLocal(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EducationalExperienceListTable entity) {
        // A null entity and an entity without an id both yield null.
        if(entity != null) {
            return entity.getIdLocal();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EducationalExperienceListTable entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException; an entity not yet inserted with a null IdLocal returns false.
        return entity.getIdLocal() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type are mutable, which matches the
        // setter-based readEntity and updateKeyAfterInsert above.
        return true;
    }
    
}
