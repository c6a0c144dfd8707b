/*
 * Wraps SyncDbManager transactions for callers that expect int codes, and keeps the last error
 * message on one shared instance. beginTransaction takes SyncLock.lock when enableDatabaseMutex is
 * on and closeCacheMutex is off. commitTransaction and rollbackTransaction release it in their
 * finally blocks whenever closeCacheMutex is off, so every successful begin must be followed by
 * exactly one commit or rollback. Failures here and in SyncDownstreamCache are stored in lastError
 * and read back through getLastError.
 */
package com.alipay.mobile.rome.syncservice.jni;

import android.database.sqlite.SQLiteException;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncsdk.util.AppContextHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.util.SyncLock;
import com.alipay.mobile.rome.syncservice.sync.db.mgr.SyncDbManager;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class SyncDatabaseHelper {
    /**
     * Obtained once, when the singleton in InstanceHolder is built, and reused by every
     * transaction call.
     */
    public final SyncDbManager dbManager = SyncDbManager.getInstance(AppContextHelper.getApplicationContext());
    /**
     * Replaced by each record call or catch block. Nothing in this class resets it after a later
     * success, so it may describe an older failure.
     */
    public String lastError = null;

    /**
     * Returns 0 on success, -1 when neither switch allows transactions, and -100 if begin throws.
     * The lock is taken only when enableDatabaseMutex is on and closeCacheMutex is off. A failed
     * begin releases it; otherwise a commit or rollback must follow to release it.
     */
    public static int beginTransaction() {
        if (SwitchStrategy.enableDatabaseMutex()) {
            if (!SwitchStrategy.closeCacheMutex()) {
                SyncLock.lock.lock();
            }
        } else if (!SwitchStrategy.closeCacheMutex()) {
            return -1;
        }

        try {
            InstanceHolder.INSTANCE.dbManager.beginTransaction(null);
            return 0;
        } catch (Exception e) {
            LogUtils.e("SyncDatabaseHelper", "begin transaction failed [exception="
                    + e + "]");
            if (SwitchStrategy.enableDatabaseMutex() && !SwitchStrategy.closeCacheMutex()) {
                SyncLock.lock.unlock();
            }
            return -100;
        }
    }

    /**
     * Returns -1 when neither enableDatabaseMutex nor closeCacheMutex is on, 0 after
     * endTransaction(true) commits, and -100 on any exception. A SQLiteException and any other
     * exception both end up storing their message in lastError.
     */
    public static int commitTransaction() {
        if (SwitchStrategy.enableDatabaseMutex() || SwitchStrategy.closeCacheMutex()) {
            // The empty statement just lets execution go on to the commit.
            ;
        } else {
            return -1;
        }

        try {
            InstanceHolder.INSTANCE.dbManager.endTransaction(true);
            return 0;
        } catch (SQLiteException e) {
            recordException(e);
            LogUtils.e("SyncDatabaseHelper", "commit transaction throw exception [exception="
                    + e + "]");
            return -100;
        } catch (Exception e) {
            InstanceHolder.INSTANCE.lastError = e.getMessage();
            LogUtils.e("SyncDatabaseHelper", "commit transaction throw exception [exception="
                    + e + "]");
            return -100;
        } finally {
            // Runs even when the commit throws, so the lock taken by beginTransaction is not left
            // held after a failed commit.
            if (!SwitchStrategy.closeCacheMutex()) {
                SyncLock.lock.unlock();
            }
        }

    }

    /**
     * Returns the most recent stored message, or null if nothing has failed since the class was
     * loaded.
     */
    public static String getLastError() {
        return InstanceHolder.INSTANCE.lastError;
    }

    public static void recordErrorMessage(String errorMsg) {
        InstanceHolder.INSTANCE.lastError = errorMsg;
    }

    public static void recordException(SQLiteException exception) {
        InstanceHolder.INSTANCE.lastError = exception.getMessage();
    }

    /**
     * Mirrors commitTransaction, but calls endTransaction(false) so the transaction ends without
     * committing. It uses the same return codes and the same lock release in finally.
     */
    public static int rollbackTransaction() {
        if (SwitchStrategy.enableDatabaseMutex() || SwitchStrategy.closeCacheMutex()) {
            ;
        } else {
            return -1;
        }

        try {
            InstanceHolder.INSTANCE.dbManager.endTransaction(false);
            return 0;
        } catch (SQLiteException e) {
            recordException(e);
            LogUtils.e("SyncDatabaseHelper", "rollback transaction throw exception [exception="
                    + e + "]");
            return -100;
        } catch (Exception e) {
            InstanceHolder.INSTANCE.lastError = e.getMessage();
            LogUtils.e("SyncDatabaseHelper", "rollback transaction throw exception [exception="
                    + e + "]");
            return -100;
        } finally {
            if (!SwitchStrategy.closeCacheMutex()) {
                SyncLock.lock.unlock();
            }
        }

    }

    @MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
    public static final class InstanceHolder {
        static final SyncDatabaseHelper INSTANCE = new SyncDatabaseHelper();
    }
}
