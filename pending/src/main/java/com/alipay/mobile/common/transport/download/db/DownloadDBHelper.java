/*
 * Opens and owns the single SQLite database "download_cycle_mng.db", which holds one table of
 * download records. The table's columns match DownloadProfile. onCreate and onUpgrade both drop
 * and recreate the table, so changing the version wipes every stored record. Each call to
 * getReadableDatabase or getWritableDatabase can also switch off write-ahead logging, depending on
 * StrategyUtil.
 */
package com.alipay.mobile.common.transport.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alipay.mobile.common.transport.strategy.StrategyUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 下载文件管理数据库帮助类
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class DownloadDBHelper extends SQLiteOpenHelper {
    /**
     * 表名
     */
    public static final String TB_NAME = "download_cycle_mng_table";

    /**
     * Created lazily by getInstance and shared by all callers; the first caller's context is the
     * one used.
     */
    private static DownloadDBHelper instance;

    /**
     * 构造函数
     *
     * @param context
     * @param dbName
     */
    private DownloadDBHelper(Context context, String dbName) {
        // Version 1 with the default cursor factory. Raising this number triggers onUpgrade, which
        // discards all rows.
        super(context, dbName, null, 1);
    }

    /**
     * url, dest_path and url_path_md5 are NOT NULL and UNIQUE, so inserting a second row for the
     * same url or target path breaks a constraint. tmp_ttl may be null.
     */
    private static void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);//drop table
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE `").append(TB_NAME).append("` ( ");
        sb.append("`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(" `url` VARCHAR(500) NOT NULL UNIQUE , ");
        sb.append(" `dest_path` VARCHAR(500)  NOT NULL UNIQUE, ");
        sb.append(" `etag` VARCHAR(100), ");
        sb.append(" `last_modified` VARCHAR(100), ");
        sb.append(" `url_path_md5`  VARCHAR(100) NOT NULL UNIQUE, ");
        sb.append(" `tmp_ttl` integer");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Errors are only logged, so failing to disable WAL never stops the database from opening.
     */
    private static void disableWalIfNeeded(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            if (!StrategyUtil.isDisableSqliteWAL()) {
                return;
            }
            db.disableWriteAheadLogging();
        } catch (Throwable throwable) {
            LogCatUtil.warn("DownloadDBHelper", "[disableWriteAheadLogging] Exception = " + throwable.toString());
        }
    }

    /**
     * 获取对象实例
     *
     * @param context
     * @return DownloadDBHelper
     */
    public synchronized static DownloadDBHelper getInstance(Context context) {
        //for Performance， use a temporary variable
        DownloadDBHelper tmpObj = instance;
        // The method is already synchronized on the class, so the inner block takes the same
        // monitor again; Java locks are re-entrant.
        if (tmpObj != null) {
            return tmpObj;
        }
        synchronized (DownloadDBHelper.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DownloadDBHelper(context, "download_cycle_mng.db");
            return instance;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The WAL check runs on every call, not only when the database is first opened.
        SQLiteDatabase tempDB = super.getReadableDatabase();
        disableWalIfNeeded(tempDB);
        return tempDB;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase tempDB = super.getWritableDatabase();
        disableWalIfNeeded(tempDB);
        return tempDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogCatUtil.debug("DownloadDBHelper", "downloadDB onCreate.");
        recreateTable(db);
    }

    // Called when the database needs to be upgraded.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With equal versions nothing happens; otherwise stored data is lost.
        if (oldVersion == newVersion)
            return;

        recreateTable(db);
        LogCatUtil.debug("DownloadDBHelper", "downloadDB onUpgrade from " + oldVersion + " to " + newVersion);
    }
}
