/*
 * Process-wide cache of scan results in SQLite, capped at MAX_CACHE_SIZE rows. A single instance,
 * built from the application context, owns a MaCacheDatabaseHelper and a single-thread executor.
 * Methods that take a callback queue their work on that executor, so they run one after another in
 * submission order. The Sync methods do the same work on the caller's thread instead. Each upsert
 * replaces any row with the same scanResultString and stamps the current time; in the same
 * transaction it then evicts the oldest rows by that timestamp until the count is back at the cap.
 */
package com.alipay.InnerScanApi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.glass.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MaCacheManager {



    /**
     * Must match the table name in MaCacheDatabaseHelper, which owns the schema.
     */
    private static final String TABLE_NAME = "alipay_scan_results";
    /**
     * Upper bound on stored rows, enforced after each upsert and also used as the row limit in
     * getAll.
     */
    private static final int MAX_CACHE_SIZE = 100;


    /**
     * Receives results from the asynchronous methods; apart from the early rejection in upsert, it
     * is invoked on the executor thread, not the caller's.
     */
    public interface SimpleCallback<T> {
        void onResult(T result);
    }

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static  MaCacheManager instance;
    private final MaCacheDatabaseHelper dbHelper;
    /**
     * A single worker thread, so queued operations never overlap one another.
     */
    private final ExecutorService executor ;

    private final String TAG = "MaCacheManager";

    private MaCacheManager(Context context) {
        executor = Executors.newSingleThreadExecutor();
        dbHelper = new MaCacheDatabaseHelper(context);
    }

    public static synchronized MaCacheManager getInstance(Context context) {
        if (instance == null) {
            // Because the application context is stored, the first caller's own context is not
            // held for the life of the process.
            instance = new MaCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    private ContentValues toContentValues(AlipayScanResult result) {
        ContentValues values = new ContentValues();
        values.put("scanResultString", result.scanResultString);
        values.put("shopName", result.shopName);
        values.put("extInfo", result.extInfo);
        values.put("logo", result.logo);
        values.put("amount", result.amount);
        values.put("isBle", result.isBle ? 1 : 0);
        values.put("transCurrency", result.transCurrency);
        values.put("transCurrencyName", result.transCurrencyName);
        // The write time becomes the eviction key, so saving an existing key again makes its row
        // the newest.
        values.put("timestamp", System.currentTimeMillis());
        return values;
    }

    /**
     * Reads each column by name and throws if one is missing; timestamp is not copied back into
     * the result.
     */
    private AlipayScanResult cursorToResult(android.database.Cursor cursor) {
        AlipayScanResult result = new AlipayScanResult();
        result.scanResultString = cursor.getString(cursor.getColumnIndexOrThrow("scanResultString"));
        result.shopName = cursor.getString(cursor.getColumnIndexOrThrow("shopName"));
        result.extInfo = cursor.getString(cursor.getColumnIndexOrThrow("extInfo"));
        result.logo = cursor.getString(cursor.getColumnIndexOrThrow("logo"));
        result.amount = cursor.getString(cursor.getColumnIndexOrThrow("amount"));
        result.isBle = cursor.getInt(cursor.getColumnIndexOrThrow("isBle")) == 1;
        result.transCurrency = cursor.getString(cursor.getColumnIndexOrThrow("transCurrency"));
        result.transCurrencyName = cursor.getString(cursor.getColumnIndexOrThrow("transCurrencyName"));
        return result;
    }



    /**
     * Two-step eviction: it reads the keys of the deleteCount oldest rows, then deletes them by
     * key with one bound placeholder each. For deleteCount 3, the where clause becomes
     * scanResultString IN (?,?,?).
     */
    private void deleteOldest(SQLiteDatabase db, int deleteCount) {
        // 查出最老记录
        Cursor cursor = db.rawQuery(
                "SELECT " + "scanResultString" + " FROM " + TABLE_NAME +
                        " ORDER BY timestamp ASC LIMIT " + deleteCount, null);

        List<String> oldKeys = new ArrayList<>();
        while (cursor.moveToNext()) {
            oldKeys.add(cursor.getString(0));
        }
        cursor.close();

        // When no keys are found, the delete is skipped.
        if (!oldKeys.isEmpty()) {
            // 创建占位符 "?,?,?"
            String placeholders = String.join(",", Collections.nCopies(oldKeys.size(), "?"));
            String whereClause = "scanResultString" + " IN (" + placeholders + ")";

            db.delete(TABLE_NAME, whereClause, oldKeys.toArray(new String[0]));
        }
    }

    /**
     * Single-statement eviction: the subquery picks the ROWIDs with the deleteCount smallest
     * timestamps and the outer DELETE removes them, with the count passed as a bound argument.
     */
    private void deleteOldest_v2(SQLiteDatabase db,int deleteCount) {
        // Zero or negative counts return at once without touching the table.
        if (deleteCount <= 0) return;


        String sql = "DELETE FROM " + TABLE_NAME +
                " WHERE ROWID IN (" +
                "SELECT ROWID FROM " + TABLE_NAME +
                " ORDER BY timestamp ASC" + " LIMIT ?" + ")";

        db.execSQL(sql, new Object[]{deleteCount});
    }


    /**
     * Counts rows through DatabaseUtils.queryNumEntries and narrows the long result to int.
     */
    private int getRowCount_v2( SQLiteDatabase db) {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    /**
     * Gives the same count as getRowCount_v2 through a raw COUNT(*) query; returns 0 if the cursor
     * has no row.
     */
    private int getRowCount( SQLiteDatabase db) {
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = (int) cursor.getLong(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Asynchronous insert-or-replace. The key is checked on the caller's thread: a null or
     * whitespace-only scanResultString reports false at once, without touching the database.
     * Otherwise the insert, the count and any eviction share one transaction on the executor. The
     * callback then gets true unless insertWithOnConflict returned -1.
     */
    public void upsert(AlipayScanResult result, SimpleCallback<Boolean> callback) {
        Log.i(TAG, "upsert, scanresult = " + (result == null ? "null" : result.scanResultString));
        if( result.scanResultString == null || result.scanResultString.trim().isEmpty()){
            if(null != callback){
                callback.onResult(false);
            }
            return;
        }
        executor.execute(() -> {
            SQLiteDatabase db = null;
            try {
                long startTime = System.currentTimeMillis();
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();

                // CONFLICT_REPLACE removes an existing row with the same key before inserting, so
                // the row count rises only for new keys.
                long id = db.insertWithOnConflict(TABLE_NAME, null, toContentValues(result), SQLiteDatabase.CONFLICT_REPLACE);

                int totalCount = getRowCount_v2(db);
                // Example: a new key arrives with 100 rows stored, the count becomes 101, and
                // deleteOldest_v2 removes 101 - 100 = 1 row, the one with the smallest timestamp.
                if (totalCount > MAX_CACHE_SIZE) {
                    Log.i(TAG, "db count > MAX_CACHE_SIZE,start delete old data,count = " + totalCount);
                    deleteOldest_v2(db, totalCount - MAX_CACHE_SIZE);
                }
                db.setTransactionSuccessful();
                Log.i(TAG, "upsert finish,cost = " + (System.currentTimeMillis() - startTime) + ",scanResultString = " + result.scanResultString);
                // The callback runs before endTransaction in the finally block, so it fires while
                // the transaction is still open.
                if( null != callback){
                    callback.onResult(id != -1);
                }
            } finally {
                if (null != db) {
                    // Commits if setTransactionSuccessful was reached; otherwise it rolls back the
                    // insert and any eviction together.
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Does the same steps as upsert but on the calling thread, and returns the outcome; it is not
     * queued, so it does not wait behind pending asynchronous work.
     */
    public boolean upsertSync(AlipayScanResult result) {
        Log.i(TAG, "upsertSync ,scanResult = " + (result == null ? "null" : result.scanResultString));
        if( result.scanResultString == null || result.scanResultString.trim().isEmpty()){
            return false;
        }
        SQLiteDatabase db = null;
        try {
            long begin = System.currentTimeMillis();
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long id = db.insertWithOnConflict(TABLE_NAME, null, toContentValues(result), SQLiteDatabase.CONFLICT_REPLACE);

            int totalCount = getRowCount_v2(db);
            if (totalCount > MAX_CACHE_SIZE) {
                Log.i(TAG, "count > MAX_CACHE_SIZE,delete old data");
                deleteOldest_v2(db, totalCount - MAX_CACHE_SIZE);
            }

            db.setTransactionSuccessful();
            Log.i(TAG, "upsertSync finish,cost = " + (System.currentTimeMillis() - begin) + ",id = " + id);
            return id != -1;
        } finally {
            if (null != db) {
                db.endTransaction();
            }
        }
    }

    /**
     * Delivers up to MAX_CACHE_SIZE rows, oldest write first; an empty table gives an empty list.
     * The callback is required, since it is called without a null check.
     */
    public void getAll(SimpleCallback<List<AlipayScanResult>> callback) {
        Log.i(TAG, "getAll enter");
        executor.execute(() -> {
            List<AlipayScanResult> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                long begin = System.currentTimeMillis();
                cursor = dbHelper.getReadableDatabase().query(
                        TABLE_NAME,
                        null, null, null, null,
                        null, "timestamp ASC",
                        String.valueOf(MAX_CACHE_SIZE)
                );

                while (cursor.moveToNext()) {
                    AlipayScanResult result = cursorToResult(cursor);
                    if (result != null) {
                        list.add(result);
                    }
                }
                callback.onResult(list);
                Log.i(TAG, "getAll finish,cost = " + (System.currentTimeMillis() - begin) + ",db size =" + list.size());
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Looks up one row by key on the caller's thread; the primary key means at most one row can
     * match, and null is returned when none does.
     */
    public AlipayScanResult findByScanResultSync(String scanResultString) {
        Log.i(TAG, "findByScanResultSync scanResultString = " + scanResultString);
        AlipayScanResult result = null;
        Cursor cursor = null;
        try {
        long begin = System.currentTimeMillis();
        cursor = dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                null,
                "scanResultString" + " = ?",
                new String[]{scanResultString},
                null, null, null
        );
        if (cursor.moveToFirst()) {
            result = cursorToResult(cursor);
        }
        Log.i(TAG, "findByScanResultSync finish,cost = " + (System.currentTimeMillis() - begin) + ",scanResult = " + (result == null ? "null" : result.scanResultString));
        return result;
                } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Asynchronous form of findByScanResultSync; the callback receives null when the key is absent
     * and is called without a null check.
     */
    public void findByScanResult(String scanValue, SimpleCallback<AlipayScanResult> callback) {
        Log.i(TAG, "findByScanResult scanResultString = " + scanValue);
        executor.execute(() -> {
            Cursor cursor = null;
            AlipayScanResult result = null;
            try {
                long begin = System.currentTimeMillis();
                cursor = dbHelper.getReadableDatabase().query(
                        TABLE_NAME,
                        null,
                        "scanResultString" + " = ?",
                        new String[]{scanValue},
                        null, null, null
                );
                if (cursor.moveToFirst()) {
                    result = cursorToResult(cursor);
                }
                callback.onResult(result);
                Log.i(TAG, "findByScanResult finish,cost = " + (System.currentTimeMillis() - begin) + ",scanResult = " + (result == null ? "null" : result.scanResultString));
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Deletes the row for the key on the executor and reports true only if a row was removed. The
     * key is dereferenced for logging on the caller's thread, so it must not be null.
     */
    public void delete(String scanResultString, SimpleCallback<Boolean> callback) {
        Log.i(TAG, "delete, scanResultString = " + scanResultString.toString());
        executor.execute(() -> {
            long begin = System.currentTimeMillis();
            // There is no explicit transaction here; the single delete statement is atomic on its
            // own.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result = db.delete(TABLE_NAME, "scanResultString" + " = ?", new String[]{scanResultString});
            if(null != callback){
                callback.onResult(result > 0);
            }
            Log.i(TAG, "delete finish,cost = " + (System.currentTimeMillis() - begin) + ",scanResultString = " + scanResultString);
        });
    }

    /**
     * Counts stored rows on the executor and gives 0 for an empty table; the callback is called
     * without a null check.
     */
    public void size(SimpleCallback<Integer> callback) {
        Log.i(TAG, "getsize enter");
        executor.execute(() -> {
            Cursor cursor = null;
            int size = 0;
            try {
                long begin = System.currentTimeMillis();
                cursor = dbHelper.getReadableDatabase().rawQuery(
                        "SELECT COUNT(*) FROM " + TABLE_NAME,
                        null
                );
                if (cursor.moveToFirst()) {
                    size = (int) cursor.getLong(0);
                }
                callback.onResult(size);
                Log.i(TAG, "get size finish,cost = " + (System.currentTimeMillis() - begin) + ",size = " + size);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        });
    }
}
