/*
 * Holds the single process-wide SyncSelfBiz, created when this class is first initialized and
 * shared by all callers.
 */
package com.alipay.mobile.rome.syncservice.selfsync;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncSelfHolder {
    public static final SyncSelfBiz instance = new SyncSelfBiz();
}
