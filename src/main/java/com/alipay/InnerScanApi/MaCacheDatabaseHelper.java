/*
 * Creates and versions the SQLite file for cached scan results; each distinct scanResultString has
 * one row, because that column is the primary key.
 */
package com.alipay.InnerScanApi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaCacheDatabaseHelper extends SQLiteOpenHelper {





    private static final String DATABASE_NAME = "glass_scan_result_local_cache.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "alipay_scan_results";

    /**
     * Column names must match those MaCacheManager reads and writes; timestamp holds the write
     * time in milliseconds, which drives oldest-first eviction.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "scanResultString TEXT PRIMARY KEY, " +
                    "shopName TEXT, " +
                    "extInfo TEXT, " +
                    "logo TEXT, " +
                    "amount TEXT, " +
                    "isBle INTEGER, " +
                    "transCurrency TEXT, " +
                    "transCurrencyName TEXT, " +
                    "timestamp INTEGER" +
                    ")";

    public MaCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every cached row: the table is dropped and recreated empty,
        // not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
