/*
 * Measures traffic on mobile networks in the main process and drives the traffic hook from those
 * measurements. start registers network and foreground listeners. In the main process it then
 * begins a sampling chain, triggers the system traffic report and schedules app-start reports,
 * while other processes only listen for the hook start/stop broadcasts. Each TrafficDataRunnable
 * sample calls calculateTrafficData, which starts or stops the hook according to
 * APTrafficStrategy, accumulates bytes, logs a record per period and lets the runnable schedule
 * the next sample. A network or foreground change settles the pending sample under the old state
 * and restarts the chain; onStatusChange and the runnable share the instance lock.
 */
package com.alipay.mobile.common.unifynetcontrol.biz.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alipay.mobile.common.fgbg.FgBgMonitor;
import com.alipay.mobile.common.netsdkextdependapi.processinfo.ProcessInfoUtil;
import com.alipay.mobile.common.transport.sys.connectivity.ZRigorousNetworkConnReceiverBus;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.common.transport.utils.inner.NetSystemApiUtils;
import com.alipay.mobile.common.unifynetcontrol.UnifyNetCtrlStrategy;
import com.alipay.mobile.common.unifynetcontrol.biz.traffic.system.SystemTrafficManager;
import com.alipay.mobile.common.unifynetcontrol.util.UnifynetCtrlUtils;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class APTrafficMonitor {
    private static APTrafficMonitor instance = null;

    private boolean wifi = false;
    private boolean background = false;

    // 数据统计
    private long periodBeginTime = 0;
    /**
     * Start of the current reporting period in ms; periodBeginTime holds the same value and is
     * reported as beginTime.
     */
    private long lastPeriodTime = 0;
    /**
     * Bytes summed across mobile-network samples since the period began. startTrafficSampling does
     * not reset it, so it carries into a restarted period.
     */
    private long pendingTraffic = 0;
    private int reportIntervalMs = 60 * 1000;

    /**
     * Delays in seconds from the remote config, split on "_"; appStartReportIndex points at the
     * next one.
     */
    private String[] reportMoments;
    private int appStartReportIndex = 0;

    /**
     * Holds the most recently scheduled traffic sampling task.
     */
    Future future;

    /**
     * Identity token of the live sampling chain; a TrafficDataRunnable that is not this object
     * exits without sampling.
     */
    private Runnable samplingRunnable;

    private Future appStartFuture;

    // 网络或前后台状态变更
    private synchronized void onStatusChange(boolean isNetworkChange) {
        // Only the main process samples; other processes ignore status changes here.
        if (!MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
            return;
        }

        // Both listeners store the new state before calling here, so the negations below recover
        // the old state for settling the pending sample. After a mobile-to-Wi-Fi switch, !wifi is
        // false and that last sample counts as mobile traffic. A network switch also stops the
        // hook, and a later mobile sample restarts it if the strategy allows.
        LogCatUtil.info("APTrafficMonitor", "[statusChange] isWifi:" + wifi + ", isBg:" + background + ", isNetworkChange:" + isNetworkChange);

        // 网络卡统计（pending任务都要结束已跑的统计）
        if (isNetworkChange) {
            // 网络切换
            cancelPendingTask(!this.wifi, this.background);

            // 需要清除hook状态
            APTrafficHook.getInstance().stopTrafficHook();

            // 重新开始定时统计
            startTrafficSampling();
        } else {
            // 前后台切换
            cancelPendingTask(wifi, !this.background);

            //重新开始定时统计
            startTrafficSampling();
        }
    }

    private void initForegroundMonitor() {
        // Each callback stores the new background flag first, because onStatusChange reads it to
        // settle the sample under the previous state.
        FgBgMonitor.getInstance(TransportEnvUtil.getContext()).registerFgBgListener(new FgBgMonitor.FgBgListener() {
            private void updateBackground(boolean bg) {
                background = bg;
                onStatusChange(false);

                // 支持后台hook
                APTrafficBridge.isBg(background);
            }

            @Override
            public void onMoveToBackground(FgBgMonitor.ProcessInfo processInfo) {
                updateBackground(true);

            }

            @Override
            public void onMoveToForeground(FgBgMonitor.ProcessInfo processInfo) {
                updateBackground(false);
            }
        });

        background = !MiscUtils.isAtFrontDesk(TransportEnvUtil.getContext());
        APTrafficBridge.isBg(background);
    }

    // 计算本次流量，移动网络下按周期上报
    private boolean calculateTrafficData(boolean wifi, boolean background) {
        // Always returns true, so the sampling chain always reschedules. On Wi-Fi the computed
        // traffic is only logged, never accumulated or reported.
        boolean periodOver = false;
        boolean report = false;
        long cost = APTrafficData.getInstance().calculateTraffic();

        if (!wifi) {
            // 移动网络开启拦截
            if (APTrafficStrategy.getInstance().enableDoHook(background)) {
                // 如果没有开启过就开启
                if (!APTrafficHook.getInstance().isHookRunning()) {
                    int previousSecond = APTrafficStrategy.getInstance().getHookPreviousSecond();
                    LogCatUtil.info("APTrafficMonitor", "start hook, ns:" + previousSecond);
                    APTrafficHook.getInstance().startTrafficHook(previousSecond);
                }
            } else {
                // 关闭hook
                APTrafficHook.getInstance().stopTrafficHook();
            }

            // 累计流量，周期结束时上报
            pendingTraffic += cost;
            long now = System.currentTimeMillis();
            // With the 60,000 ms interval, a sample 65 s after lastPeriodTime closes the period.
            // 150 KB pending (153,600 bytes) passes the 102,400-byte threshold and is reported,
            // while 50 KB is dropped. Both cases reset the counters.
            if (now - lastPeriodTime >= reportIntervalMs) {
                periodOver = true;
                if (pendingTraffic >= 100 * 1024) {
                    report = true;
                    Map<String, String> data = new HashMap<>();
                    data.put("cost", String.valueOf(pendingTraffic));
                    data.put("isBg", String.valueOf(background));
                    data.put("beginTime", String.valueOf(periodBeginTime));
                    data.put("endTime", String.valueOf(now));
                    UnifynetCtrlUtils.perfLog("TF_NC_DATA", data);
                }
                lastPeriodTime = now;
                pendingTraffic = 0;
                periodBeginTime = now;
            }
        }

        LogCatUtil.info("APTrafficMonitor", "[calculateData] cost:" + cost + "[Bytes]" + ", isBg:" + background + ", isWifi:" + wifi + ", report:" + report + ", periodOver:" + periodOver);
        return true;
    }

    private void initNetworkReceiver() {
        ZRigorousNetworkConnReceiverBus.getInstance().addReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a change against the stored flag triggers onStatusChange; the bridge is
                // told the current flag on every broadcast.
                boolean wifi = NetworkUtils.getNetworkType(context) == 3;
                if (APTrafficMonitor.this.wifi != wifi) {
                    APTrafficMonitor.this.wifi = wifi;
                    onStatusChange(true);
                }
                APTrafficBridge.isWifi(APTrafficMonitor.this.wifi);
            }
        });

        wifi = NetworkUtils.isWiFiMobileNetwork(TransportEnvUtil.getContext());
        APTrafficBridge.isWifi(wifi);
    }

    /**
     * 取消任务
     */
    private void cancelPendingTask(boolean wifi, boolean background) {
        // Called under the lock from onStatusChange. If a sample is pending it is cancelled and
        // one sample is taken immediately with the given state, so traffic up to the switch is
        // counted under the old state.
        if (future == null || future.isDone()) {
            return;
        }

        LogCatUtil.info("APTrafficMonitor", "[stopTask] last task not done");

        // 取消已有任务
        future.cancel(true);
        calculateTrafficData(wifi, background);
    }

    /**
     * Self-rescheduling sampler; each instance runs at most one sample and then installs a fresh
     * instance as the new token.
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
    class TrafficDataRunnable implements Runnable {
        @Override
        public void run() {
            // Because this lock is shared with onStatusChange, a run that waited while the chain
            // was replaced finds a different samplingRunnable below and returns.
            synchronized (APTrafficMonitor.this) {
                // A task replaced by a newer sampling chain stops here.
                if (samplingRunnable != this) {
                    return;
                }
                if (calculateTrafficData(wifi, background)) {
                    // 启动定时任务
                    samplingRunnable = new TrafficDataRunnable();
                    // The interval in seconds depends on the current background state, which is
                    // re-read for every sample.
                    future = NetworkAsyncTaskExecutor.schedule(samplingRunnable, UnifyNetCtrlStrategy.getNetworkCardInterval(background), TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * Each run reports and then schedules the next moment relative to now, so the delays chain:
     * "10_30" reports at 10 s and then 30 s later, 40 s in total.
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
    class AppStartTrafficRunnable implements Runnable {
        @Override
        public void run() {
            reportAppStartTraffic();
            int nextDelay = nextAppStartDelay();
            if (-1 != nextDelay) {
                // schedule next
                appStartFuture = NetworkAsyncTaskExecutor.schedule(new AppStartTrafficRunnable(), nextDelay, TimeUnit.SECONDS);
            }
        }

        public boolean reportAppStartTraffic() {
            // Only mobile-network runs log a record, but the index still advances on Wi-Fi, so
            // that moment is skipped rather than retried.
            if (!wifi) {
                long cost = APTrafficData.getInstance().getTraffic();
                long processTime = ProcessInfoUtil.getProcessStartTime();
                Map<String, String> data = new HashMap<>();
                data.put("cost", String.valueOf(cost));
                // Milliseconds elapsed since the process started.
                data.put("processTime", String.valueOf(System.currentTimeMillis() - processTime));
                data.put("reportIdx", String.valueOf(appStartReportIndex));
                LogCatUtil.info("APTrafficMonitor", "[reportAppStartTraffic] cost:" + cost + " processTime:" + (System.currentTimeMillis() - processTime) + " reportIdx:" + appStartReportIndex);
                UnifynetCtrlUtils.perfLog("TF_APP_START", data);
            }

            appStartReportIndex++;
            return true;
        }
    }

    private APTrafficMonitor() {
    }

    private void startTrafficSampling() {
        // Resets both period timestamps, re-initializes the strategy and installs a new token,
        // which invalidates any older chain.
        lastPeriodTime = periodBeginTime = System.currentTimeMillis();
        APTrafficStrategy.getInstance().init();
        samplingRunnable = new TrafficDataRunnable();
        future = NetworkAsyncTaskExecutor.schedule(samplingRunnable, UnifyNetCtrlStrategy.getNetworkCardInterval(background), TimeUnit.SECONDS);
    }

    /**
     * Starts only if the app-start switch is on, the moment config is non-empty and unused moments
     * remain.
     */
    private void scheduleAppStartTraffic() {
        // 功能开关
        if (!UnifyNetCtrlStrategy.enableAppStartTraffic()) {
            LogCatUtil.info("APTrafficMonitor", "[AppStartTraffic] switch off");
            return;
        }

        // 配置有效性
        String value = UnifyNetCtrlStrategy.getAppStartReportMomentStr();
        if (value == null || value.isEmpty()) {
            return;
        }

        // 校验
        this.reportMoments = value.split("_");
        if (this.reportMoments.length <= this.appStartReportIndex) {
            return;
        }

        // 启动定时任务
        int delay =  nextAppStartDelay();
        appStartFuture = NetworkAsyncTaskExecutor.schedule(new AppStartTrafficRunnable(), delay, TimeUnit.SECONDS);
    }

    // 返回-1表示不再执行
    private int nextAppStartDelay() {
        if (this.reportMoments.length <= this.appStartReportIndex) {
            return -1;
        }

        // A non-numeric segment makes parseInt throw NumberFormatException to the caller.
        return Integer.parseInt(this.reportMoments[appStartReportIndex]);
    }

    public static APTrafficMonitor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (APTrafficHook.class) {
            if (instance == null) {
                instance = new APTrafficMonitor();
            }
        }

        return instance;
    }

    /**
     * The listeners are registered in every process before the main-process check, so each process
     * passes its own network and foreground state to the bridge.
     */
    public void start() {
        // 开关关闭
        if (!UnifyNetCtrlStrategy.enableOpenNetworkCardTraffic()) {
            LogCatUtil.info("APTrafficMonitor", "[start] switch off");
            return;
        }

        initNetworkReceiver();

        initForegroundMonitor();

        if (!MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alipay.mobile.common.unifynetcontrol.biz.traffic.START_HOOK_ACTION");
            intentFilter.addAction("com.alipay.mobile.common.unifynetcontrol.biz.traffic.STOP_HOOK_ACTION");
            NetSystemApiUtils.registerReceiver(TransportEnvUtil.getContext(), new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (TextUtils.equals(intent.getAction(), "com.alipay.mobile.common.unifynetcontrol.biz.traffic.START_HOOK_ACTION")) {
                        // Defaults to 1 when the broadcast carries no previousSecond.
                        int previousSecond = intent.getIntExtra("previousSecond", 1);

                        APTrafficHook.getInstance().startTrafficHook(previousSecond);
                    } else if (TextUtils.equals(intent.getAction(), "com.alipay.mobile.common.unifynetcontrol.biz.traffic.STOP_HOOK_ACTION")) {
                        APTrafficHook.getInstance().stopTrafficHook();
                    }
                }
            }, intentFilter);
            // Non-main processes never sample or report; they only follow the main process's hook
            // start and stop.
            return;
        }

        // 网络卡流量统计
        startTrafficSampling();

        // 上报系统统计
        SystemTrafficManager.getInstance().report();

        // 启动延迟上报
        scheduleAppStartTraffic();
    }


}
