/*
 * Base for sync progress stores: subclasses supply getString and putString2, and this class maps a
 * business type to a storage key and converts the stored string to a long. The registry for biz
 * decides whether progress is kept per user, under "sync_<userId>_<bizType>", or per device, under
 * "deviceId_<bizType>". Both the read and write paths fall back to the logged-in user when userId
 * is empty.
 */
package com.alipay.mobile.rome.syncservice.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.util.AppContextHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.registry.BizRegistryFactory;
import com.alipay.mobile.rome.syncservice.util.SyncPrefsMigrator;
import com.alipay.mobile.rome.syncservice.sync.register.Biz;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步进度存储基类
 */
@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncKeyStoreBase {
    /**
     * Opened in the constructor; volatile so that a lazy reopen by a subclass on one thread is
     * seen by the others.
     */
    public volatile SharedPreferences prefs;
    public final String storePath;
    /**
     * Memo of values from the default file, filled and updated by the subclass.
     */
    public final ConcurrentHashMap valueCache = new ConcurrentHashMap();
    public final ReentrantLock lock = new ReentrantLock();
    public final Context appContext = AppContextHelper.getApplicationContext();

    public SyncKeyStoreBase() {
        storePath = "com.alipay.android.phone.rome.syncservice.syncinfo";
        init(storePath);
    }

    /**
     * ext only selects this constructor; the default file is migrated into the _bak file before
     * init opens it.
     */
    public SyncKeyStoreBase(int ext) {
        storePath = "com.alipay.android.phone.rome.syncservice.syncinfo_bak";
        SyncPrefsMigrator.migrate("com.alipay.android.phone.rome.syncservice.syncinfo", storePath);
        init(storePath);
    }

    private void init(String storePath) {
        prefs = appContext.getSharedPreferences(storePath, Context.MODE_PRIVATE);
        LogUtils.i("BaseSyncKeyInfo", "init sync key file [path=" + storePath + "]");
    }

    /**
     * 读取 key 对应的值
     */
    public abstract String getString(String key, String biz);

    /**
     * 写入 key 对应的值
     */
    public abstract boolean putString2(String key, String value, String biz);

    /**
     * 获取业务进度
     */
    public final long getBizSkey(String bizType, String userId, String biz) {
        // Returned as 0 when nothing is stored under the chosen key.
        long skey = 0;
        Biz.BizDimeEnum bizDime = BizRegistryFactory.getRegistry(biz).getBizDime(bizType);
        if (Biz.BizDimeEnum.USER == bizDime) {
            // 未指定 userId 时使用当前登录用户
            if (TextUtils.isEmpty(userId)) {
                userId = LongLinkAppInfo.getInstance().getUserId();
            }
            skey = getUserSkey(userId, bizType, biz);
        } else if (Biz.BizDimeEnum.DEVICE == bizDime) {
            //设备维度
            String result = getString("deviceId_" + bizType, biz);
            if (!TextUtils.isEmpty(result)) {
                // A non-numeric stored value makes parseLong throw NumberFormatException, and this
                // method does not catch it.
                skey = Long.parseLong(result);
            }
        } else {
            // Unknown dimension: the per-user key is tried first, and the device key is read only
            // when the user value is 0 or less. For example, userId "u1" and bizType "B" read
            // "sync_u1_B", then "deviceId_B".
            LogUtils.e("BaseSyncKeyInfo", "getBizSkey: [ unknown biz ][ biz=" + bizType + " ]");
            // 1. 用户维度
            if (TextUtils.isEmpty(userId)) {
                userId = LongLinkAppInfo.getInstance().getUserId();
            }
            skey = getUserSkey(userId, bizType, biz);
            if (skey > 0) {
                return skey;
            }
            // 2. 设备维度
            String result = getString("deviceId_" + bizType, biz);
            if (!TextUtils.isEmpty(result)) {
                skey = Long.parseLong(result);
            }
        }
        return skey;
    }

    /**
     * Returns 0 without reading when userId is empty; otherwise parses the stored text, with the
     * same NumberFormatException on non-numeric values.
     */
    public final long getUserSkey(String userId, String bizType, String biz) {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        String result = getString("sync_" + userId + "_" + bizType, biz);
        if (!TextUtils.isEmpty(result)) {
            return Long.parseLong(result);
        }
        return 0;
    }

    /**
     * 更新业务进度
     */
    public final void setBizSkey(String bizType, String userId, String biz, long skey) {
        Biz.BizDimeEnum bizDime = BizRegistryFactory.getRegistry(biz).getBizDime(bizType);
        // 用户相关订阅持久化
        if (Biz.BizDimeEnum.USER == bizDime) {
            if (TextUtils.isEmpty(userId)) {
                // 未指定 userId 时使用当前登录用户
                userId = LongLinkAppInfo.getInstance().getUserId();
            }

            // When no id is given and no user is logged in, the write is skipped and any earlier
            // progress stays in place.
            if (!TextUtils.isEmpty(userId)) {
                putString2("sync_" + userId + "_" + bizType, String.valueOf(skey), biz);
            }
        } else if (Biz.BizDimeEnum.DEVICE == bizDime) {
            putString2("deviceId_" + bizType, String.valueOf(skey), biz);
        } else {
            // Unlike getBizSkey, an unknown dimension writes nothing here, so progress for it is
            // never saved through this method.
            LogUtils.e("BaseSyncKeyInfo", "setBizSkey: [ unknown biz ][ biz=" + bizType + " ]");
        }
    }
}
