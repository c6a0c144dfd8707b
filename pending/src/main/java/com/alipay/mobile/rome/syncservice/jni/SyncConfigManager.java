/*
 * Reads and writes business (Biz) registration records and per-business sync keys, returning int,
 * long or boolean results. Every method picks its store with the same switch test: if
 * enableSharedPreferenceMerge or closeCacheMutex is on, it uses the merged register or the backup
 * key store, otherwise the default one. Reads copy index, maxDeleteMsgId and bizDime into
 * bizIndex, maxDeleteMsgId2 and dimension before a Biz is handed out. updateConfig copies bizIndex
 * and maxDeleteMsgId2 back, so the two sets of fields round-trip. Sync keys are stored as decimal
 * strings under keys built from the principal type.
 */
package com.alipay.mobile.rome.syncservice.jni;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncservice.registry.BizRegistryFactory;
import com.alipay.mobile.rome.syncservice.keystore.SharedPrefSyncStore;
import com.alipay.mobile.rome.syncservice.keystore.SyncKeyStore;
import com.alipay.mobile.rome.syncservice.sync.register.Biz;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegister;

import java.util.ArrayList;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class SyncConfigManager {
    /**
     * Returns -1 when the record store yields a null map. Otherwise it returns 0 after appending
     * to returnBizList every record that has an index. The Biz objects added are the same ones it
     * modifies in place.
     */
    public static int queryAllConfig(String deviceId, ArrayList<Biz> returnBizList) {
        BizRegister bizRegister = null;
        if (SwitchStrategy.enableSharedPreferenceMerge() || SwitchStrategy.closeCacheMutex()) {
            bizRegister = BizRegistryFactory.getMergedRegister(deviceId);
        } else {
            bizRegister = BizRegistryFactory.getRegister(deviceId);
        }
        // The list comes from recordStore.queryAll, while queryConfig looks names up in bizMap
        // instead.
        Map<String, Biz> all = bizRegister.recordStore.queryAll();
        if (all == null) {
            return -1;
        } else {
            for (Map.Entry<String, Biz> entry : all.entrySet()) {
                final Biz value = entry.getValue();
                // A record without an index is left out of the list and keeps its bizIndex and
                // dimension unchanged.
                if (value.index == null) {
                    continue;
                }
                value.bizIndex = value.index;
                value.dimension = Biz.BizDimeEnum.getPrincipalIdType(value.bizDime);
                if (value.maxDeleteMsgId != null) {
                    value.maxDeleteMsgId2 = value.maxDeleteMsgId;
                } else {
                    // A missing delete watermark is reported as 0 here, unlike queryConfig, which
                    // leaves maxDeleteMsgId2 untouched in that case.
                    value.maxDeleteMsgId2 = 0L;
                }
                returnBizList.add(value);
            }
            return 0;
        }
    }

    /**
     * Looks bizName up in the register chosen by the switches. If the name is missing or has no
     * index, it retries in the merged register, which is the same register when either switch is
     * on. It returns null only when the retry also finds nothing. A Biz found on retry with a null
     * index is still returned, with a null bizIndex.
     */
    public static Biz queryConfig(String deviceId, String bizName) {
        BizRegister bizRegister = null;
        if (SwitchStrategy.enableSharedPreferenceMerge() || SwitchStrategy.closeCacheMutex()) {
            bizRegister = BizRegistryFactory.getMergedRegister(deviceId);
        } else {
            bizRegister = BizRegistryFactory.getRegister(deviceId);
        }
        Biz biz = bizRegister.bizMap.get(bizName);
        if (null == biz || null == biz.index) {
            bizRegister = BizRegistryFactory.getMergedRegister(deviceId);
            biz = bizRegister.bizMap.get(bizName);
            if (null == biz) {
                return null;
            }
        }

        biz.bizIndex = biz.index;
        biz.dimension = Biz.BizDimeEnum.getPrincipalIdType(biz.bizDime);
        if (biz.maxDeleteMsgId != null) {
            biz.maxDeleteMsgId2 = biz.maxDeleteMsgId;
        }
        return biz;
    }

    /**
     * Type 1 delegates to getSyncKey with the principal. Type 2 reads the string stored under
     * "deviceId_" + businessName, for example "deviceId_abc" for business "abc", and parses it.
     * Any other type returns 0.
     */
    public static long querySyncKey(String deviceId, String businessName, String principalId, int principalIdTypeEnumValue) {
        SyncKeyStore sharedPref = null;
        if (SwitchStrategy.enableSharedPreferenceMerge() || SwitchStrategy.closeCacheMutex()) {
            sharedPref = SyncKeyStore.getBackupInstance();
        } else {
            sharedPref = SyncKeyStore.getInstance();
        }
        if (1 == principalIdTypeEnumValue) {
            return sharedPref.getSyncKey(principalId, businessName, deviceId);
        } else if (2 == principalIdTypeEnumValue) {
            String key = "deviceId_" + businessName;
            String syncKey = sharedPref.getString(key, deviceId);
            // An empty or missing value reads as 0. Non-numeric stored text makes Long.parseLong
            // throw NumberFormatException, and that exception reaches the caller.
            return TextUtils.isEmpty(syncKey) ? 0L : Long.parseLong(syncKey);
        } else {
            return 0L;
        }
    }

    /**
     * Always returns 0. index and maxDeleteMsgId are overwritten from bizIndex and maxDeleteMsgId2
     * first, so the values the caller set in those two fields are the ones persisted.
     */
    public static int updateConfig(String deviceId, Biz biz) {
        BizRegister bizRegister = null;
        if (SwitchStrategy.enableSharedPreferenceMerge() || SwitchStrategy.closeCacheMutex()) {
            bizRegister = BizRegistryFactory.getMergedRegister(deviceId);
        } else {
            bizRegister = BizRegistryFactory.getRegister(deviceId);
        }

        biz.index = biz.bizIndex;
        biz.maxDeleteMsgId = biz.maxDeleteMsgId2;

        // An upstream business is saved straight into the record store while holding the
        // register's monitor. Other businesses go through registerBucketBiz or registerBiz,
        // depending on bucket.
        if (biz.upBiz) {
            synchronized (bizRegister) {
                bizRegister.recordStore.saveBiz(biz.index, biz.name, false, 1, true, false, false, false, 0L, false);
            }
        } else {
            if (biz.bucket) {
                bizRegister.registerBucketBiz(biz.index, biz.name, biz.multiple, biz.dimension);
            } else {
                bizRegister.registerBiz(biz.index, biz.name, biz.multiple, biz.dimension,
                        biz.persist, biz.ifDelete, biz.maxDeleteMsgId2);
            }
        }

        return 0;
    }

    /**
     * Stores newSyncKey as decimal text and returns the putString2 result, or false for an unknown
     * type.
     */
    public static boolean updateSyncKey(String deviceId, String businessName,
                                        String principalId, int principalIdTypeEnumValue, long newSyncKey) {
        SharedPrefSyncStore sharedPref = null;
        if (SwitchStrategy.enableSharedPreferenceMerge() || SwitchStrategy.closeCacheMutex()) {
            sharedPref = SyncKeyStore.getBackupInstance();
        } else {
            sharedPref = SyncKeyStore.getInstance();
        }
        if (1 == principalIdTypeEnumValue) {
            if (TextUtils.isEmpty(principalId)) {
                return false;
            }
            // For principal "p1" and business "abc", the key is "sync_p1_abc". An empty principal
            // returns false before anything is written.
            String key = "sync_" + principalId + "_" + businessName;
            return sharedPref.putString2(key, String.valueOf(newSyncKey), deviceId);
        } else if (2 == principalIdTypeEnumValue) {
            // This is the same key querySyncKey reads for type 2, so a value written here is read
            // back there.
            String key = "deviceId_" + businessName;
            return sharedPref.putString2(key, String.valueOf(newSyncKey), deviceId);
        } else {
            return false;
        }
    }
}
