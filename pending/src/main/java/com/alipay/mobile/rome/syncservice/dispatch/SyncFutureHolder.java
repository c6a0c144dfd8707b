/*
 * A plain mutable holder that groups a string key, a scheduled future and a dispatch task, with no
 * logic of its own.
 */
package com.alipay.mobile.rome.syncservice.dispatch;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.ScheduledFuture;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncFutureHolder {

    public String key;
    public ScheduledFuture future;
    public SyncDispatchTask task;

}
