/*
 * Declares storage only: one volatile static instance slot and a concurrent raw-typed map named
 * for handlers, with no methods to fill or read either.
 */
package com.alipay.mobile.rome.syncservice.handler;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.ConcurrentHashMap;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", Product = ":android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product")
public final class SyncHandlerRegistry {

    public volatile static SyncHandlerRegistry instance;

    public final ConcurrentHashMap handlers = new ConcurrentHashMap();
}
