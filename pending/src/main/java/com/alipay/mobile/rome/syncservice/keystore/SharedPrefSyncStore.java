/*
 * Keeps sync progress strings in SharedPreferences, branching on PBCodec.isDefaultBiz. The default
 * biz uses the file at storePath, with the inherited valueCache in front of it and, when the
 * switches allow, the inherited lock around it. Each other biz uses its own file, opened on first
 * use and held in the static prefsCache. Only the default branch touches valueCache.
 */
package com.alipay.mobile.rome.syncservice.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.util.PBCodec;

import java.util.HashMap;

/**
 * SP 同步进度存储
 */
@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SharedPrefSyncStore extends SyncKeyStoreBase {
    /**
     * Shared by every instance and keyed by biz alone; it is read and written only under the
     * SharedPrefSyncStore class monitor.
     */
    public final static HashMap prefsCache = new HashMap(1);

    public SharedPrefSyncStore() {
    }

    /**
     * ext is ignored; passing 0 to super selects the base class constructor that uses the backup
     * file path.
     */
    public SharedPrefSyncStore(int ext) {
        super(0);
    }

    /**
     * 读取 key 对应的值
     */
    @Override
    public final String getString(String key, String biz) {
        // 默认存储文件
        if (PBCodec.isDefaultBiz(biz)) {
            // An empty cached string counts as a miss, so empty values are always re-read from the
            // file.
            String cache = (String) valueCache.get(key);
            if (TextUtils.isEmpty(cache)) {
                // The lock is taken only when the mutex switch is enabled and the cache mutex is
                // not closed; otherwise no lock is taken.
                boolean ableLock = SwitchStrategy.enableSharedPreferenceMutex() && !SwitchStrategy.closeCacheMutex();
                if (ableLock) {
                    lock.lock();
                }
                try {
                    if (prefs == null) {
                        prefs = appContext.getSharedPreferences(storePath, Context.MODE_PRIVATE);
                    }
                    // A missing key yields null, which is not cached and is returned as is, unlike
                    // the empty string that other biz return.
                    cache = prefs.getString(key, null);
                    if (cache != null) {
                        valueCache.put(key, cache);
                    }
                } catch (Exception e) {
                    LogUtils.e("BaseSyncKeyInfo", "getString: [ Exception " + e + " ]");
                } finally {
                    if (ableLock) {
                        lock.unlock();
                    }
                }
            }
            return cache;
        } else {
            try {
                SharedPreferences sp = getPrefs(biz);
                // Reads open the biz file through getPrefs when it is not cached yet.
                if (sp == null) {
                    return "";
                }
                return sp.getString(key, "");
            } catch (Exception e) {
                LogUtils.e("BaseSyncKeyInfo", "getString: [ Exception " + e + " ]");
            }
            return "";
        }
    }

    /**
     * Looks the biz up under the class monitor, then repeats the lookup in a second locked block
     * before opening, so two racing threads end up storing one entry; for biz "X" the file name is
     * storePath followed by "_X".
     */
    public final SharedPreferences getPrefs(String biz) {
        SharedPreferences sp;
        synchronized (SharedPrefSyncStore.class) {
            sp = (SharedPreferences) prefsCache.get(biz);
        }
        if (sp != null) {
            return sp;
        }
        // 碰到才初始化
        synchronized (SharedPrefSyncStore.class) {
            sp = (SharedPreferences) prefsCache.get(biz);
            if (sp != null) {
                return sp;
            }
            sp = appContext.getSharedPreferences(storePath + "_" + biz, Context.MODE_PRIVATE);
            prefsCache.put(biz, sp);
            return sp;
        }
    }

    @Override
    public final boolean putString2(String key, String value, String biz) {
        // 默认存储文件
        if (PBCodec.isDefaultBiz(biz)) {
            boolean ableLock = SwitchStrategy.enableSharedPreferenceMutex() && !SwitchStrategy.closeCacheMutex();
            if (ableLock) {
                lock.lock();
            }
            try {
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences(storePath, Context.MODE_PRIVATE);
                }
                // apply() queues the disk write asynchronously, so a true result means the
                // in-memory preferences and valueCache were updated, not that the data reached
                // disk.
                prefs.edit().putString(key, value).apply();
                valueCache.put(key, value);
            } catch (Exception e) {
                LogUtils.e("BaseSyncKeyInfo", "putString: [ Exception " + e + " ]");
                return false;
            } finally {
                if (ableLock) {
                    lock.unlock();
                }
                // Runs in finally, so this is logged even when the write failed.
                LogUtils.d("BaseSyncKeyInfo", "putString [path=" + storePath + "][key=" + key + "]");
            }
        } else {
            try {
                // Writes for non-default biz bypass valueCache, matching reads that never consult
                // it.
                getPrefs(biz).edit().putString(key, value).apply();
            } catch (Throwable e) {
                LogUtils.e("BaseSyncKeyInfo", "putString: [ Exception " + e + " ]");
                return false;
            }
        }
        return true;
    }

}
