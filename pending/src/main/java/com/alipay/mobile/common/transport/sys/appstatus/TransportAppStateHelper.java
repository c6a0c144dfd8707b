/*
 * Checks, each time the app comes to the foreground, whether the cached network type has fallen
 * out of step with the live one. The check runs on an IO thread, at most once a minute, gated by
 * lastCheckTime. A mismatch resets the network info held by TransportNetInfoReceiver and dumps
 * interfaces and routes to the log. It also records a MISS_NET_CHANGE monitor event carrying both
 * types and the last network-change time. Moving to the background does nothing.
 */
package com.alipay.mobile.common.transport.sys.appstatus;

import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.common.transport.TransportNetInfoReceiver;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.common.transport.utils.inner.APNetworkInfoManager;
import com.alipay.mobile.common.transport.utils.inner.NetworkUtilsInner;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class TransportAppStateHelper {
    /**
     * Starting at -1 lets the first check always pass the one-minute gate, because the current
     * time minus -1 is far above 60,000 ms.
     */
    private long lastCheckTime = -1;
    private static volatile TransportAppStateHelper instance;

    /**
     * Double-checked locking: the volatile field lets the fast path return without locking once
     * the instance is published.
     */
    public static TransportAppStateHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TransportAppStateHelper.class) {
            if (instance == null) {
                instance = new TransportAppStateHelper();
            }

            return instance;
        }
    }

    private TransportAppStateHelper() {

    }

    public void onMoveToForeground(SimpleProcessInfo info) {
        try {
            // The check runs on an IO executor so the foreground callback does no network queries
            // itself; a failure to schedule is only logged.
            NetworkAsyncTaskExecutor.executeIO(new Runnable() {
                @Override
                public void run() {
                    checkNetworkInfo();
                }
            });
        } catch (Throwable ex) {
            LogCatUtil.error("TransportAppStateHelper", "onMoveToForeground ex=" + ex.toString());
        }
    }

    public void onMoveToBackground(SimpleProcessInfo info) {

    }

    private void checkNetworkInfo() {
        try {
            long currentTime = System.currentTimeMillis();
            // Example: a last check at 10,000 ms and now 50,000 ms gives 40,000 < 60,000, so it
            // returns. The time is stored before the check, so a check that throws still counts
            // toward the throttle.
            if (currentTime - lastCheckTime < TimeUnit.MINUTES.toMillis(1)) {
                return;
            }
            lastCheckTime = currentTime;

            int netType = NetworkUtils.getNetworkType(TransportEnvUtil.getContext());
            int mrsNetType = APNetworkInfoManager.getInstance().getLastNetworkType();
            // A cached type of 0 never triggers a reset or a report, whatever the live type is.
            if (netType != mrsNetType && mrsNetType != 0) {
                TransportNetInfoReceiver.getInstance().resetNetworkInfo();

                LogCatUtil.info("TransportAppStateHelper", "checkNetworkInfo, print network info");
                NetworkUtilsInner.printAllNetworkInterfaces();
                NetworkUtilsInner.printRouteTableInfo();
                reportNetChangeMiss(netType, mrsNetType);
            }

        } catch (Throwable ex) {
            LogCatUtil.error("TransportAppStateHelper", "checkNetworkInfo ex= " + ex.toString());
        }
    }

    private static void reportNetChangeMiss(int netType, int mrsNetType) {
        MonitorLoggerModel model = new MonitorLoggerModel();
        model.setBizType("MISC");
        model.setSubType("MISS_NET_CHANGE");
        model.setParam1("MISC");
        model.setParam2("FATAL");
        model.getExtParams().put("cacheNetType", String.valueOf(mrsNetType));
        model.getExtParams().put("curNetType", String.valueOf(netType));
        long lastNetChangeTime = TransportNetInfoReceiver.getInstance().getLastNetChangeTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = dateFormat.format(lastNetChangeTime);
        // The date is formatted even when no change time exists, but a value of 0 or below is
        // reported as the string "NULL".
        model.getExtParams().put("lastNetChangeTime", lastNetChangeTime <= 0 ? "NULL" : dateStr);
        MonitorInfoUtil.record(model);
        LogCatUtil.info("TransportAppStateHelper", "AppStateHelper perf= " + model.toString());
    }

}
