/*
 * Registers one SyncSelfCallback on the long-link service for each of the four self-sync biz
 * names, and keeps the service so callbacks can acknowledge messages. Stat info versions are saved
 * to SyncCommonStorage.
 */
package com.alipay.mobile.rome.syncservice.selfsync;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.ILongLinkSyncService;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.SyncCommonStorage;
import com.alipay.mobilesync.core.model.syncself.SyncSelfStatInfo;

/**
 * SYNC-SELF-U、SYNC-SELF-UM: stat info 按 userId 区分存储
 * SYNC-SELF-D、SYNC-SELF-G: stat info 不区分用户存储
 */
@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncSelfBiz {
    /**
     * Set by registerService; callbacks fill it from the service singleton if it is still null.
     */
    public ILongLinkSyncService longLinkService;

    /**
     * 服务注册
     */
    public final void registerService(ILongLinkSyncService service) {
        // A null service registers nothing and leaves longLinkService unchanged.
        if (service == null) {
            LogUtils.d("SyncSelfBiz", "registerSyncSelfBiz service is null");
            return;
        }
        this.longLinkService = service;
        service.registerBizCallback("SYNC-SELF-U", new SyncSelfCallback(this, "SYNC-SELF-U"));
        service.registerBizCallback("SYNC-SELF-UM", new SyncSelfCallback(this, "SYNC-SELF-UM"));
        service.registerBizCallback("SYNC-SELF-D", new SyncSelfCallback(this, "SYNC-SELF-D"));
        service.registerBizCallback("SYNC-SELF-G", new SyncSelfCallback(this, "SYNC-SELF-G"));
    }

    // 存储 stat info
    public static void saveStatInfo(String str, String bizName, SyncSelfStatInfo syncSelfStatInfo) {
        if (syncSelfStatInfo == null) {
            return;
        }

        // User 相关的需要做特殊处理
        if ("SYNC-SELF-U".equals(bizName) || "SYNC-SELF-UM".equals(bizName)) {
            SyncCommonStorage.putString(str + "_" + syncSelfStatInfo.key, syncSelfStatInfo.version);
        } else {
            SyncCommonStorage.putString(syncSelfStatInfo.key, syncSelfStatInfo.version);
        }
    }

}
