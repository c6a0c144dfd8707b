/*
 * Provides static entry points that each wrap one SyncServiceInner call in a NativeRunnable and
 * hand it to SyncNativeDelegate. Only sendUpstreamMessage uses executeSync and catches exceptions;
 * every other method uses execute. The anonymous runnables capture their arguments as final
 * values, which the inner call reads when the runnable's execute method is invoked. Only
 * registerDownstreamBusiness checks the inner call's result, raising a diagnostic error log for a
 * nonzero code; the other methods look at no result.
 */
package com.alipay.mobile.rome.syncservice.jni;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.syncsdk.jni.SyncNativeDelegate;
import com.alipay.mobile.rome.syncsdk.util.DiagnoseInfo;
import com.alipay.mobile.rome.syncsdk.util.DiagnoseItem;
import com.alipay.mobile.rome.syncsdk.util.ErrorCode;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.NativeRunnable;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class SyncService {
    /**
     * Forwards the app name, business, principal and sync key unchanged to
     * SyncServiceInner.flushDownstreamSyncKey.
     */
    public static void flushDownstreamSyncKey(final String appName, final String business, final String principalId,
                                              final long sync_key) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.flushDownstreamSyncKey(appName, business, principalId, sync_key);
            }
        });
    }

    public static void registerDownstreamBusiness(final String appName, final String business,
                                                  final ISyncCallback callback) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                int errorCode = SyncServiceInner.registerDownstreamBusiness(appName, business, callback);
                // Any nonzero code is logged as a service-type NATIVE_FUNCTION_EXECUTE_ERROR
                // carrying the code. Registration is not retried or undone.
                if (errorCode != 0) {
                    new DiagnoseInfo()
                            .setType(DiagnoseItem.ITEM_TYPE_SERVICE)
                            .setErrorCode(ErrorCode.NATIVE_FUNCTION_EXECUTE_ERROR)
                            .setParam(DiagnoseItem.ITEM_COMMON_PARAM_ERR_MSG,
                                    "registerDownstreamBusiness " + errorCode)
                            .logError();
                }
            }
        });
    }

    /**
     * Takes only a callback, with no app name or business.
     */
    public static void registerPushBusiness(final ISyncCallback callback) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.registerPushBusiness(callback);
            }
        });
    }

    /**
     * Passes the upstream callback through unchanged; no result is checked here.
     */
    public static void registerUpstreamBusiness(final String appName, final String business,
                                                final ISyncUpCallback callback) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.registerUpstreamBusiness(appName, business, callback);
            }
        });
    }

    /**
     * Forwards the received message object as-is; no copy is made in this method.
     */
    public static void reportBusinessMessageReceived(final SyncMessage message) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.reportBusinessMessageReceived(message);
            }
        });
    }

    public static void sendUpstreamMessage(final SyncUpMessage message) {
        // Any exception that escapes executeSync is logged and not rethrown, so the caller gets no
        // failure signal.
        try {
            SyncNativeDelegate.executeSync(new NativeRunnable() {
                @Override
                public void execute() {
                    SyncServiceInner.sendUpstreamMessage(message);
                }
            });
        } catch (Exception e) {
            LogUtils.e("SyncService", "execute native function occur exception [func=sendUpstreamMessage" +
                    "][exception=" + e + "]");
        }
    }

    /**
     * Mirrors registerDownstreamBusiness, but without a callback or any check of the result.
     */
    public static void unregisterDownstreamBusiness(final String appName, final String business) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.unregisterDownstreamBusiness(appName, business);
            }
        });
    }

    /**
     * Mirrors unregisterDownstreamBusiness for the upstream side.
     */
    public static void unregisterUpstreamBusiness(final String appName, final String business) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            public void execute() {
                SyncServiceInner.unregisterUpstreamBusiness(appName, business);
            }
        });
    }
}
