/*
 * Holds one process-wide ReentrantLock in a static field, so every SyncLock instance shares the
 * same lock object.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.locks.ReentrantLock;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncLock {

    public static final ReentrantLock lock = new ReentrantLock();
}
