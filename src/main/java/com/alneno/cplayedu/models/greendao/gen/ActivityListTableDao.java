/*
 * Maps ActivityListTable entities to rows of the ACTIVITY_LIST_TABLE SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table and its unique index. The two bindValues
 * overloads write an entity's fields into a prepared statement as parameters 1 to 13, and readKey
 * and the two readEntity methods read them back from a cursor starting at a given column offset.
 * The local row id is the primary key: updateKeyAfterInsert fills it from the insert's rowId, and
 * getKey and hasKey read it. Column order in Properties, the CREATE statement, bindValues and
 * readEntity must stay the same.
 */
package com.alneno.cplayedu.models.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alneno.cplayedu.models.db.ActivityListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY_LIST_TABLE".
*/
public class ActivityListTableDao extends AbstractDao<ActivityListTable, Long> {

    /**
     * Table name reported to greenDAO; createTable and dropTable repeat it as literal text, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "ACTIVITY_LIST_TABLE";

    /**
     * Properties of entity ActivityListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal (the cursor column offset, and the bind index minus
         * one), Java type, property name, primary-key flag and column name; IdLocal is the only
         * key and maps to "_id".
         */
        public final static Property IdLocal = new Property(0, Long.class, "IdLocal", true, "_id");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * userId, activityType, the start, end and activity dates and activityDateplanId are
         * primitives, so their columns are NOT NULL and are read without a null check.
         */
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        public final static Property ActivityName = new Property(3, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property ActivityType = new Property(4, int.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property ActivityStartTime = new Property(5, long.class, "activityStartTime", false, "ACTIVITY_START_TIME");
        public final static Property ActivityEndTime = new Property(6, long.class, "activityEndTime", false, "ACTIVITY_END_TIME");
        public final static Property ActivityGuid = new Property(7, String.class, "activityGuid", false, "ACTIVITY_GUID");
        public final static Property ActivityDateplanId = new Property(8, int.class, "activityDateplanId", false, "ACTIVITY_DATEPLAN_ID");
        public final static Property ActivityDateplanGuid = new Property(9, String.class, "activityDateplanGuid", false, "ACTIVITY_DATEPLAN_GUID");
        public final static Property Activitydate = new Property(10, long.class, "activitydate", false, "ACTIVITYDATE");
        public final static Property ActivityFeedbackKeywords = new Property(11, String.class, "activityFeedbackKeywords", false, "ACTIVITY_FEEDBACK_KEYWORDS");
        public final static Property ActivityTeacher = new Property(12, String.class, "activityTeacher", false, "ACTIVITY_TEACHER");
    }


    public ActivityListTableDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both CREATE TABLE and CREATE UNIQUE INDEX, so with ifNotExists
        // true a second call on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns match primitive fields and nullable ones match Long or String fields;
        // the index built next makes (ACTIVITY_ID, ACTIVITY_DATEPLAN_ID, USER_ID) unique, so
        // inserting a second row with the same triple fails, while SQLite treats NULL ACTIVITY_IDs
        // as distinct and does not reject them.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: IdLocal
                "\"ACTIVITY_ID\" INTEGER," + // 1: activityId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"ACTIVITY_NAME\" TEXT," + // 3: activityName
                "\"ACTIVITY_TYPE\" INTEGER NOT NULL ," + // 4: activityType
                "\"ACTIVITY_START_TIME\" INTEGER NOT NULL ," + // 5: activityStartTime
                "\"ACTIVITY_END_TIME\" INTEGER NOT NULL ," + // 6: activityEndTime
                "\"ACTIVITY_GUID\" TEXT," + // 7: activityGuid
                "\"ACTIVITY_DATEPLAN_ID\" INTEGER NOT NULL ," + // 8: activityDateplanId
                "\"ACTIVITY_DATEPLAN_GUID\" TEXT," + // 9: activityDateplanGuid
                "\"ACTIVITYDATE\" INTEGER NOT NULL ," + // 10: activitydate
                "\"ACTIVITY_FEEDBACK_KEYWORDS\" TEXT," + // 11: activityFeedbackKeywords
                "\"ACTIVITY_TEACHER\" TEXT);"); // 12: activityTeacher
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX "+ constraint +"IDX_ACTIVITY_LIST_TABLE_ACTIVITY_ID_DESC_ACTIVITY_DATEPLAN_ID_DESC_USER_ID_DESC ON " +
                "\"ACTIVITY_LIST_TABLE\" (" +
                "\"ACTIVITY_ID\" DESC," +
                "\"ACTIVITY_DATEPLAN_ID\" DESC," +
                "\"USER_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "ACTIVITY_LIST_TABLE"; SQLite drops the
        // table's index with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_LIST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityListTable entity) {
        // The statement is reused and null fields are skipped rather than bound, so without
        // clearing, a value bound for an earlier entity would stay at that index and be written
        // instead of NULL.
        stmt.clearBindings();
 
        // Bind index is property ordinal plus one because SQLite parameters are 1-based: IdLocal
        // (ordinal 0) goes to 1, activityTeacher (ordinal 12) to 13.
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            // When IdLocal is null, parameter 1 stays NULL and the AUTOINCREMENT column assigns a
            // new id on insert.
            stmt.bindLong(1, IdLocal);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
        // Primitive fields are bound every time; they cannot be null and their columns are NOT
        // NULL.
        stmt.bindLong(3, entity.getUserId());
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(4, activityName);
        }
        stmt.bindLong(5, entity.getActivityType());
        stmt.bindLong(6, entity.getActivityStartTime());
        stmt.bindLong(7, entity.getActivityEndTime());
 
        String activityGuid = entity.getActivityGuid();
        if (activityGuid != null) {
            stmt.bindString(8, activityGuid);
        }
        stmt.bindLong(9, entity.getActivityDateplanId());
 
        String activityDateplanGuid = entity.getActivityDateplanGuid();
        if (activityDateplanGuid != null) {
            stmt.bindString(10, activityDateplanGuid);
        }
        stmt.bindLong(11, entity.getActivitydate());
 
        String activityFeedbackKeywords = entity.getActivityFeedbackKeywords();
        if (activityFeedbackKeywords != null) {
            stmt.bindString(12, activityFeedbackKeywords);
        }
 
        String activityTeacher = entity.getActivityTeacher();
        if (activityTeacher != null) {
            stmt.bindString(13, activityTeacher);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, on the platform SQLiteStatement; a column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityListTable entity) {
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
        stmt.bindLong(3, entity.getUserId());
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(4, activityName);
        }
        stmt.bindLong(5, entity.getActivityType());
        stmt.bindLong(6, entity.getActivityStartTime());
        stmt.bindLong(7, entity.getActivityEndTime());
 
        String activityGuid = entity.getActivityGuid();
        if (activityGuid != null) {
            stmt.bindString(8, activityGuid);
        }
        stmt.bindLong(9, entity.getActivityDateplanId());
 
        String activityDateplanGuid = entity.getActivityDateplanGuid();
        if (activityDateplanGuid != null) {
            stmt.bindString(10, activityDateplanGuid);
        }
        stmt.bindLong(11, entity.getActivitydate());
 
        String activityFeedbackKeywords = entity.getActivityFeedbackKeywords();
        if (activityFeedbackKeywords != null) {
            stmt.bindString(12, activityFeedbackKeywords);
        }
 
        String activityTeacher = entity.getActivityTeacher();
        if (activityTeacher != null) {
            stmt.bindString(13, activityTeacher);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActivityListTable readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and values are passed in
        // Properties order, which must match the constructor's parameter order. Nullable columns
        // are checked with isNull because Cursor.getLong and getString on NULL would not keep the
        // null, while primitive columns are read directly.
        ActivityListTable entity = new ActivityListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // IdLocal
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
            cursor.getInt(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityName
            cursor.getInt(offset + 4), // activityType
            cursor.getLong(offset + 5), // activityStartTime
            cursor.getLong(offset + 6), // activityEndTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // activityGuid
            cursor.getInt(offset + 8), // activityDateplanId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // activityDateplanGuid
            cursor.getLong(offset + 10), // activitydate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // activityFeedbackKeywords
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // activityTeacher
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivityListTable entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // form, so both readEntity methods must change together.
        entity.setIdLocal(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setActivityName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityType(cursor.getInt(offset + 4));
        entity.setActivityStartTime(cursor.getLong(offset + 5));
        entity.setActivityEndTime(cursor.getLong(offset + 6));
        entity.setActivityGuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActivityDateplanId(cursor.getInt(offset + 8));
        entity.setActivityDateplanGuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActivitydate(cursor.getLong(offset + 10));
        entity.setActivityFeedbackKeywords(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivityTeacher(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActivityListTable entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it equals the SQLite rowid, so the rowId returned by
        // the insert becomes the entity's IdLocal.
        entity.setIdLocal(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivityListTable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getIdLocal();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityListTable entity) {
        // The entity must be non-null here, unlike getKey; a null IdLocal means the row has not
        // been inserted or loaded.
        return entity.getIdLocal() != null;
    }

    /** 返回是否可以修改表中的现有实体 */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity.
        return true;
    }
    
}
