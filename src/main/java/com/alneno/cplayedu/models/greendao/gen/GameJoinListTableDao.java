/*
 * Maps GameJoinListTable objects to rows of the GAME_JOIN_LIST_TABLE SQLite table for greenDAO's
 * AbstractDao, which uses createTable and dropTable for schema setup and the bind and read methods
 * for writes and queries. Writes go from the entity through bindValues into statement parameters 1
 * to 18, and reads go from cursor columns offset+0 to offset+17 through readEntity back into an
 * entity. Four things must stay aligned: the Properties ordinals, the column order in createTable,
 * the bind indexes and the cursor offsets. A column added or moved therefore has to change all
 * four together. The row key is the nullable _id, which is copied from the row id into the entity
 * after an insert.
 */
package com.alneno.cplayedu.models.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alneno.cplayedu.models.db.GameJoinListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAME_JOIN_LIST_TABLE".
*/
public class GameJoinListTableDao extends AbstractDao<GameJoinListTable, Long> {

    /**
     * The same name is repeated literally in the SQL of createTable and dropTable, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "GAME_JOIN_LIST_TABLE";

    /**
     * Properties of entity GameJoinListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its column ordinal: it equals the position in
         * createTable, the offset added in readEntity and the bind index minus one. The true flag
         * marks IdLocal as the primary key, whose column is named _id rather than after the field.
         */
        public final static Property IdLocal = new Property(0, Long.class, "IdLocal", true, "_id");
        public final static Property JoinStudentNumber = new Property(1, String.class, "joinStudentNumber", false, "JOIN_STUDENT_NUMBER");
        public final static Property JoinStudentName = new Property(2, String.class, "joinStudentName", false, "JOIN_STUDENT_NAME");
        /**
         * Primitive types (long, int, boolean) mark columns created NOT NULL and bound without a
         * null check, while String and Long mark nullable columns that are bound only when
         * non-null.
         */
        public final static Property JoinActvitiyId = new Property(3, long.class, "joinActvitiyId", false, "JOIN_ACTVITIY_ID");
        public final static Property JoinActivityGuid = new Property(4, String.class, "joinActivityGuid", false, "JOIN_ACTIVITY_GUID");
        public final static Property JoinDateplanId = new Property(5, long.class, "joinDateplanId", false, "JOIN_DATEPLAN_ID");
        public final static Property JoinDateplanGuid = new Property(6, String.class, "joinDateplanGuid", false, "JOIN_DATEPLAN_GUID");
        public final static Property JoinActvitiyStartTime = new Property(7, long.class, "joinActvitiyStartTime", false, "JOIN_ACTVITIY_START_TIME");
        public final static Property JoinActvitiyEndTime = new Property(8, long.class, "joinActvitiyEndTime", false, "JOIN_ACTVITIY_END_TIME");
        public final static Property JoinGameId = new Property(9, long.class, "joinGameId", false, "JOIN_GAME_ID");
        public final static Property JoinGameStartTime = new Property(10, long.class, "joinGameStartTime", false, "JOIN_GAME_START_TIME");
        public final static Property JoinGameEndTime = new Property(11, long.class, "joinGameEndTime", false, "JOIN_GAME_END_TIME");
        public final static Property LastSoreChangeTime = new Property(12, long.class, "lastSoreChangeTime", false, "LAST_SORE_CHANGE_TIME");
        public final static Property UserId = new Property(13, long.class, "userId", false, "USER_ID");
        public final static Property JoinStars = new Property(14, int.class, "joinStars", false, "JOIN_STARS");
        public final static Property TypeId = new Property(15, int.class, "typeId", false, "TYPE_ID");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsSubmission = new Property(16, boolean.class, "isSubmission", false, "IS_SUBMISSION");
        public final static Property UploadStatus = new Property(17, int.class, "uploadStatus", false, "UPLOAD_STATUS");
    }


    public GameJoinListTableDao(DaoConfig config) {
        super(config);
    }
    
    public GameJoinListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting it as NULL makes SQLite assign a
        // new row id that is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_JOIN_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: IdLocal
                "\"JOIN_STUDENT_NUMBER\" TEXT," + // 1: joinStudentNumber
                "\"JOIN_STUDENT_NAME\" TEXT," + // 2: joinStudentName
                "\"JOIN_ACTVITIY_ID\" INTEGER NOT NULL ," + // 3: joinActvitiyId
                "\"JOIN_ACTIVITY_GUID\" TEXT," + // 4: joinActivityGuid
                "\"JOIN_DATEPLAN_ID\" INTEGER NOT NULL ," + // 5: joinDateplanId
                "\"JOIN_DATEPLAN_GUID\" TEXT," + // 6: joinDateplanGuid
                "\"JOIN_ACTVITIY_START_TIME\" INTEGER NOT NULL ," + // 7: joinActvitiyStartTime
                "\"JOIN_ACTVITIY_END_TIME\" INTEGER NOT NULL ," + // 8: joinActvitiyEndTime
                "\"JOIN_GAME_ID\" INTEGER NOT NULL ," + // 9: joinGameId
                "\"JOIN_GAME_START_TIME\" INTEGER NOT NULL ," + // 10: joinGameStartTime
                "\"JOIN_GAME_END_TIME\" INTEGER NOT NULL ," + // 11: joinGameEndTime
                "\"LAST_SORE_CHANGE_TIME\" INTEGER NOT NULL ," + // 12: lastSoreChangeTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 13: userId
                "\"JOIN_STARS\" INTEGER NOT NULL ," + // 14: joinStars
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 15: typeId
                "\"IS_SUBMISSION\" INTEGER NOT NULL ," + // 16: isSubmission
                "\"UPLOAD_STATUS\" INTEGER NOT NULL );"); // 17: uploadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_JOIN_LIST_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, where parameter n holds the column with
     * ordinal n-1. For example, joinStars (ordinal 14) goes to index 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameJoinListTable entity) {
        // The statement is reused between calls, so earlier values are cleared first. Without
        // this, a null field would keep the previous entity's value instead of being written as
        // NULL.
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        // A null IdLocal is left unbound, which SQLite treats as NULL, so AUTOINCREMENT picks the
        // key.
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
 
        String joinStudentNumber = entity.getJoinStudentNumber();
        if (joinStudentNumber != null) {
            stmt.bindString(2, joinStudentNumber);
        }
 
        String joinStudentName = entity.getJoinStudentName();
        if (joinStudentName != null) {
            stmt.bindString(3, joinStudentName);
        }
        // Primitive getters cannot return null, so these NOT NULL columns are bound without a
        // check.
        stmt.bindLong(4, entity.getJoinActvitiyId());
 
        String joinActivityGuid = entity.getJoinActivityGuid();
        if (joinActivityGuid != null) {
            stmt.bindString(5, joinActivityGuid);
        }
        stmt.bindLong(6, entity.getJoinDateplanId());
 
        String joinDateplanGuid = entity.getJoinDateplanGuid();
        if (joinDateplanGuid != null) {
            stmt.bindString(7, joinDateplanGuid);
        }
        stmt.bindLong(8, entity.getJoinActvitiyStartTime());
        stmt.bindLong(9, entity.getJoinActvitiyEndTime());
        stmt.bindLong(10, entity.getJoinGameId());
        stmt.bindLong(11, entity.getJoinGameStartTime());
        stmt.bindLong(12, entity.getJoinGameEndTime());
        stmt.bindLong(13, entity.getLastSoreChangeTime());
        stmt.bindLong(14, entity.getUserId());
        stmt.bindLong(15, entity.getJoinStars());
        stmt.bindLong(16, entity.getTypeId());
        // The boolean is written as 1 or 0, and readEntity turns it back with != 0.
        stmt.bindLong(17, entity.getIsSubmission() ? 1L: 0L);
        stmt.bindLong(18, entity.getUploadStatus());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Both overloads must change together, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameJoinListTable entity) {
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
 
        String joinStudentNumber = entity.getJoinStudentNumber();
        if (joinStudentNumber != null) {
            stmt.bindString(2, joinStudentNumber);
        }
 
        String joinStudentName = entity.getJoinStudentName();
        if (joinStudentName != null) {
            stmt.bindString(3, joinStudentName);
        }
        stmt.bindLong(4, entity.getJoinActvitiyId());
 
        String joinActivityGuid = entity.getJoinActivityGuid();
        if (joinActivityGuid != null) {
            stmt.bindString(5, joinActivityGuid);
        }
        stmt.bindLong(6, entity.getJoinDateplanId());
 
        String joinDateplanGuid = entity.getJoinDateplanGuid();
        if (joinDateplanGuid != null) {
            stmt.bindString(7, joinDateplanGuid);
        }
        stmt.bindLong(8, entity.getJoinActvitiyStartTime());
        stmt.bindLong(9, entity.getJoinActvitiyEndTime());
        stmt.bindLong(10, entity.getJoinGameId());
        stmt.bindLong(11, entity.getJoinGameStartTime());
        stmt.bindLong(12, entity.getJoinGameEndTime());
        stmt.bindLong(13, entity.getLastSoreChangeTime());
        stmt.bindLong(14, entity.getUserId());
        stmt.bindLong(15, entity.getJoinStars());
        stmt.bindLong(16, entity.getTypeId());
        stmt.bindLong(17, entity.getIsSubmission() ? 1L: 0L);
        stmt.bindLong(18, entity.getUploadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, matching the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameJoinListTable readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which is the column ordinal
        // order. The offset lets the entity's columns start partway through a wider cursor; for
        // example, with offset 3, uploadStatus is read from column 20.
        GameJoinListTable entity = new GameJoinListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // IdLocal
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // joinStudentNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // joinStudentName
            cursor.getLong(offset + 3), // joinActvitiyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // joinActivityGuid
            cursor.getLong(offset + 5), // joinDateplanId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // joinDateplanGuid
            cursor.getLong(offset + 7), // joinActvitiyStartTime
            cursor.getLong(offset + 8), // joinActvitiyEndTime
            cursor.getLong(offset + 9), // joinGameId
            cursor.getLong(offset + 10), // joinGameStartTime
            cursor.getLong(offset + 11), // joinGameEndTime
            cursor.getLong(offset + 12), // lastSoreChangeTime
            cursor.getLong(offset + 13), // userId
            cursor.getInt(offset + 14), // joinStars
            cursor.getInt(offset + 15), // typeId
            cursor.getShort(offset + 16) != 0, // isSubmission
            cursor.getInt(offset + 17) // uploadStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameJoinListTable entity, int offset) {
        // Refills an existing object instead of building a new one, using the same offsets and
        // null handling as the constructor-based overload.
        entity.setIdLocal(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJoinStudentNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJoinStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJoinActvitiyId(cursor.getLong(offset + 3));
        entity.setJoinActivityGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJoinDateplanId(cursor.getLong(offset + 5));
        entity.setJoinDateplanGuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJoinActvitiyStartTime(cursor.getLong(offset + 7));
        entity.setJoinActvitiyEndTime(cursor.getLong(offset + 8));
        entity.setJoinGameId(cursor.getLong(offset + 9));
        entity.setJoinGameStartTime(cursor.getLong(offset + 10));
        entity.setJoinGameEndTime(cursor.getLong(offset + 11));
        entity.setLastSoreChangeTime(cursor.getLong(offset + 12));
        entity.setUserId(cursor.getLong(offset + 13));
        entity.setJoinStars(cursor.getInt(offset + 14));
        entity.setTypeId(cursor.getInt(offset + 15));
        // Any nonzero stored value reads back as true, not only 1.
        entity.setIsSubmission(cursor.getShort(offset + 16) != 0);
        entity.setUploadStatus(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameJoinListTable entity, long rowId) {
        // Copies the row id assigned by the insert into the entity, so later updates and deletes
        // address the same row. The same value is returned as the key.
        entity.setIdLocal(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameJoinListTable entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIdLocal();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameJoinListTable entity) {
        // Unlike getKey, this dereferences the entity directly, so it requires a non-null
        // argument. It returns false only while IdLocal is unset.
        return entity.getIdLocal() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always true here, so AbstractDao treats GameJoinListTable objects as updatable.
        return true;
    }
    
}
