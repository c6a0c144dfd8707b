/*
 * Exposes one static SyncLock instance; because SyncLock's lock field is static, this instance
 * adds no separate lock.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncLockHolder {

    public static final SyncLock syncLock = new SyncLock();
}
