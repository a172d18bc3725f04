/*
 * Maps GameListTable objects to GAME_LIST_TABLE rows for greenDAO's AbstractDao. Each of the five
 * columns must keep its Properties ordinal, its createTable position, its bind index minus one and
 * its cursor offset equal. Writes go through bindValues, reads go through readKey and readEntity,
 * and the nullable _id key is copied into the entity after an insert. createTable also builds a
 * unique index over gameId, userId and gameActivityId, so at most one row can exist for each
 * combination of those three values.
 */
package com.alneno.cplayedu.models.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alneno.cplayedu.models.db.GameListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAME_LIST_TABLE".
*/
public class GameListTableDao extends AbstractDao<GameListTable, Long> {

    public static final String TABLENAME = "GAME_LIST_TABLE";

    /**
     * Properties of entity GameListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property IdLocal = new Property(0, Long.class, "IdLocal", true, "_id");
        /**
         * Primitive-typed properties are NOT NULL columns bound unconditionally; only IdLocal and
         * gameName may be null.
         */
        public final static Property GameId = new Property(1, long.class, "gameId", false, "GAME_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property GameName = new Property(3, String.class, "gameName", false, "GAME_NAME");
        public final static Property GameActivityId = new Property(4, long.class, "gameActivityId", false, "GAME_ACTIVITY_ID");
    }


    public GameListTableDao(DaoConfig config) {
        super(config);
    }
    
    public GameListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint string is reused for the index statement, so ifNotExists makes both
        // statements accept objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the index because the index refers to its columns.
        // Afterwards, an insert whose gameId, userId and gameActivityId all match a stored row
        // fails with a unique-constraint error; for example, a second (7, 2, 5) is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: IdLocal
                "\"GAME_ID\" INTEGER NOT NULL ," + // 1: gameId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"GAME_NAME\" TEXT," + // 3: gameName
                "\"GAME_ACTIVITY_ID\" INTEGER NOT NULL );"); // 4: gameActivityId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GAME_LIST_TABLE_GAME_ID_DESC_USER_ID_DESC_GAME_ACTIVITY_ID_DESC ON \"GAME_LIST_TABLE\"" +
                " (\"GAME_ID\" DESC,\"USER_ID\" DESC,\"GAME_ACTIVITY_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping a table in SQLite also removes its indexes, so the unique index needs no
        // separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LIST_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings resets the reused statement, gameId, userId and gameActivityId are
     * always bound to indexes 2, 3 and 5. The key at index 1 and gameName at index 4 are bound
     * only when non-null and are otherwise written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameListTable entity) {
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
        stmt.bindLong(2, entity.getGameId());
        stmt.bindLong(3, entity.getUserId());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }
        stmt.bindLong(5, entity.getGameActivityId());
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameListTable entity) {
        stmt.clearBindings();
 
        Long IdLocal = entity.getIdLocal();
        if (IdLocal != null) {
            stmt.bindLong(1, IdLocal);
        }
        stmt.bindLong(2, entity.getGameId());
        stmt.bindLong(3, entity.getUserId());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(4, gameName);
        }
        stmt.bindLong(5, entity.getGameActivityId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameListTable readEntity(Cursor cursor, int offset) {
        // Column order matches the constructor's parameters. With offset 0, gameActivityId comes
        // from column 4; with offset 2, it comes from column 6.
        GameListTable entity = new GameListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // IdLocal
            cursor.getLong(offset + 1), // gameId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameName
            cursor.getLong(offset + 4) // gameActivityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameListTable entity, int offset) {
        entity.setIdLocal(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setGameName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGameActivityId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameListTable entity, long rowId) {
        // Stores the assigned row id, so the entity now has a key and hasKey returns true.
        entity.setIdLocal(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameListTable entity) {
        if(entity != null) {
            return entity.getIdLocal();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameListTable entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getIdLocal() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
