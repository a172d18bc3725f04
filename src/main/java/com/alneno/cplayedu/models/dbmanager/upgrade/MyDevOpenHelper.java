/*
 * Opens the greenDAO database with DevOpenHelper while making schema upgrades a no-op.
 */
package com.alneno.cplayedu.models.dbmanager.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alneno.cplayedu.models.greendao.gen.DaoMaster;

/**
 * dao升级
 */
public class MyDevOpenHelper extends DaoMaster.DevOpenHelper {
    public MyDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * With this empty body, DevOpenHelper's inherited drop-and-recreate of all tables never runs,
     * so existing rows survive a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级时不做任何处理
    }
}
