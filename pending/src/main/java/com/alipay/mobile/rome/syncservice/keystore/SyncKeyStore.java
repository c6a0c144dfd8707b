/*
 * Holds two lazily created SyncKeyStore singletons, one on the default file and one, built through
 * the int constructor, on the backup file. Either accessor creates both in the same locked block,
 * so the first call also runs the base class migration.
 */
package com.alipay.mobile.rome.syncservice.keystore;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncKeyStore extends SharedPrefSyncStore {

    public SyncKeyStore() {

    }

    public SyncKeyStore(int ext) {
        super(0);
    }

    public static volatile SyncKeyStore instance;
    public static volatile SyncKeyStore backupInstance;

    /**
     * Returns the store built with the int constructor, which is the one on the backup path.
     */
    public static SyncKeyStore getInstance() {
        // 双检锁 + volatile保证线程安全
        if (backupInstance == null) {
            synchronized (SyncKeyStore.class) {
                if (instance == null) {
                    instance = new SyncKeyStore();
                }
                if (backupInstance == null) {
                    backupInstance = new SyncKeyStore(0);
                }
            }
        }
        return backupInstance;
    }

    /**
     * Returns the store on the default path.
     */
    public static SyncKeyStore getBackupInstance() {
        // 双检锁 + volatile保证线程安全
        if (instance == null) {
            synchronized (SyncKeyStore.class) {
                if (instance == null) {
                    instance = new SyncKeyStore();
                }
                if (backupInstance == null) {
                    backupInstance = new SyncKeyStore(0);
                }
            }
        }
        return instance;
    }
}
