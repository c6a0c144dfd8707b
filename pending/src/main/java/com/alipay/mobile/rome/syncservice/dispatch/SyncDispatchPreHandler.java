/*
 * Gives each registered dispatch interceptor a chance to pre-handle a sync message. It returns
 * early with nothing run when no interceptors are registered, the message is null, its biz equals
 * the first high-priority biz name, or the biz has a VIP whitelist entry. Otherwise the
 * interceptors run in list order, and each call is timed.
 */
package com.alipay.mobile.rome.syncservice.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.syncsdk.config.DispatchVipWhitelistManager;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.biz.HighPriorityBizList;
import com.alipay.mobile.rome.syncservice.util.SyncMonitorLogger;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptor;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptorAdapter;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptorRegister;

import java.util.HashMap;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncDispatchPreHandler extends SyncDispatchInterceptorAdapter {

    public static SyncDispatchPreHandler instance;


    @Override
    public final void preHandle(SyncMessage msg) {
        List<SyncDispatchInterceptor> callbackList = SyncDispatchInterceptorRegister.getInstance().refCallbackList();
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }
        if (msg == null) {
            LogUtils.i("SyncDispatchInterceptorObservable", "[preCheck] msg object is null, no intercept.");
            return;
        }
        // TextUtils.equals tolerates a null biz, so a message without a biz cannot throw here.
        if (TextUtils.equals(HighPriorityBizList.bizNames[0], msg.biz)) {
            LogUtils.i("SyncDispatchInterceptorObservable", "[preCheck] High priority biz is " + msg.biz + ", no intercept.");
            return;
        }
        if (DispatchVipWhitelistManager.getInstance().hasBizVipWhiteList(msg.biz)) {
            LogUtils.i("SyncDispatchInterceptorObservable", "[preCheck] " + msg.biz + " is a VIP whitelist , no intercept.");
            return;
        }
        try {
            // The list is read by index, and its size is checked again on every pass.
            for (int i = 0; i < callbackList.size(); i++) {
                SyncDispatchInterceptor callback = callbackList.get(i);
                if (callback != null) {
                    // elapsedRealtime is a monotonic clock, so changes to the wall-clock time do
                    // not distort the measured cost.
                    long enter = SystemClock.elapsedRealtime();

                    try {
                        callback.preHandle(msg);
                    } catch(Throwable e){
                        // A failure is caught per interceptor, so the remaining interceptors in
                        // the list still run.
                        LogUtils.e("SyncDispatchInterceptorObservable","[preHandle] Biz exception = " + e.toString(), e);
                    }finally {
                        // Log slow interceptors and report very slow ones
                        long cost = SystemClock.elapsedRealtime() - enter;
                        // Both thresholds are strict and independent. For example, 100 ms only
                        // writes a log line, while 2500 ms also writes a monitor record that names
                        // the interceptor class and the biz.
                        if (cost > 50L) {
                            LogUtils.i("SyncDispatchInterceptorObservable", "[preHandle]  Cost = " + cost + ", interceptor name = " + callback.getClass().getSimpleName() + ", biz = " + msg.biz);
                        }
                        if (cost > 2000L) {
                            HashMap<String, String> configMap = new HashMap<>(1);
                            configMap.put("owner", callback.getClass().getSimpleName());

                            SyncMonitorLogger.recordMisc("syncholdon", "syncprod", String.valueOf(cost), msg.biz,
                                    configMap, true);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // This catches failures outside a single callback, such as list access or logging and
            // monitoring in the finally block. That failure ends the loop early, but preHandle
            // itself never throws.
            LogUtils.e("SyncDispatchInterceptorObservable", "[preHandle] Exception = " + e.toString(), e);
        }

    }
}
