/*
 * Starts and stops a native traffic hook through APTrafficBridge, with one shared instance per
 * process. startTrafficHook first runs canStartHook, which checks the process type, the feature
 * switch and a crash-ban flag. It then registers a MyHookManager callback whose success path loads
 * the native library, allows the whitelisted entries and calls startHook on a background thread.
 * The main process writes a ban flag before starting and clears it in stopTrafficHook, so a
 * session that never reaches stop blocks hooking there for two days. The main process also
 * broadcasts start and stop actions so other processes follow.
 */
package com.alipay.mobile.common.unifynetcontrol.biz.traffic;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alipay.android.phone.mobilesdk.myhook.core.IHookCallback;
import com.alipay.android.phone.mobilesdk.myhook.core.MyHookManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.ProcessInfo;
import com.alipay.mobile.common.netsdkextdependapi.system.APSystemUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.common.unifynetcontrol.UnifyNetCtrlStrategy;
import com.alipay.mobile.common.unifynetcontrol.util.SpUtils;
import com.alipay.mobile.common.unifynetcontrol.util.UnifynetCtrlUtils;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class APTrafficHook {
    private static APTrafficHook instance = null;
    private static final ProcessInfo processInfo = LoggerFactory.getProcessInfo();
    private static final String CONFIG_SP_PREFIX = "TRAFFIC_MONITOR_CONFIG";
    /**
     * Rewritten by canStartHook to a per-process preferences name. stopTrafficHook clears the flag
     * in whatever name was last set, so it relies on canStartHook having run in this process.
     */
    private static String configSpName = CONFIG_SP_PREFIX;
    /**
     * Volatile because it is read on caller threads and written on the executor thread that runs
     * startHook.
     */
    private volatile boolean hookRunning = false;

    /**
     * Returns true only if the library loads and the whitelist has at least one entry; with an
     * empty whitelist the hook is not started even though the library loaded.
     */
    private static boolean initHookLibrary() {
        try {
            // 提前加载so
            APSystemUtils.loadLibrary("antTraffic", false);
            List<String> wl = UnifyNetCtrlStrategy.getTrafficWhiteList();
            for (String x : wl) {
                APTrafficBridge.allowHook(x);
            }

            LogCatUtil.info("APTrafficHook", "initBeforeHook, so:" + wl);
            return wl.size() > 0;
        } catch (Throwable e) {
            LogCatUtil.error("APTrafficHook", "so load fail, ex:" + e);
            return false;
        }
    }

    private static boolean canStartHook() {
        // 白名单
        if (!processInfo.isMainProcess() && !processInfo.isPushProcess() && !processInfo.isLiteProcess()) {
            return false;
        }

        // 开关
        if (!UnifyNetCtrlStrategy.enableTrafficMonitor() && !MiscUtils.isDebugger(TransportEnvUtil.getContext())) {
            // Reached only when the remote switch is off and no debugger is attached.
            LogCatUtil.warn("APTrafficHook", "switch off");
            return false;
        }


        // 前一个是否exit

        String[] split = MiscUtils.getCurProcessName(TransportEnvUtil.getContext()).split(":");
        // A process named "app:push" gets "TRAFFIC_MONITOR_CONFIGpush"; a name without a colon
        // gets the "main" suffix.
        if (split.length > 1) {
            configSpName = CONFIG_SP_PREFIX + split[1];
        } else {
            configSpName = CONFIG_SP_PREFIX + "main";
        }

        SharedPreferences sp = SpUtils.getSharedPreferences(configSpName);
        String flag = sp.getString("BAN_FLAG", "0");
        long lastTime = sp.getLong("LAST_TIME", 0);
        long now = System.currentTimeMillis();
        // 2*24*60*60*1000 is 172,800,000 ms (48 hours), which fits in an int; a flag of "1"
        // written less than that long ago refuses the start.
        if (flag.equals("1") && now - lastTime < 2 * 24 * 60 * 60 * 1000) {
            LogCatUtil.warn("APTrafficHook", "exist crash flag, current:" + now + ", last:" + lastTime);
            return false;
        }

        // 仅主进程设置标志
        if (!MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
            // Non-main processes pass once the checks above succeed, without recording a flag of
            // their own.
            return true;
        }

        // The flag is written before the hook starts and is reset only by stopTrafficHook, so it
        // marks a session that has not stopped yet.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("BAN_FLAG", "1");
        editor.putLong("LAST_TIME", now);
        editor.apply();
        return true;
    }

    private APTrafficHook() {
    }

    public static APTrafficHook getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (APTrafficHook.class) {
            if (instance == null) {
                instance = new APTrafficHook();
            }
        }

        return instance;
    }

    public boolean isHookRunning() {
        return hookRunning;
    }

    /**
     * hookRunning flips after the bridge starts and before the start report; the previous-period
     * report is sent only when enableReportDtn is on.
     */
    private void startHook(int previousSecond) {
        LogCatUtil.info("APTrafficHook", "start hook");
        // 开始hook
        APTrafficBridge.startTrafficHook();
        hookRunning = true;
        APTrafficBridge.reportStart();

        // dtn
        if (UnifyNetCtrlStrategy.enableReportDtn()) {
            APTrafficBridge.reportPrevious(previousSecond);
        }
    }

    public void startTrafficHook(final int previousSecond) {
        // The flag becomes true only once the callback has run startHook, so calls that arrive
        // before that pass this check and go through validation and registration again.
        if (hookRunning) {
            return;
        }

        UnifynetCtrlUtils.perfLog("TF_EXC", null);

        LogCatUtil.info("APTrafficHook", "[startTrafficHook] enter");

        try {
            // 校验
            if (!canStartHook()) {
                return;
            }

            // 注册hook初始化回调
            MyHookManager.getInstance().registerCallback("APTrafficHook", new IHookCallback() {

                @Override
                public void onFail(int i) {
                    LogCatUtil.error("APTrafficHook", "init fail from frame, result: " + i);
                }

                @Override
                public void onSuccess() {
                    // Library loading and the start run on the executor instead of the callback
                    // thread; onFail only logs, which leaves hookRunning false.
                    NetworkAsyncTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!initHookLibrary()) {
                                return;
                            }
                            startHook(previousSecond);
                        }
                    });
                }
            });

            // 同时发广播
            if (MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
                // 通知其他进程
                Intent intent = new Intent("com.alipay.mobile.common.unifynetcontrol.biz.traffic.START_HOOK_ACTION");
                // Other processes receive this in APTrafficMonitor.start and call startTrafficHook
                // with the same previousSecond.
                intent.putExtra("previousSecond", previousSecond);
                TransportEnvUtil.getContext().sendBroadcast(intent);
            }
        } catch (Throwable e) {
            LogCatUtil.error("APTrafficHook", "start, ex:" + e);
        }
    }

    /**
     * Synchronized, and does nothing when no hook is running, so repeated stop calls and stop
     * broadcasts have no further effect.
     */
    public synchronized void stopTrafficHook() {
        if (hookRunning) {
            LogCatUtil.info("APTrafficHook", "stop hook");
            APTrafficBridge.stopTrafficHook();
            hookRunning = false;
            APTrafficBridge.reportStop();

            SharedPreferences.Editor editor = SpUtils.getEditor(configSpName);

            // 恢复会话退出标志
            editor.putString("BAN_FLAG", "0");
            editor.apply();

            // 主进程通知其他进程也停止
            if (MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
                Intent intent = new Intent("com.alipay.mobile.common.unifynetcontrol.biz.traffic.STOP_HOOK_ACTION");
                TransportEnvUtil.getContext().sendBroadcast(intent);
            }
        }
    }
}
