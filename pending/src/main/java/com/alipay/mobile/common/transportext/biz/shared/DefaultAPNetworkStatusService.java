/*
 * Keeps one cached link state, a link scene and a connect-failure count for the app, and pushes
 * changes to registered APNetworkChangedListener objects. The constructor hooks three sources into
 * these shared fields: system connectivity broadcasts through a receiver bus, native link-engine
 * state and scene callbacks through an AmnetListenerAdpter subclass, and tunnel-strategy changes
 * that toggle whether the tunnel is available. Incoming engine states go through handleLinkState,
 * while broadcasts and a few shortcuts reset the state to 0 directly. Every change goes through
 * notifyNetworkChanged, which holds back state-3 events for three seconds, and then through
 * dispatchNetworkChanged, which drops repeats and calls each listener. Queries such as
 * isNetworkAvailable and getNetworkEvent read the cached fields, and getNetworkEvent first
 * corrects a stale state 3 when the system reports a network.
 */
package com.alipay.mobile.common.transportext.biz.shared;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.amnet.api.AmnetListenerAdpter;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.common.netsdkextdependapi.processinfo.ProcessInfoUtil;
import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.strategy.NetworkTunnelChangedListener;
import com.alipay.mobile.common.transport.strategy.NetworkTunnelStrategy;
import com.alipay.mobile.common.transport.strategy.TunnelChangeEventModel;
import com.alipay.mobile.common.transport.sys.connectivity.ZRigorousNetworkConnReceiverBus;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.common.transport.utils.inner.APNetworkInfoManager;
import com.alipay.mobile.common.transportext.api.APNetworkChangedEvent;
import com.alipay.mobile.common.transportext.api.APNetworkChangedListener;
import com.alipay.mobile.common.transportext.api.APNetworkDiagnoseResult;
import com.alipay.mobile.common.transportext.api.APNetworkStatusService;
import com.alipay.mobile.common.transportext.biz.mmtp.MainProcNetInfoReceiver;
import com.alipay.mobile.common.transportext.biz.mmtp.amnetadapt.AmnetHelper;
import com.alipay.mobile.common.transportext.biz.rpc.ProgressiveRpcManager;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 网络状态服务默认实现
 * 
 */
@MpaasClassInfo(ExportJarName="unknown", BundleName = "android-phone-mobilesdk-transportext", Level = "base-component", Product = ":android-phone-mobilesdk-transportext")
public class DefaultAPNetworkStatusService implements APNetworkStatusService {
    /**
     * Receives native link-engine callbacks and writes the outer service's private fields
     * directly, then routes state codes to handleLinkState and scene codes to the RPC manager.
     */
    @MpaasClassInfo(ExportJarName="unknown", BundleName = "android-phone-mobilesdk-transportext", Level = "base-component", Product = ":android-phone-mobilesdk-transportext")
    static class InnerAmnetListenerAdapter extends AmnetListenerAdpter {
        private final DefaultAPNetworkStatusService service;

        InnerAmnetListenerAdapter(DefaultAPNetworkStatusService service) {
            this.service = service;
        }

        @Override
        public void change(int state) {
            LogCatUtil.info(TAG, "native state changed: " + state);
            String targetedClients = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.DOWNGRADE_NETWORK_STATE_QUERY);
            //非灰度用户且隧道可用时，直接视为网络可用
            if(!MiscUtils.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), targetedClients) && service.tunnelAvailable){
                LogCatUtil.info(TAG, "[change] amnetDowngraded");
                service.linkState = 0;
                service.linkScene = -1;
                service.networkTrackTag = "5_" + System.currentTimeMillis();
                service.notifyNetworkChanged(new APNetworkChangedEvent(1, service.linkState, service.linkScene,
                        service.connectFailCount));
                return;
            }
            service.handleLinkState(state);
        }

        @Override
        public void notifyInitOk() {
            service.linkState = 0;
            service.linkScene = -1;
            service.notifyNetworkChanged(new APNetworkChangedEvent(1, service.linkState, service.linkScene,
                    service.connectFailCount));
        }

        @Override
        public void linkScene(final int scene, final String inf) {
            LogCatUtil.info(TAG, "linkScene: " + scene + "  inf:" + (TextUtils.isEmpty(inf) ? "null" : inf));
            try {
                if(TextUtils.isEmpty(inf)){
                    return;
                }
                if (scene == -100) {
                    //state track 埋点
                    NetworkAsyncTaskExecutor.executeIO(new Runnable() {
                        @Override
                        public void run() {
                            // Milliseconds since process start, measured when the task runs rather
                            // than when the callback arrived.
                            long time = System.currentTimeMillis() - ProcessInfoUtil.getProcessStartTime();
                            int trackResultCode = service.linkState;
                            String trackResultString = inf;
                            int failCount = ProgressiveRpcManager.getInstance().getLastLinkFaildCount();
                            MonitorLoggerModel mmtpModel = new MonitorLoggerModel();
                            mmtpModel.setBizType("RPC");
                            mmtpModel.setSubType("RPC");
                            mmtpModel.setParam1("MMTP");
                            mmtpModel.setParam2("FATAL");
                            mmtpModel.setParam3("rpc_track");
                            mmtpModel.getExtPramas().put("WifiValidated", String.valueOf(service.isWifiValidated()));
                            mmtpModel.getExtPramas().put("MobileValidated", String.valueOf(isMobileValidated()));
                            mmtpModel.getExtPramas().put("NetPermDenied", String.valueOf(service.isNetworkPermissionDenied()));
                            // Joined with underscores; for example 1500 ms, state 3, inf "abc" and
                            // a fail count of 2 give "1500_3_abc_2".
                            mmtpModel.getExtPramas().put("TrackResult", time + "_" + trackResultCode + "_" + trackResultString + "_" + failCount);
                            MonitorInfoUtil.record(mmtpModel);
                            LogCatUtil.info(TAG, "TrafficCenter:" + mmtpModel.toString());
                        }
                    });

                    return;
                }

                // A non-numeric inf throws here; the catch below logs it and no task is queued.
                final int rpcId = Integer.parseInt(inf);
                if(scene == 1){
                    // Both branches post to the same executor, so the RPC manager sees these
                    // callbacks in arrival order only as far as that executor preserves order.
                    NetworkAsyncTaskExecutor.executeHighSerial(new Runnable() {
                        @Override
                        public void run() {
                            ProgressiveRpcManager.getInstance().shortScene(rpcId);
                            LogCatUtil.info(TAG, "linkScene：" + scene + "  inf:" + inf);
                        }
                    });
                }else{
                    NetworkAsyncTaskExecutor.executeHighSerial(new Runnable() {
                        @Override
                        public void run() {
                            ProgressiveRpcManager.getInstance().rpcCallback(rpcId, scene);
                            LogCatUtil.info(TAG, "linkScene：" + scene + "  inf:" + inf);
                        }
                    });
                }

            } catch (Throwable e) {
                LogCatUtil.error(TAG, "linkScene ex: " + e.toString());
            }
        }
    }

    /**
     * Bridges each system connectivity broadcast into the service.
     */
    @MpaasClassInfo(ExportJarName="unknown", BundleName = "android-phone-mobilesdk-transportext", Level = "base-component", Product = ":android-phone-mobilesdk-transportext")
    static class InnerSystemNetworkChangedBroadcastReceiver extends BroadcastReceiver {
        private final DefaultAPNetworkStatusService service;
        InnerSystemNetworkChangedBroadcastReceiver(DefaultAPNetworkStatusService service){
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before the reset, so the event it emits carries the failure count from before
            // this broadcast.
            service.onSystemNetworkChanged();
            service.connectFailCount = 0;
        }
    }
    
	@MpaasClassInfo(ExportJarName="unknown", BundleName = "android-phone-mobilesdk-transportext", Level = "base-component", Product = ":android-phone-mobilesdk-transportext")
    static class InnerNetworkTunnelChangedListener implements NetworkTunnelChangedListener {
        private final DefaultAPNetworkStatusService service;
        InnerNetworkTunnelChangedListener(DefaultAPNetworkStatusService service){
            this.service = service;
        }

		@Override
		public void update(Observable observable, Object arg) {
			// The instanceof test already rejects null; arguments of any other type are ignored.
			if (arg != null && arg instanceof TunnelChangeEventModel) {
				TunnelChangeEventModel tempModel = (TunnelChangeEventModel)arg;
				LogCatUtil.info(TAG, "tunnel current: " +  tempModel.currentTunnelType + ", new: " +  tempModel.newTunnelType);
				//SDK降级
				if(tempModel.newTunnelType == 3){
					service.setTunnelAvailable(false);
				}else{
					service.setTunnelAvailable(true);
				}
			}
		}
    }

    /**
     * 网络状态追踪TAG
     */
    private static final String TAG = "APNetworkStatusService";

    /**
     * Read as minutes through TimeUnit.MINUTES, which gives 600000 ms between no-network records.
     */
    private static final long NO_NET_PERF_INTERVAL = 10; // 分钟
    /**
     * 上次的连接状态
     */
    private int lastLinkState = -1;

    /**
     * 上次的连接scene
     */
    private int lastLinkScene = -1;
    /**
     * 当前连接状态
     * <p/>
     */
    private int linkState = 0;
    /**
     * 当前连接类型
     * <p/>
     */
    private int linkScene = -1;
    /**
     * 连接失败数
     */
    private int connectFailCount = 0;
    
    /**
     * 隧道可用
     */
    private boolean tunnelAvailable = true;
    /**
     * 是否跳过Wi-Fi认证校验
     */
    private boolean wifiValidationSkipped = false;
    
    /**
     * Registration happens here, so each new instance adds its own receivers and listeners to the
     * shared singletons.
     */
    public DefaultAPNetworkStatusService(){
        initialize();
    }

    /**
     * Field initializers run before the constructor body, so trackRecord already exists and
     * processStartTime is overwritten from its -1 default before it is appended.
     */
    private void initialize() {
        processStartTime = ProcessInfoUtil.getProcessStartTime();
        ZRigorousNetworkConnReceiverBus.getInstance().addReceiver(new InnerSystemNetworkChangedBroadcastReceiver(this));
        AmnetHelper.getAmnetManager().addGeneraEventListener(new InnerAmnetListenerAdapter(this));
        NetworkTunnelStrategy.getInstance().addNetworkTunnelChangedListener(new InnerNetworkTunnelChangedListener(this));

        // The main-process info receiver joins the same bus, so it receives the same broadcasts as
        // this service.
        ZRigorousNetworkConnReceiverBus.getInstance().addReceiver(MainProcNetInfoReceiver.getInstance());

        //初始状态视为可用，并记录初始追踪信息
        linkState = 0;
        // Seeds the trace as type, start time and Wi-Fi validation flag, for example
        // "0_12345_true_".
        trackRecord.append(0).append("_").append(processStartTime).append("_").append(isWifiValidated()).append("_");

    }

    /**
     * 设置隧道是否可用
     * @param tunnelAvailable
     */
    private void setTunnelAvailable(boolean tunnelAvailable) {
        this.tunnelAvailable = tunnelAvailable;
    }

    /**
     * A null listener is logged and ignored, and a listener already present (by equals) is not
     * added twice.
     */
    @Override
    public void addNetworkChangedListener(APNetworkChangedListener apNetworkChangedListener) {
        if (null == apNetworkChangedListener) {
            LogCatUtil.warn(TAG, "[addNetworkChangedListener] apNetworkChangedListener is null.");
        } else {
            if (!networkChangedListeners.contains(apNetworkChangedListener)) {
                networkChangedListeners.add(apNetworkChangedListener);
            }
        }
    }

    @Override
    public void removeNetworkChangedListener(APNetworkChangedListener apNetworkChangedListener) {
        if (null == apNetworkChangedListener) {
            LogCatUtil.warn(TAG, "[removeNetworkChangedListener] apNetworkChangedListener is null.");
        } else {
            networkChangedListeners.remove(apNetworkChangedListener);
        }
    }

    @Override
    public int getNetType() {
        return APNetworkInfoManager.getInstance().getLastAPNetworkInfos().getNetworkType();
    }

    @Override
    public APNetworkDiagnoseResult getDiagnoseResult() {
        int amnetDiagnoseResult = AmnetHelper.getDiagnoseResult(2);
        LogCatUtil.debug(TAG,"APNetworkDiagnoseResult connRetryCount:" + connectFailCount + ",Qos:" + amnetDiagnoseResult);
        return new APNetworkDiagnoseResult(connectFailCount, amnetDiagnoseResult);
    }

    @Override
    public String getNetworkRecord() {
        return "";
    }

    // 进程启动时间
    private long processStartTime = -1;

    // 网络类型追踪,格式 network type+"_"+time+"_"+isWifiValidated+"_";
    private StringBuilder trackRecord = new StringBuilder();

    // 记录网络类型追踪Tag，格式 type+"_"+time
    private String networkTrackTag = "-1_-1";

    // 记录上次打印无网络的日志时间，10分钟打印一次
    private long lastNoNetworkLogTime = 0;

    /**
     * Acts only on state 3 and records at most one entry per 10 minutes of wall-clock time.
     * lastNoNetworkLogTime starts at 0, so the first call records; for example, records happen at
     * t and t+10min, while a call at t+5min is skipped.
     */
    private void recordNoNetworkPerf(APNetworkChangedEvent event) {
        try {
            int linkStatus = event.getLinkState();
            if (linkStatus == 3) {
                long currentLogTime = System.currentTimeMillis();
                if (currentLogTime - lastNoNetworkLogTime >= TimeUnit.MINUTES.toMillis(NO_NET_PERF_INTERVAL)) {
                    lastNoNetworkLogTime = currentLogTime;

                    //state track 埋点
                    MonitorLoggerModel mmtpModel = new MonitorLoggerModel();
                    mmtpModel.setBizType("RPC");
                    mmtpModel.setSubType("NET_ST");
                    mmtpModel.setParam1("RPC");
                    mmtpModel.setParam2("INFO");
                    mmtpModel.setParam3("NET_ST");
                    mmtpModel.getExtPramas().put("LINK_ST", String.valueOf(linkStatus));
                    // NET_AVA reflects the system's view at record time, which can differ from the
                    // cached link state.
                    if (NetworkUtils.isNetworkAvailable(ExtTransportEnv.getAppContext())) {
                        mmtpModel.getExtPramas().put("NET_AVA", "T");
                    } else {
                        mmtpModel.getExtPramas().put("NET_AVA", "F");
                    }

                    if (MiscUtils.isAtFrontDesk(ExtTransportEnv.getAppContext())) {
                        mmtpModel.getExtPramas().put("Ground", "Fg");
                    } else {
                        mmtpModel.getExtPramas().put("Ground", "Bg");
                    }
                    MonitorInfoUtil.record(mmtpModel);
                    LogCatUtil.info(TAG, "perfNoNetLog:" + mmtpModel.toString());
                }
            }
        } catch (Throwable throwable) {
            LogCatUtil.error(TAG, "perfNoNetLog ex=" + throwable.toString());
        }

    }

    /**
     * Deduplicates by link action: action 1 is dropped when its state matches the last dispatched
     * state, and action 2 when its scene matches the last dispatched scene. Any other action
     * always passes through.
     */
    private void dispatchNetworkChanged(APNetworkChangedEvent apNetworkChangedEvent) {
        LogCatUtil.debug(TAG, "doNotifyNetworkChanged,linkState:" + apNetworkChangedEvent.getLinkState() + ",linkScene:"
            + apNetworkChangedEvent.getLinkScene() + ",connectFailCount:" + connectFailCount);

        //避免相同状态重复通知（linkAction 1: 状态变化, 2: scene变化）
        if (1 == apNetworkChangedEvent.getLinkAction()) {
            if (lastLinkState == apNetworkChangedEvent.getLinkState()) {
                return;
            }
        } else if (2 == apNetworkChangedEvent.getLinkAction()) {
            if (lastLinkScene == apNetworkChangedEvent.getLinkScene()) {
                return;
            }
        }
        LogCatUtil.debug(TAG, "doNotifyNetworkChanged,linkState:" + apNetworkChangedEvent.getLinkState() + ",linkScene:"
            + apNetworkChangedEvent.getLinkScene());
        // Both last values are updated for every passing event, before the listener check, so
        // deduplication still tracks state when no listener is registered.
        lastLinkState = apNetworkChangedEvent.getLinkState();
        lastLinkScene = apNetworkChangedEvent.getLinkScene();

        if (networkChangedListeners.isEmpty()) {
            return;
        }

        // CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during a
        // callback do not affect this loop.
        for (APNetworkChangedListener apNetworkChangedListener : networkChangedListeners) {
            if (null == apNetworkChangedListener) {
                LogCatUtil.warn(TAG, "[doNotifyNetworkChanged] apNetworkChangedListener is null.");
                continue;
            }
            long start = SystemClock.elapsedRealtime();
            // Each listener's exception is caught so the rest are still notified, and the time
            // each one took is logged in finally.
            try {
                apNetworkChangedListener.onNetworkChanged(apNetworkChangedEvent);
            } catch (Throwable throwable) {
                LogCatUtil.warn(TAG, "[doNotifyNetworkChanged] fail to notify. listener = " + apNetworkChangedListener.getClass().getName() + ", Exception = " + throwable.toString(), throwable);
            } finally {
                long cost = SystemClock.elapsedRealtime() - start;
                LogCatUtil.info(TAG, "[doNotifyNetworkChanged] notified network changed. listener = " + apNetworkChangedListener.getClass().getName() + ", cost = " + cost);
            }
        }
    }

    private void notifyNetworkChanged(final APNetworkChangedEvent apNetworkChangedEvent) {
        // State-3 events are scheduled three seconds later and dropped if the system network has
        // come back by then. All other states are dispatched synchronously on the caller's thread.
        // The delayed task dispatches the event captured now, so if the network is still down it
        // can follow a state-0 event sent during the wait.
        try {
            if (apNetworkChangedEvent.getLinkState() == 3) {
                LogCatUtil.debug(TAG, "notifyNetworkChanged, linkState == LINK_SHUTDOWN, delay 3s notify");
                NetworkAsyncTaskExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        //延迟后网络已恢复则不通知
                        if (NetworkUtils.isNetworkAvailable(TransportEnvUtil.getContext())) {
                            LogCatUtil.debug(TAG, "notifyNetworkChanged, linkState == LINK_SHUTDOWN, network available, ignore notify");
                            return;
                        }
                        LogCatUtil.debug(TAG, "notifyNetworkChanged, linkState == LINK_SHUTDOWN, notify");

                        dispatchNetworkChanged(apNetworkChangedEvent);

                        // 无网络时，10分钟"性能日志"记录
                        recordNoNetworkPerf(apNetworkChangedEvent);
                    }
                }, 3, TimeUnit.SECONDS);
                return;
            }
            dispatchNetworkChanged(apNetworkChangedEvent);
        } catch (Throwable throwable) {
            LogCatUtil.warn(TAG, "[notifyNetworkChanged] fail to notify. exception = " + throwable.toString(), throwable);
        }
    }

    @Override
    public APNetworkChangedEvent getNetworkEvent() {
        //记录为不可用但系统网络已可用时，修正为可用并通知
        if (linkState == 3 && NetworkUtils.isNetworkAvailable(TransportEnvUtil.getContext())) {
            linkState = 0;
            linkScene = -1;
            notifyNetworkChanged(new APNetworkChangedEvent(1, 0, -1, connectFailCount));
            networkTrackTag = "2_" + System.currentTimeMillis();
        }
        return new APNetworkChangedEvent(0, linkState, linkScene, connectFailCount);
    }

    @Override
    public boolean isNetworkPermissionDenied() {
        return AmnetHelper.isNetworkPermissionDenied();
    }

    @Override
    public boolean isNetworkAvailable() {
        return linkState != 3;
    }

    @Override
    public boolean isWap() {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) (TransportEnvUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /**
                     * CMWAP（中国移动） CTWAP（中国电信） CMNET（中国移动） UNINET（中国联通） UNIWAP（中国联通） 3GWAP，3GNET（3G网络）
                     */

                    String apn = networkInfo.getExtraInfo();
                    LogCatUtil.debug(TAG, "apn :" + apn);
                    if (apn != null) {
                        apn = apn.toLowerCase();
                        if (apn.equals("cmwap") || apn.equals("3gwap") || apn.equals("uniwap") || apn.equals("ctwap")) {
                            LogCatUtil.debug(TAG, "apn is wap:" + apn);
                            result = true;
                        }
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Throwable th) {
            LogCatUtil.warn(TAG, "isWap. exception = " + th.toString());
        }
        return result;
    }
    /**
     * Codes 2, 3 and 4 reset the failure count, codes 0 and 1 increment it, and other codes leave
     * it unchanged. A stale state 3 is corrected first when the system reports a network. Among
     * other codes, only 4 sets state 0 (tag "4_"). Codes 0 and 5 set state 3 with no network, 2 on
     * unvalidated Wi-Fi, or 1 on unvalidated mobile, and leave the state alone on validated
     * networks. For example, three code-0 calls on unvalidated Wi-Fi raise the count to 1, 2 and 3
     * and set state 2; only the first resulting event is dispatched.
     */
    private void handleLinkState(int linkStatus) {
        if(linkStatus == 2
            || linkStatus == 4
            || linkStatus == 3) {
            connectFailCount = 0;
        }else if(linkStatus == 1
                || linkStatus == 0) {
            connectFailCount ++;
        }

        LogCatUtil.info(TAG, "handleLinkState,connectFail count = " + connectFailCount + ",state= " + linkStatus);
        boolean isNetAvaliable = NetworkUtils.isNetworkAvailable(TransportEnvUtil.getContext());
        //记录为不可用但系统网络已可用时，修正为可用
        if (linkState == 3 && isNetAvaliable) {
            linkState = 0;
            linkScene = -1;
            // Tag prefix "3_" marks this correction path; unlike getNetworkEvent's "2_", the tag
            // is set before notifying.
            networkTrackTag = "3_" + System.currentTimeMillis();
            notifyNetworkChanged(new APNetworkChangedEvent(1, linkState, linkScene, connectFailCount));
            return;
        }

        // Codes other than 0, 4 and 5 end here without changing state or notifying.
        if (linkStatus != 0 && linkStatus != 5) {
            if (linkStatus == 4) {
                //连接成功
                if (!wifiValidationSkipped && !isWifiValidated()) {
                    // Once set, this flag is never cleared in this class, so isWifiValidated
                    // reports true from then on for this instance.
                    wifiValidationSkipped = true;
                }
                linkState = 0;
                linkScene = -1;
                networkTrackTag = "4_" + System.currentTimeMillis();
                notifyNetworkChanged(new APNetworkChangedEvent(1, linkState, linkScene, connectFailCount));

            }
            return;
        }
        if (!isNetAvaliable) {
            //无网络可用
            linkState = 3;
            // The scene is kept as it was, and this event goes through the three-second recheck in
            // notifyNetworkChanged.
            notifyNetworkChanged(new APNetworkChangedEvent(1, 3, linkScene, connectFailCount));

            return;
        }

        //Wifi
        if (NetworkUtils.isWiFiMobileNetwork(TransportEnvUtil.getContext())) {
            if(!isWifiValidated()) {
                linkState = 2;
                notifyNetworkChanged(new APNetworkChangedEvent(1, linkState, linkScene, connectFailCount));
            }
            return;
        }
        //Gprs
        if(!isMobileValidated()) {
            linkState = 1;
            notifyNetworkChanged(new APNetworkChangedEvent(1, linkState, linkScene, connectFailCount));
        }
        return;
    }

    /**
     * When the system reports a network, the state resets to 0 with tag "1_". Otherwise the
     * current state is re-sent, and the dispatcher drops it if the state has not changed.
     */
    private void onSystemNetworkChanged() {
        //系统网络可用时，直接标记为可用
        if (NetworkUtils.isNetworkAvailable(TransportEnvUtil.getContext())) {
            linkState = 0;
            linkScene = -1;
            networkTrackTag = "1_" + System.currentTimeMillis();
        }
        notifyNetworkChanged(new APNetworkChangedEvent(1, linkState, linkScene, connectFailCount));
    }

    @TargetApi(23)
    private boolean isWifiValidated() {
        boolean validated = true;

        if (wifiValidationSkipped) {
            return true;
        }

        try {
            if(!NetworkUtils.isWiFiMobileNetwork(TransportEnvUtil.getContext())) {
                //not wifi, directly return
                return true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) ExtTransportEnv.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                validated = true;
            } else {
                validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            LogCatUtil.info(TAG, "isWifiValidated:" + validated + " networkCapabilities:" + networkCapabilities);
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "isWifiValidated ex: " + e.toString());
        }
        return validated;
    }

    @TargetApi(23)
    private static boolean isMobileValidated() {
        boolean validated = true;

        try {
            if(!NetworkUtils.isDataMobileNetwork(TransportEnvUtil.getContext())) {
                //not mobile, directly return
                return true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) ExtTransportEnv.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                validated = true;
            } else {
                validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            LogCatUtil.info(TAG, "isMobileValidated:" + validated + " networkCapabilities:" + networkCapabilities);
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "isMobileValidated ex: " + e.toString());
        }
        return validated;
    }

    /**
     * networkChangedListeners
     */
    private List<APNetworkChangedListener> networkChangedListeners = new CopyOnWriteArrayList<APNetworkChangedListener>();
}
