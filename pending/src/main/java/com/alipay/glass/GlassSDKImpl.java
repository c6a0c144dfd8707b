/*
 * Runs one payment or account-binding session on a pair of smart glasses or on the phone paired
 * with them. `initSDK` parses the meta info, wires the helper singletons and registers a state
 * listener. `alipayScan` and `startBinding` move the global state machine and call
 * `updateOperateType`, which opens a cloud environment with one wss connection per returned job.
 * Audio passed to `receiveDenoiseAudio` is queued on a private handler thread and streamed over
 * those connections. Errors and exit commands converge on `doCommandExit` and `releaseSDK`, which
 * set SDK_EXIT and tear the connections down. `isGlass` picks where the tid comes from and whether
 * events are relayed as JSON "PaySDK" messages over the device link.
 */
package com.alipay.glass;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerBleApi.ScanDeviceBleManagerV2;
import com.alipay.InnerScanApi.ScanApi;
import com.alipay.InnerScanApi.ScanBackFlowManager;
import com.alipay.InnerScanApi.ScanSessionManager;
import com.alipay.alideviceinfo.biz.rpc.facade.glasspay.GlassPaymentFacade;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvCloseReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvInitReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCloudEnvInitRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayInitJobInfo;
import com.alipay.android.clientintent.GlassClientIntentManager;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassaudio.api.WssManager;
import com.alipay.android.glassaudio.api.voice.WssAudioCallback;
import com.alipay.android.glassaudio.log.Logger;
import com.alipay.android.phone.inside.log.RequestProxy;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.NetWorkResMessage;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.api.helper.AlipayBindingHelper;
import com.alipay.api.helper.AlipayPayHelper;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.api.monitor.ScreenStateManager;
import com.alipay.api.util.UpgradeHelper;
import com.alipay.coffee.mgr.CoffeeHelper;
import com.alipay.glass.apse.ApdidSecureManager;
import com.alipay.glass.apse.AsrIntentManager;
import com.alipay.glass.apse.CmdSessionManager;
import com.alipay.glass.apse.GlassMgrHelper;
import com.alipay.glass.apse.IGlassAPDID;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.apse.VerifyIdentityWrapper;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.rpc.DevTool;
import com.alipay.glass.stream.StreamCmd;
import com.alipay.glass.sync.WebSyncManager;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.glass.ui.voice.GlassVoiceMgr;
import com.alipay.log.BizLogUtil;
import com.alipay.log.GlassLogContextImpl;
import com.alipay.log.InsideLogUtil;
import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.ConnectivityUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.watch.common.app.WatchApp;
import com.alipay.zoloz.common.app.AppInfo;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds all session state in instance fields shared by the calling threads, the ThreadUtils pool
 * and one private daemon handler thread. RPC calls, connection teardown, debug file writes and
 * audio forwarding are all posted to that handler thread, so they run one at a time in posting
 * order.
 */
public class GlassSDKImpl {
    private static final String TAG = "GlassSDKImpl";
    private static final String GLASS2PAY_ACTION = "com.alipay.iot.glasspay.Glass2PayService";
    private static final String GLASS2PAY_PACKAGE = "com.alipay.android.glasspay";
    public static boolean sIsDemoMode = false; //是否展会模式
    private static final int TIMEOUT = 15;
    private final Context mContext;
    private final Handler mHandler;
    private final Handler mMainHandler;
    /**
     * Cleared and refilled on the handler thread each time `init` receives a non-null map, so it
     * mirrors the most recent `init` call rather than merging successive ones.
     */
    private Map<String, Object> mExtInfo = new HashMap<>();
    /**
     * Host callback. It is replaced only when `initSDK` receives a non-null one, so a later
     * `initSDK(..., null)` keeps the earlier callback. Several paths, such as `sendPhoneLog` and
     * `releaseSDK`, dereference it without a null check, so `initSDK` has to run before them.
     */
    private GlassSDKCallback mGlassCallback;
    /**
     * Starts as an empty instance so calls made before `initSDK` have an object to read; `initSDK`
     * replaces it with the parsed version.
     */
    private GlassMetaInfo mMetaInfo = new GlassMetaInfo();
    /**
     * Kept so `initSDK` can unregister the previous listener before registering a new one, which
     * leaves at most one listener from this instance registered at a time.
     */
    private GlassStateMachine.GlassStateMachineCallback mStateMachineCallback;

    /**
     * Assigned synchronously in `init`. Worker tasks in `onGateDataReceived` wait on this object's
     * monitor until it is non-null, and the `notifyAll` at the end of `initSDK` wakes them.
     */
    NetWorkInterface mNetWorkInterface = null;
    private BindStatusCallBack mBindStatusCallback;
    private BindingCallBack mLastBindCallback;
    /**
     * Job list from the last successful `initCloudEnv` call. `destroyPayAndWss` walks it to close
     * each job's cloud environment and connection; each new init request sets it to null first.
     */
    private GlassPayCloudEnvInitRes mCloudEnvInitResponse;
    /**
     * Makes the codec-info frame go out once per connection set. It is set by the first forwarded
     * audio frame and reset by `destroyPayAndWss`, so the next session sends codec info again.
     */
    private boolean mHasSendAudioCodeInfo = false;

    /**
     * Pairs `initPayCloudEnvAndCreateWss` with `destroyPayAndWss`: set before the asynchronous
     * init, cleared on destroy or when the cloud init returns no jobs. Audio forwarding, the
     * watchdog and the wss error callbacks all check it, so once it is false, late audio and
     * teardown errors are ignored.
     */
    private boolean mHasInitViAndWss = false;  //是否初始化了录音、vi、群推、wss长链接
    /**
     * Maps sessionId to the wall-clock time its connection was opened. `onDisconnect` treats a
     * disconnect as abnormal only while the session is still in this map, and `destroyPayAndWss`
     * removes each session before closing its connection.
     */
    private Map<String, Long> mWssRecordTime = new ConcurrentHashMap<>();
    /**
     * Periodic inactivity watchdog. It is created only while this is null, and the watchdog
     * cancels and nulls itself one second after it fires, so the next init can start a fresh one.
     */
    private ScheduledFuture<?> mGuardWssTimeOutFuture = null;
    /**
     * Wall-clock time of the last received audio frame. Zero means no audio since the last wss
     * init, which keeps the watchdog from timing out before the user has spoken.
     */
    private long mLatestReceiveAudio = 0L;

    /**
     * Selects `audio_type` 3 instead of 1 in the cloud ASR config and adds the `x-anole-opus`
     * header to the codec-info frame.
     */
    private boolean mUseOpusAudio = true;  // 是否使用 opus 编码

    /**
     * Passed to `InsideLogUtil` only when the glasses have no network of their own. Each non-empty
     * log request is wrapped as {"action":"bizLog","params":request} and sent over the device link
     * on the "PaySDK" channel. The result is true in every case, including empty input or a send
     * failure.
     */
    private final RequestProxy bizLogProxy = new RequestProxy() {
        @Override
        public boolean proxy(String requestInfo) {
            try {
                if (!TextUtils.isEmpty(requestInfo)) {
                    JSONObject resData = new JSONObject();
                    resData.put("action", "bizLog");
                    resData.put("params", requestInfo);
                    DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resData.toJSONString());
                    mGlassCallback.sendDeviceLink(deviceRequireData);
                    Log.d(GlassSDKImpl.TAG, "sendDeviceLink bizLog:" + resData.toJSONString());
                }
            } catch (Throwable e) {
                Log.e(TAG, "sendRequest error: " + e.getMessage(), e);
            }
            return true;
        }
    };

    /**
     * 60,000 ms. The watchdog ends the session once the gap since the last audio frame exceeds
     * this.
     */
    private static final long WSS_MAX_TIMEOUT = TimeUnit.MINUTES.toMillis(1);
    public GlassSDKImpl(Context context) {
        // Only the application context is kept, and it is also published through `GlobalThis` for
        // code that has no context of its own.
        mContext = context.getApplicationContext();
        GlobalThis.context = mContext;
        // Must run before the `AppInfo.getInstance()` call in the log below. The `mWssLogger`
        // field it installs is already set, because instance field initializers run before the
        // constructor body.
        initAppInfo(context);
        ScanApi.preLoad(context);

        // Thread priority 10 is Java's maximum. The thread is a daemon and is never quit, so it
        // lives as long as the process.
        HandlerThread handlerThread = new HandlerThread("GlassSDKImpl_instance");
        handlerThread.setDaemon(true);
        handlerThread.setPriority(10);
        handlerThread.start();

        mHandler = new Handler(handlerThread.getLooper());
        Log.w(TAG, "new GlassSDKImpl() : HandlerThread(GlassSDKImpl_instance).start, appVersion=" + AppInfo.getInstance().getVersionName());

        Log.i(TAG, "glass sdk repo commit id: ; wearsdk repo commit id: ");

        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * `AppInfo` is created only in the catch branch, that is, only when `getInstance` throws. A
     * null return is just logged, and the `setProperty` call after it then depends on an instance
     * already existing.
     */
    private void initAppInfo(final Context context) {
        try {
            if (AppInfo.getInstance() == null) {
                Log.w(TAG, "should create AppInfo!");
            }
        } catch (Throwable e) {
            AppInfo.createInstance(context);
            Log.w(TAG, e);
        }
        AppInfo.getInstance().setProperty("property_key_flavor", "Phone");
        com.alipay.android.glassaudio.log.Log.setLogger(mWssLogger);
    }

    /**
     * Maps the integer under "setCurEnv" to a `DevTool.Envs` value by ordinal; any unmatched value
     * falls back to ENV_ONLINE. For example, a value equal to `ENV_PRE.ordinal()` selects ENV_PRE.
     * The map must be non-null, and the value must be an Integer or the cast throws.
     */
    private void parseAndSetEnv(final Map<String, Object> extInfo) {
        if (extInfo.containsKey("setCurEnv")) {
            int envValue = (int) extInfo.get("setCurEnv");
            DevTool.Envs envType = DevTool.Envs.ENV_ONLINE;
            if (envValue == DevTool.Envs.ENV_STABLE.ordinal()) {
                envType = DevTool.Envs.ENV_STABLE;
            } else if (envValue == DevTool.Envs.ENV_PRE.ordinal()) {
                envType = DevTool.Envs.ENV_PRE;
            } else if (envValue == DevTool.Envs.ENV_GRAY.ordinal()) {
                envType = DevTool.Envs.ENV_GRAY;
            } else if (envValue == DevTool.Envs.ENV_ONLINE.ordinal()) {
                envType = DevTool.Envs.ENV_ONLINE;
            }
            Log.w(TAG, "setCurEnv envValue=" + envValue + ", envType=" + envType);
            DevTool.get().setCurEnv(envType);
        }
    }

    /**
     * The network interface and local config are applied on the calling thread, so gate data can
     * be served as soon as this returns. Copying `extInfo` and initialising WebSync are deferred
     * to the handler thread.
     */
    public void init(final Map<String, Object> extInfo, NetWorkInterface networkInterface) {
        Log.d(TAG, "GlassSDK.install() : extInfo=" + extInfo);
        mNetWorkInterface = networkInterface;
        NetWorkAgentManager.getInstance().setNetWorkAgentManager(networkInterface);
        BizLocalConfig.getInstance().parse(extInfo);

        // 使用该线程主要是为了防止调用一些耗时的函数
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (extInfo != null) {
                    mExtInfo.clear();
                    mExtInfo.putAll(extInfo);
                }
                WebSyncManager.getInstance().init(DevTool.get().getWebSyncEnv());
            }
        });
    }

    /**
     * Builds a close request from the meta info plus the job's id and sessionId. On the phone the
     * tid comes from the cached meta value (`fetchGlassTid(false)`), so closing needs no round
     * trip to the glasses. Any failure is only logged, so one bad job does not stop the loop that
     * calls this.
     */
    private void closeCloudEnvJobItem(GlassPayInitJobInfo jobItem) {
        try {
            GlassPaymentFacade paymentFacade = GlassRpcManager.getInstance(mContext).getPaymentFacade();
            GlassPayCloudEnvCloseReq closeReq = new GlassPayCloudEnvCloseReq();
            closeReq.appId = mMetaInfo.getIsvName();
            closeReq.bizTid = mMetaInfo.getDeviceSn();
            closeReq.traceId = mMetaInfo.getBisToken();
            closeReq.tid = JNIInterface.getAlipayItemTid();
            if (isGlass()) {
                closeReq.tid = JNIInterface.getAlipayItemTid();
            } else {
                closeReq.tid = fetchGlassTid();
            }
            closeReq.jobId = jobItem.jobId;
            closeReq.sessionId = jobItem.sessionId;
            Log.i("JNIInterfaceImpl", "closeCloudEnv request:" + JSON.toJSONString(closeReq));
            paymentFacade.closeCloudEnv(closeReq);
        } catch (Throwable throwable) {
            Log.w(TAG, throwable);
        }
    }

    /**
     * Error funnel. It drops pending scan callbacks, notifies the host, shows a dialog for the two
     * cloud errors, fails the pending bind or scan-pay callback for the current operation, relays
     * an exit to the glasses when running on the phone, and finally exits without voice while also
     * exiting the UI. `errCode` must be non-null because `equals` is called on it.
     */
    private void doSdkError(String errCode, String errorMessage) {
        Log.w(TAG, "doSdkError(errCode=" + errCode + ", errorMessage=" + errorMessage + ")");
        ScanSessionManager.getInstance().forceRemoveAllScanCallBack();
        if (mGlassCallback != null) {
            mGlassCallback.onErrorEvent(errCode, errorMessage);
        }
        if (errCode.equals(ErrorCode.Q100010.name())) {
            ErrorCode.ErrorUIConfig errorUIConfig = ErrorCode.getErrorUIConfig(ErrorCode.Q100010);
            if (errorUIConfig != null) {
                NormalEventData errorEvent = new NormalEventData();
                errorEvent.setMessage(errorUIConfig.message);
                errorEvent.setSubMessage(errorUIConfig.subMessage);
                errorEvent.setTipMessage(errorUIConfig.tipMessage);
                // The dialog closes itself after 5 seconds and ignores command-exit events, so the
                // exit triggered at the end of this method does not remove it before the user sees
                // it.
                errorEvent.setAutoExitTimeInSeconds(5);
                errorEvent.setIgnoreCommandExit(true);
                GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, errorEvent);
            }
        } else if (errCode.equals(ErrorCode.Q100011.name())) {
            ErrorCode.ErrorUIConfig errorUIConfig = ErrorCode.getErrorUIConfig(ErrorCode.Q100011);
            if (errorUIConfig != null) {
                NormalEventData errorEvent = new NormalEventData();
                errorEvent.setMessage(errorUIConfig.message);
                errorEvent.setSubMessage(errorUIConfig.subMessage);
                errorEvent.setTipMessage(errorUIConfig.tipMessage);
                errorEvent.setAutoExitTimeInSeconds(5);
                errorEvent.setIgnoreCommandExit(true);
                GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, errorEvent);
            }
        }
        String jobOperateType = mMetaInfo.getJobOperateType();
        // The pending callback is looked up by the command name it was stored under, and the casts
        // rely on the stored type for that command.
        if (Objects.equals(jobOperateType, "GLASS_BIND")) {
            Object bindCallbackObj = CmdSessionManager.getInstance().getCallbackByCmd("startBinding");
            if (bindCallbackObj != null) {
                ((BindingCallBack)bindCallbackObj).onBindingFailed(errCode);
            }
        } else if (Objects.equals(jobOperateType, "GLASS_PAY_MEDIA")) {
            Object scanCallbackObj = CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
            if (scanCallbackObj != null) {
                ((IScanPayCallbck)scanCallbackObj).onPayResult(errCode, errorMessage);
            }
        }
        // On the phone, the error is relayed as
        // {"action":"command","params":{"commandCode":0,"source":"code:message"}}, the same shape
        // that `command()` reads, where code 0 means exit.
        if(!mMetaInfo.isGlass()) {
            JSONObject statusLog = new JSONObject();
            statusLog.put("commandCode", 0);
            statusLog.put("source", errCode + ":" + errorMessage);
            JSONObject resData = new JSONObject();
            resData.put("action", "command");
            resData.put("params", statusLog);
            String resDataStr = resData.toJSONString();
            DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resDataStr);
            Log.d(TAG, "doSdkError send command-sendDeviceLink receive: " + JSON.toJSONString(mGlassCallback.sendDeviceLink(deviceRequireData)));
        }
        //发生错误，关闭流程，关闭录音、vi、wss
        doCommandExit(false, true);
    }

    /**
     * Refused while a scan or payment is in progress. Otherwise the order is: environment,
     * contexts, meta info, callback, subsystems, network interface, state listener, then SDK_INIT.
     * It ends with `notifyAll`, which releases threads blocked in `onGateDataReceived`.
     */
    public void initSDK(Context context, final Map<String, Object> extInfo, GlassSDKCallback glassSDKCallback) {
        parseAndSetEnv(extInfo);
        WatchApp.set(context); //兼容wear-sdk的上下文
        BizLogUtil.initSDK(extInfo);

        GlobalState curState = GlassStateMachine.getState();
        // The range test relies on the `GlobalState` enum declaring every scan and pay state
        // between SDK_SCAN_BEGIN and SDK_PAY_END.
        if (curState != null && curState.ordinal() >= GlobalState.SDK_SCAN_BEGIN.ordinal() && curState.ordinal() <= GlobalState.SDK_PAY_END.ordinal()) {
            Log.i("forrbidden initSDK in paying, curState=" + curState);
            return;
        }
        mMetaInfo = GlassMetaInfo.parseMetaInfo(extInfo);
        // `isGlass` reads only `Build.MODEL`, so it gives the same answer before and after the
        // meta info is replaced.
        mMetaInfo.setGlassOrPhone(isGlass());
        if (isGlass()) {
            mMetaInfo.setGlassAppVersion(AppInfo.getInstance().getVersionName());
        } else {
            // The phone reports a fixed version literal, the same one it later sends as
            // `glassSDKVersion` in `updateGlassData`.
            mMetaInfo.setGlassAppVersion("1.2.3.uncommitid.2601131733");
        }
        Log.iu(TAG, "initSDK mMetaInfo=" + mMetaInfo + ", callback=" + glassSDKCallback + ",mGlassCallback=" + mGlassCallback);

        if (glassSDKCallback != null) {
            mGlassCallback = glassSDKCallback;
        }

        PaySDKWrapper.getInstance().paySdkWrapperInit(mContext, mMetaInfo, mGlassCallback);

        UpgradeHelper.checkV1(mMetaInfo, mGlassCallback);

        GlobalConfig.getInstance().init(mMetaInfo, extInfo);
        if (isGlass()) {
            ScanDeviceBleManagerV2.getInstance(mContext).setGlassCallback(mGlassCallback);
        }

        // Logs are sent directly when the glasses have network or when running on the phone.
        // Otherwise they go through `bizLogProxy` over the device link.
        if (mMetaInfo.isGlassSupportNetwork() || !isGlass()) {
            InsideLogUtil.init(context.getApplicationContext(), null, new GlassLogContextImpl(context));
        } else {
            InsideLogUtil.init(context.getApplicationContext(), bizLogProxy, new GlassLogContextImpl(context));
        }

        // Built from the freshly parsed meta info and passed into `init`, replacing any network
        // interface from a previous call.
        NetWorkInterface networkInterface = GlassRpcManager.getInstance(context).genNetworkInterface(mMetaInfo, mGlassCallback);
        ApdidSecureManager.getInstance().initAPSE(mContext, mGlassCallback);
        AsrIntentManager.getInstance().aiInit(mContext, mMetaInfo, mGlassCallback);
        GlassVoiceMgr.initVoiceMgr(mContext, mGlassCallback);
        init(extInfo, networkInterface);

        if (mStateMachineCallback != null) {
            GlassStateMachine.unregister(mStateMachineCallback);
            mStateMachineCallback = null;
        }
        mStateMachineCallback = new GlassStateMachine.GlassStateMachineCallback() {
            @Override
            public void onStateChange(String from, GlobalState oldState, GlobalState state) {
                // Every state change reaches the host as event Q9991 with the new state's name as
                // its message.
                mGlassCallback.onEvent(ErrorCode.Q9991.name(), state.name(), null);
                Log.iu(TAG, "onStateChange mMetaInfo=" +mMetaInfo +",mGlassCallback=" +mGlassCallback);
                if(!isGlassSupportNetwork()) {
                    // When the glasses lack their own network, the state is also relayed over the
                    // device link. The relay is delayed by 2000 ms when the new state is SDK_EXIT
                    // and the manufacturer matches one specific string, and by 0 ms otherwise.
                    long delayTime = state == GlobalState.SDK_EXIT && TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Quark") ? 2 * 1000 : 0;
                    ThreadUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject response = new JSONObject();
                            response.put("code", ErrorCode.Q9991.name());
                            response.put("message", state.name());
                            JSONObject resData = new JSONObject();
                            resData.put("action", "onEvent");
                            resData.put("params", response);
                            String resDataStr = resData.toJSONString();
                            DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resDataStr);
                            mGlassCallback.sendDeviceLink(deviceRequireData);
                        }
                    }, "GlassSDKImpl", delayTime);
                }
            }
        };
        GlassStateMachine.register(mStateMachineCallback);
        if (isGlass()) {
            SyncDataManager.requestSyncData(context, mMetaInfo);
        }
        // Entering SDK_INIT also makes `doCommandExit` a no-op until a scan or bind begins.
        GlassStateMachine.setState(GlobalState.SDK_INIT);

        //每次调用一次SDK就上报主活的数据
        BizLogUtil.reportActive();

        // Synchronizes on the same monitor that `onGateDataReceived`'s worker waits on.
        // `mNetWorkInterface` is already set by `init` above, so woken waiters find it non-null.
        synchronized (GlassSDKImpl.this) {
            GlassSDKImpl.this.notifyAll();
        }
    }

    public void stopScan() {
        AlipayScanHelper.stopScan();
    }

    /**
     * Failure codes sent to `scanCallBack`: 1011 when a scan or payment is already running, 1012
     * when not bound, and 1003 when offline. The in-progress check comes first, so a repeated call
     * fails before any bind-status query is made.
     */
    public void alipayScan(ScanCallBack scanCallBack) {
        GlobalState curState = GlassStateMachine.getState();
        Log.i(TAG, "alipayScan begin curState=" + curState);
        if (curState != null && curState.ordinal() >= GlobalState.SDK_SCAN_BEGIN.ordinal()
                && curState.ordinal() <= GlobalState.SDK_PAY_END.ordinal()) {
            Log.e(TAG, "alipayScan 重复发起支付");
            scanCallBack.onScanFailed(1011);
            return;
        }
        //先接口查询是否绑定，不能错误
        boolean isBinder = JNIInterface.getBindStatus();
        if (!isBinder) { //未绑定
            scanCallBack.onScanFailed(1012);
            Log.e(TAG, "alipayScan 未绑定支付宝账号");

            // With an unbound account on one specific manufacturer's glasses, the state jumps
            // straight to SDK_EXIT, which the state listener reports to the host.
            boolean isQuark = TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Quark");
            if (mGlassCallback != null && isQuark) {
                GlassStateMachine.setState(GlobalState.SDK_EXIT);
            }
            return;
        }
        // Logging and intent state are reset before the network check, so an offline attempt is
        // recorded as NON_NETWORK in a fresh log session.
        BizLogUtil.reset();
        AsrIntentManager.getInstance().reset(true);
        boolean internetConnected = ConnectivityUtil.isNetworkAvailable(mContext);
        if (!internetConnected) {
            Log.e(TAG, "alipayScan network is not available");
            BizLogUtil.exit(GlobalState.SDK_INIT.name(), BizLogUtil.ExitReason.NON_NETWORK);
            scanCallBack.onScanFailed(1003);
            return;
        }
        // The state moves to SDK_SCAN_BEGIN before `updateOperateType`, which starts the cloud
        // environment and wss connections asynchronously.
        GlassStateMachine.setState(GlobalState.SDK_SCAN_BEGIN);
        updateOperateType("GLASS_PAY_MEDIA");
        ScanBackFlowManager.getInstance().setGlassCallback(mGlassCallback,mContext);
        if(isGlass()) {
            SyncDataManager.requestSyncData(mContext, mMetaInfo);
        }
        // A non-empty PAY_INIT_ASR scan parameter marks the scan as started by an internal voice
        // command. A stored `launchQuick` must be a Boolean or the cast throws; when the key is
        // absent it counts as false.
        String asrIntentCmd = (String)PaySDKWrapper.getScanParams().get("PAY_INIT_ASR");
        // 如果有launchQuick参数，则以此为准
        Boolean launchQuick = (Boolean) PaySDKWrapper.getScanParams().getOrDefault("launchQuick", false);
        boolean isQuickPay = launchQuick != null && launchQuick;
        boolean withInternalCmd = !TextUtils.isEmpty(asrIntentCmd);

        BizLogUtil.startSession(mMetaInfo.getBisToken());
        BizLogUtil.setConnectDeviceOs(mMetaInfo.getPhoneSysType());
        BizLogUtil.reportScanStart(withInternalCmd, AsrIntentManager.getInstance().getAmount(),asrIntentCmd, isQuickPay);

        AlipayScanHelper.alipayScan(mContext, asrIntentCmd, mNetWorkInterface, scanCallBack, mGlassCallback);
    }

    public void getBindStatus(BindStatusCallBack bindStatusCallBack, boolean needCloudStatus) {
        AlipayBindingHelper.getBindStatus(mContext, bindStatusCallBack, needCloudStatus, mNetWorkInterface);
    }

    /**
     * Calls repeated within 10 s of entering SDK_BIND_BEGIN fail with "1004". For example, with
     * the state entered at time t, a call at t+4,000 ms gives 4,000 < 10,000 and is rejected,
     * while a call at t+12,000 ms proceeds. When offline, a low-priority voice prompt plays and
     * the callback receives "1003".
     */
    public void startBinding(Map<String, Object> callbackExtInfo, BindingCallBack bindingCallBack) {
        GlobalState curState = GlassStateMachine.getState();
        Log.i(TAG, "startBinding begin curState=" + curState + ",params=" + callbackExtInfo);
        long stateTime =GlassStateMachine.getStateTime(curState);
        //频繁调用绑定，需要限制，防重复
        if (curState == GlobalState.SDK_BIND_BEGIN && System.currentTimeMillis()-stateTime < TimeUnit.SECONDS.toMillis(10)) {
            Log.w(TAG, "startBinding call too fast, < 10s");
            bindingCallBack.onBindingFailed("1004");
            return;
        }
        boolean internetConnected = ConnectivityUtil.isNetworkAvailable(mContext);
        if (!internetConnected) {
            Log.e(TAG, "startBinding network is not available");

            TTSEventData ttsEventData = new TTSEventData();
            ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_PAY_NON_NETWORK);
            ttsEventData.setPriority(2);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);

            bindingCallBack.onBindingFailed("1003");
            return;
        }
        // Stops recording, any earlier binding and the current connections before the new bind
        // starts. A failure here, including one from a null host callback, is only logged, so it
        // does not block the new binding.
        try {
            mGlassCallback.onStopRecording();
            BizLogUtil.stopRecording();
            AlipayBindingHelper.stopBinding();
            destroyPayAndWss();
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        GlassStateMachine.setState(GlobalState.SDK_BIND_BEGIN);
        updateOperateType("GLASS_BIND");
        AlipayBindingHelper.startBindingV2(mContext, callbackExtInfo, bindingCallBack, mNetWorkInterface);
    }

    /**
     * Rejected with only a log line, and no callback, once the state is at or beyond SDK_PAY_BEGIN
     * in enum order.
     */
    public void pay(String money, String transCurrency, String extInfo, PayCallBack payCallBack) {
        if (GlassStateMachine.getState().ordinal() >= GlobalState.SDK_PAY_BEGIN.ordinal()) {
            Log.w(TAG, "current state is " + GlassStateMachine.getState() + ", please don't repeat submit");
            return;
        }
        GlassStateMachine.setState(GlobalState.SDK_PAY_BEGIN);
        AlipayPayHelper.pay(mContext, money, transCurrency, extInfo, mNetWorkInterface, payCallBack);
    }

    /**
     * Sets SDK_BIND_END before asking the helper to stop, and returns the helper's result.
     */
    public boolean stopBinding() {
        GlassStateMachine.setState(GlobalState.SDK_BIND_END);
        return AlipayBindingHelper.stopBinding();
    }

    /**
     * Only the action is forwarded, with null data and the bundle unused, and only when the meta
     * info says intents come from a partner.
     */
    public void onIntent(String intentAction, Bundle bundle) {
        if (mMetaInfo.isIntentFromPartner()) {
            AsrIntentManager.getInstance().doAiData(intentAction, null);
        }
    }

    /**
     * Blocking bridge for data arriving from the paired device. A pooled task waits for the
     * network interface, parses {"type","data"} and dispatches on "GATE", "verifyidentity" or
     * "PaySDK". It answers with the same object plus "code", "data" and "message". The caller
     * waits at most 4,500 ms on the main thread and 10,000 ms elsewhere, and gets null on timeout
     * or any error.
     */
    public String onGateDataReceived(final String data) {
        Log.i(TAG, "curDevice=" + (isGlass() ? "Glass" : "Phone") + ", onGateDataReceived=" + data);
        Future<String> future = ThreadUtils.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String response;
                synchronized (GlassSDKImpl.this) {
                    // Waits in 5-second slices and rechecks after each wakeup, whether that wakeup
                    // comes from `initSDK`'s `notifyAll`, from the timeout, or is spurious.
                    while (mNetWorkInterface == null) {
                        Log.i(TAG, "onGateDataReceived wait mNetWorkInterface == null");
                        try {
                            GlassSDKImpl.this.wait(5 * 1000);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "onGateDataReceived wait interrupt");
                            // Restores the interrupt flag so the pool thread still sees the
                            // interruption.
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
                Log.i(TAG, "onGateDataReceived mNetWorkInterface get value :" + mNetWorkInterface);

                try {
                    JSONObject kv = JSON.parseObject(data);
                    String dataType = kv.getString("type");
                    String jsonStr = kv.getString("data");

                    // A missing or empty "data" field yields null rather than a reply with a code.
                    if (TextUtils.isEmpty(jsonStr)) {
                        return null;
                    }

                    // Defaults returned for an unknown type, or when PaySDK returns no result:
                    // code "1000" with null data and message.
                    String statusCode = "1000";
                    String msg = null;
                    String ret = null;
                    if ("GATE".equals(dataType)) {
                        ret = ApdidSecureManager.getInstance().onGateDataReceived(jsonStr);
                    } else if ("verifyidentity".equals(dataType)) {
                        ret = VerifyIdentityWrapper.getInstance().viOnGateDataReceived(jsonStr);
                    } else if ("PaySDK".equals(dataType)) {
                        NetWorkResMessage result = PaySDKWrapper.getInstance().payOnGateDataReceived(jsonStr);
                        if (result != null) {
                            statusCode = result.status;
                            ret =  result.params;
                            msg =  result.message;
                        }
                    }

                    // The parsed input object is modified in place, so any extra fields the sender
                    // included are echoed back in the reply.
                    kv.put("code", statusCode);
                    kv.put("data", ret);
                    kv.put("message", msg);
                    response = kv.toJSONString();
                } catch (Throwable t) {
                    Log.w(TAG, t);
                    return null;
                }
                return response;
            }
        }, "onGateDataReceived", TAG, 5);
        long timeoutMillis;
        String retStr = null;
        // Main-thread callers get 5 × 900 = 4,500 ms and other threads get 5 × 2 × 1000 = 10,000
        // ms. A timed-out task is not cancelled; its result is simply discarded.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            timeoutMillis = 5 * 900L;
        } else {
            timeoutMillis = 5 * 2 * 1000L;
        }
        try {
            retStr = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            Log.w(TAG, "onGateDataReceived timeout", e);
            // 超时是预期现象，不走下面的catch打印堆栈
        } catch (Throwable t) {
            Log.w(TAG, "onGateDataReceived", t);
        }
        Log.i(TAG, "retStr=" + retStr);
        return retStr;
    }

    /**
     * Only commandCode 0, exit, is acted on; a missing code becomes -1 and is ignored. The
     * "source" value becomes the exit reason and defaults to "command exit". During a payment, the
     * pay result Q100572 is reported with that reason before exiting.
     */
    public void command(Map<String, Object> params) {
        Log.i(TAG, "commandStop begin");
        int commandCode = -1;
        if (params.containsKey("commandCode")) {
            commandCode = (int)params.get("commandCode");
        }
        if (0 == commandCode) { //退出
            String exitReason = "command exit";
            if (params.containsKey("source")) {
                exitReason = (String)params.get("source");
            }
            //如果在支付阶段，取消支付。退出时取消
            if(TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_PAY_MEDIA")) {
                PaySDKWrapper.getInstance().doPayResult(ErrorCode.Q100572.name(), exitReason);
            }
            BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.BY_OUTSIDE, exitReason);

            // A "GlassAppDisconnect" reason goes through `doSdkError` with Q100012, which reaches
            // `doCommandExit(false, true)` without voice. Any other reason exits with voice.
            boolean isDisConnectEvent = TextUtils.equals(exitReason, "GlassAppDisconnect");
            if (isDisConnectEvent) {
                Log.w("phone's glasssdk resolve GlassAppDisconnect");
                ErrorCode errorCode = ErrorCode.Q100012;
                doSdkError(errorCode.name(), errorCode.getMessage());
            } else {
                doCommandExit(true, true);
            }
        }
    }

    /**
     * 正常退出或者异常退出，关闭支付(close cloudInit)，关闭wss
     */
    public void destroyPayAndWss() {
        //关闭录音
        try {
            // Runs on every call, even when the guard below returns early.
            VerifyIdentityWrapper.getInstance().viDestroyWrapper();
        } catch (Throwable throwable) {
            Log.w(TAG, throwable);
        }

        // The flags are cleared on the calling thread, so a second call returns here. Audio
        // runnables already queued on the handler then find the flag false and drop their frames
        // before the closing work below runs.
        if (!mHasInitViAndWss) {
            Log.w(TAG, "destroyPayAndWss but mHasInitViAndWss=false");
            return;
        }
        mHasInitViAndWss = false;
        mHasSendAudioCodeInfo = false;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 关闭群推
                    if (mCloudEnvInitResponse != null && mCloudEnvInitResponse.jobInfoList != null && !mCloudEnvInitResponse.jobInfoList.isEmpty()) {
                        for (GlassPayInitJobInfo jobItem : mCloudEnvInitResponse.jobInfoList) {
                            closeCloudEnvJobItem(jobItem);
                            mWssRecordTime.remove(jobItem.sessionId);
                            WssManager.getInstance().CloseWssConnect(jobItem.jobType);
                        }
                    }
                    GlassWebsyncMgr.getInstance(mContext).closeWebSync();
                } catch (Throwable throwable) {
                    Log.w(TAG, throwable);
                }
            }
        });
    }

    /**
     * The failure is recorded locally on the glasses, or relayed on the phone as two phoneLog
     * messages carrying the time elapsed since `createWssTime`. It then ends the session with
     * Q100010, or with Q100011 while binding, so the matching dialog is shown.
     */
    private void wssOrInitCloudError(String sessionId, String exitReason) {
        if (mMetaInfo.isGlass()) {
            BizLogUtil.createWssResult(false, sessionId);
            BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.WSS_ERROR, exitReason);
        } else {
            // Both ends use `elapsedRealtime`, so the cost is unaffected by wall-clock changes.
            long costTime = SystemClock.elapsedRealtime() - BizLogUtil.createWssTime;
            sendPhoneLog("wss", String.valueOf(false), sessionId, String.valueOf(costTime), exitReason);
            sendPhoneLog("exit", GlassStateMachine.getState().name(), sessionId, null, exitReason);
        }

        ErrorCode errorCode = ErrorCode.Q100010;
        if (Objects.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND")) {
            errorCode = ErrorCode.Q100011;
        }
        doSdkError(errorCode.name(), errorCode.getMessage());
    }

    /**
     * Sends {"action":"phoneLog","params":{useCase,param1,param2,param3,remark}} over the device
     * link so the glasses can record phone-side events in their own log.
     */
    private void sendPhoneLog(String use_case, String param_1, String param_2, String param_3, String remark) {
        JSONObject phoneLog = new JSONObject();
        phoneLog.put("useCase", use_case);
        phoneLog.put("param1", param_1);
        phoneLog.put("param2", param_2);
        phoneLog.put("param3", param_3);
        phoneLog.put("remark", remark);
        JSONObject resData = new JSONObject();
        resData.put("action", "phoneLog");
        resData.put("params", phoneLog);
        String resDataStr = resData.toJSONString();
        DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resDataStr);
        Log.d(TAG, "send to glass sendWssCreateResult=" + resDataStr);
        mGlassCallback.sendDeviceLink(deviceRequireData);
    }

    public void isGlassesWearing(boolean isWearing) {
        // Forwarded on a ThreadUtils pool thread, so the caller does not wait for the
        // VerifyIdentityWrapper call.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                VerifyIdentityWrapper.getInstance().viGlassesWearing(isWearing);
            }
        });
    }

    public void receiveAudioRawData(byte[] buffer, String audioCode, int audioType, int sampleRate, int channel, Map<String, String> extAudios) {
        // Refreshing the timestamp keeps the inactivity watchdog from ending the session while raw
        // audio is still arriving.
        mLatestReceiveAudio = System.currentTimeMillis();  // 预防由于调用 stopRecord 后没有回调退出流程
        VerifyIdentityWrapper.getInstance().viReceiveAudioData(buffer, audioCode, audioType, sampleRate, channel);
    }

    /**
     * VerifyIdentityWrapper initialisation and the apdid token fetch run as a ThreadUtils pool
     * task, separately from the cloud init posted to `mHandler` below. The two are not ordered
     * with each other.
     */
    public void initPayCloudEnvAndCreateWss() {
        Log.iu(TAG, "initPayCloudEnvAndCreateWss begin");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                VerifyIdentityWrapper.getInstance().viInitWrapperviInit(mContext, mMetaInfo, mGlassCallback);

                if (TextUtils.isEmpty(mMetaInfo.getDeviceSn())) {
                    BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.SN_EMPTY);
                    // The exception ends only this pooled task; the calling thread has already
                    // continued past `execute`.
                    throw new RuntimeException("deviceSN must not Empty!!!");
                }

                if (isGlass()) {
                    // 获取手机端和眼镜端 apdidToken
                    mMetaInfo.setGlassApdidToken(ApdidSecureManager.getInstance().getApdIdToken(mContext));
                    mMetaInfo.setPhoneApdidToken(ApdidSecureManager.getInstance().getPhoneApdidToken());
                } else {
                    mMetaInfo.setPhoneApdidToken(ApdidSecureManager.getInstance().getApdIdToken(mContext));
                }
                Log.i(TAG, "glassApdidToken=" + mMetaInfo.getGlassApdidToken() +",phoneApdidToken=" +mMetaInfo.getPhoneApdidToken());
            }
        });

        // The pooled task above has already been scheduled even when this guard returns, so it
        // runs on every call.
        if (mHasInitViAndWss) {
            Log.w(TAG, "initPayAndCreateWss but mHasInitViAndWss=true");
            return;
        }
        mHasInitViAndWss = true;

        // For glasses without network the flag stays set, so a later `destroyPayAndWss` still
        // clears it and closes WebSync; no connections are opened here.
        if (!mMetaInfo.isGlassSupportNetwork() && mMetaInfo.isGlass()) {
            Log.w(TAG, "glass not supportnetwork, should not createWss");
            return;
        }

        // Reset so the watchdog stays idle until the first audio frame of this session arrives.
        mLatestReceiveAudio = 0;
        if (mGuardWssTimeOutFuture == null) {
            // Checks every 10 s, starting after 10 s. For example, with the last audio at t, a
            // check at t+70 s finds 70,000 > 60,000 ms and exits the session if it is still
            // initialised. One second later the watchdog cancels itself without interrupting a
            // check already running.
            mGuardWssTimeOutFuture = ThreadUtils.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (mLatestReceiveAudio > 0 && (System.currentTimeMillis() - mLatestReceiveAudio) > WSS_MAX_TIMEOUT) {
                        Log.w(TAG, "receiveDenoiseAudio timeOut, mLatestReceiveAudio=" + mLatestReceiveAudio + ",mHasInitViAndWss=" + mHasInitViAndWss);
                        if (mHasInitViAndWss){
                            BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.WSS_TIMEOUT);
                            doCommandExit(true, true);
                        }
                        ThreadUtils.executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mGuardWssTimeOutFuture != null) {
                                    mGuardWssTimeOutFuture.cancel(false);
                                    mGuardWssTimeOutFuture = null;
                                }
                            }
                        }, "GlassSDKImpl", 1000);
                    }
                }
            }, "GuardWssTimeOut", 10, 10, TimeUnit.SECONDS);
        }

        // Wall-clock time keys `mWssRecordTime`, while `createWssTime` uses monotonic time for the
        // connection cost reported in `onReady` and on errors.
        long curTime = System.currentTimeMillis();
        BizLogUtil.createWssTime = SystemClock.elapsedRealtime();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared first so a failed init leaves no stale job list for
                    // `destroyPayAndWss` to close.
                    mCloudEnvInitResponse = null;
                    GlassPaymentFacade paymentFacade = GlassRpcManager.getInstance(mContext).getPaymentFacade();
                    GlassPayCloudEnvInitReq initReq = new GlassPayCloudEnvInitReq();
                    // Set by `updateOperateType` just before this call, which tells the cloud
                    // whether this is a payment or a binding.
                    initReq.operate = mMetaInfo.getJobOperateType();
                    // 眼镜功能创建云环境的 deviceBrand 同 isvName
                    initReq.deviceBrand = mMetaInfo.getIsvName();
                    initReq.bizTid = mMetaInfo.getDeviceSn();
                    initReq.traceid = mMetaInfo.getBisToken();

                    initReq.bizSession = mMetaInfo.getBisToken();

                    // On the phone, `fetchGlassTid(true)` asks the glasses over the device link
                    // and caches the tid in the meta info, blocking this handler thread while it
                    // waits.
                    if (isGlass()) {
                        initReq.tid = JNIInterface.getAlipayItemTid();
                    } else {
                        initReq.tid = fetchGlassTid(true);
                    }
                    initReq.extInfo = new HashMap<>();

                    // Built ASR config: `audio_type` is 1, or 3 with opus. When the business
                    // config is empty, fixed call-mode defaults are added. Otherwise its JSON is
                    // merged over `audio_type` alone. For example, {"MaxEndSilence":500} yields
                    // {"audio_type":3,"MaxEndSilence":500} with no `isCallMode`.
                    JSONObject asrConfigJson = new JSONObject();
                    asrConfigJson.put("audio_type", 1);
                    if (mUseOpusAudio) {
                        asrConfigJson.put("audio_type", 3);
                    }
                    String asrConfig = GlobalConfig.getInstance().getConfig("business", "asrConfig", "");
                    if (TextUtils.isEmpty(asrConfig)) {
                        asrConfigJson.put("isCallMode", true);
                        asrConfigJson.put("MaxStartSilence", 3000);
                        asrConfigJson.put("MaxEndSilence", 800);
                        asrConfigJson.put("shortSpeechDelayMS", 0);
                    } else {
                        asrConfigJson.putAll(JSON.parseObject(asrConfig));
                    }
                    initReq.extInfo.put("asrConfig", asrConfigJson.toJSONString());
                    initReq.extInfo.put("deviceSN", mMetaInfo.getDeviceSn());
                    initReq.extInfo.put("isvName", mMetaInfo.getIsvName());
                    initReq.extInfo.put("deviceModel", mMetaInfo.getDeviceModel());
                    initReq.extInfo.put("verifySid", VerifyIdentityWrapper.getInstance().getSessionId());
                    initReq.extInfo.put("glassAppVersion", mMetaInfo.getGlassAppVersion());
                    // The intention tag is added only when a tid is available.
                    if (!TextUtils.isEmpty(initReq.tid)) {
                        initReq.extInfo.put("AI_GLASS_INTENTION", "PAY_ASR_GLASS_DEFINE");
                    }
                    // Prefers the secure manager's token result and falls back to the phone token
                    // stored in the meta info.
                    IGlassAPDID.TokenResultWrap tokenResultWrap = ApdidSecureManager.getInstance().getTokenResultWrap(mContext);
                    if (tokenResultWrap != null) {
                        initReq.extInfo.put("apdidToken", tokenResultWrap.apdidToken);
                    } else {
                        initReq.extInfo.put("apdidToken", mMetaInfo.getPhoneApdidToken());
                    }
                    // Scan parameters "locationLat" and "locationLnt" become "latitude" and
                    // "longitude"; their values must be Strings or the casts throw.
                    Map<String, Object> params = PaySDKWrapper.getScanParams();
                    if (params.containsKey("locationLat")) {
                        String locationLat = (String) params.get("locationLat");
                        initReq.extInfo.put("latitude", locationLat);
                    }
                    if (params.containsKey("locationLnt")) {
                        String locationLnt = (String) params.get("locationLnt");
                        initReq.extInfo.put("longitude", locationLnt);
                    }

                    Log.i("JNIInterfaceImpl", "initCloudEnv request:" + JSON.toJSONString(initReq));
                    GlassPayCloudEnvInitRes loudEnvInitResponse = paymentFacade.initCloudEnv(initReq);
                    Log.i("JNIInterfaceImpl", "initCloudEnv response:" + JSON.toJSONString(loudEnvInitResponse));
                    // With no jobs, the error path exits the session, unless the state is already
                    // SDK_EXIT or SDK_INIT. That path runs `destroyPayAndWss` while the flag is
                    // still true, and the flag is then cleared again here.
                    if (loudEnvInitResponse == null || loudEnvInitResponse.jobInfoList == null || loudEnvInitResponse.jobInfoList.isEmpty()) {
                        Log.w(TAG, "cloudEnvInitResponse is null! can not to create wss!");
                        wssOrInitCloudError(null, "cloudEnvInitResponse is null");
                        mHasInitViAndWss = false;
                        return;
                    }
                    mCloudEnvInitResponse = loudEnvInitResponse;

                    // Opens one connection per job. `wssId` is the jobType, so later
                    // `sendData("basic")` and `sendData("id_check")` calls reach the jobs of those
                    // types. The basic and id_check sessionIds are saved in the meta info, matched
                    // case-insensitively. A map larger than 5 entries is only logged.
                    for (GlassPayInitJobInfo jobItem : loudEnvInitResponse.jobInfoList) {
                        WssManager.WssParams param = new WssManager.WssParams();
                        param.wssId = jobItem.jobType; //保持一致
                        param.wssUrl = jobItem.url;
                        param.traceId = mMetaInfo.getBisToken();
                        param.deviceSn = mMetaInfo.getDeviceSn();
                        param.jobType = jobItem.jobType;
                        param.bizType = jobItem.biztype;

                        param.principalId = jobItem.principalId;
                        param.sessionId = jobItem.sessionId;
                        param.token = jobItem.token;

                        if (param.jobType.equalsIgnoreCase("basic")) {
                            mMetaInfo.setWssBasicSessionId(jobItem.sessionId);
                        } else if (jobItem.jobType.equalsIgnoreCase("id_check")) {
                            mMetaInfo.setWssIdCheckSessionId(jobItem.sessionId);
                        }
                        WssManager.getInstance().OpenWssConnect(param, mWssCallback);
                        mWssRecordTime.put(param.sessionId, curTime);
                        if (mWssRecordTime.size() > 5) {
                            Log.w(TAG, "mWssRecordTime=" + mWssRecordTime + ",check remove timely");
                        }
                    }

                    // phone端、glass端同步 sessionId
                    if (!isGlass()) {
                        JSONObject data = new JSONObject();
                        data.put("updateType", GlassMetaInfo.class.getSimpleName());
                        Map<String, Object> extInfo = new HashMap<>();
                        extInfo.put("wssBasicSessionId", mMetaInfo.getWssBasicSessionId());
                        extInfo.put("wssIdCheckSessionId", mMetaInfo.getWssIdCheckSessionId());
                        extInfo.put("glassSDKVersion", "1.2.3.uncommitid.2601131733");
                        data.put("extInfo", extInfo);
                        JSONObject resData = new JSONObject();
                        resData.put("action", "updateGlassData");
                        resData.put("params", data);
                        String resDataStr = resData.toJSONString();
                        DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resDataStr);
                        mGlassCallback.sendDeviceLink(deviceRequireData);
                    }
                } catch (Throwable throwable) {
                    Log.e(TAG, "initPayAndCreateWss error", throwable);
                    // The stack trace is cut to its first 1,000 characters before becoming the
                    // exit reason.
                    String subStr = android.util.Log.getStackTraceString(throwable);
                    if (subStr != null && subStr.length() > 1000) {
                        subStr = subStr.substring(0, 1000);
                    }
                    wssOrInitCloudError(null, "throwable#trace:" + subStr);
                }
            }
        });
    }


    /**
     * Shared by every connection. Downstream binary and text frames both go to `StreamCmd`; binary
     * data is decoded with the default charset, which is UTF-8 on Android.
     */
    private WssAudioCallback mWssCallback = new WssAudioCallback() {
        @Override
        public void onData(byte[] data, String sessionId, Map<String, String> extInfo) {
            String wssData = new String(data);
            Log.iu(TAG, "receive onData=" + wssData + ",sessionId=" + sessionId + ", isGlass=" + isGlass());
            StreamCmd.handleWssDownData(mContext,wssData);
        }

        @Override
        public void onTextData(String wssData, String sessionId, Map<String, String> extInfo) {
            Log.iu(TAG, "receive onTextData=" + wssData + ",sessionId=" + sessionId + ", isGlass=" + isGlass());
            StreamCmd.handleWssDownData(mContext, wssData);
        }

        @Override
        public void onError(String msg, int code, String sessionId) {
            Log.e(TAG, "wss onError=" + msg + ",code=" + code + ",destroyPayAndWss now!");
            // Ignored once `destroyPayAndWss` has cleared the flag, so errors raised while
            // connections are being torn down do not start a second exit.
            if (mHasInitViAndWss) {
                wssOrInitCloudError(sessionId, "onError#code:" + code + "#msg:" + msg);
            }
        }

        @Override
        public void onDisconnect(String id, Map<String, String> extInfo) {
            Log.iu(TAG, "onDisconnect sessionId=" + id + ",map=" + extInfo + ", mHasInitViAndWss=" + mHasInitViAndWss);
            // Only a session still recorded in the map counts as abnormal. The logged difference
            // is how long the connection stayed open, for example 1,500 ms if it dropped 1.5 s
            // after opening.
            Long createTime = mWssRecordTime.remove(id);
            long curTime = System.currentTimeMillis();
            if (createTime != null) {
                Log.w(TAG, "maybe close abnormal, diff open=" + (curTime - createTime) + "ms");
                if (mHasInitViAndWss) {
                    wssOrInitCloudError(id, "onDisconnect#session:" + id);
                }
            }
        }

        @Override
        public void onReady(String sessionId) {
            Log.iu(TAG, "wss onReady=" + sessionId + ", isGlass=" + isGlass());
            // Records a successful open, locally on the glasses or relayed as a phoneLog from the
            // phone with the monotonic cost since `createWssTime`.
            if (mMetaInfo.isGlass()) {
                BizLogUtil.createWssResult(true, sessionId);
            } else {
                long costTime = SystemClock.elapsedRealtime() - BizLogUtil.createWssTime;
                sendPhoneLog("wss", String.valueOf(true), sessionId, String.valueOf(costTime), null);
            }
        }

        @Override
        public void onEvent(String msg, int code, String sessionId) {
            Log.i(TAG, "wss onEvent=" + msg + ",code=" + code);
        }
    };

    /**
     * File created under the app's external files directory for debug audio dumps.
     */
    private String MOCKSAVE_FILE_NAME = "latest_saveaudio.pcm";
    private FileOutputStream mFosMockSave = null;

    /**
     * Runs on the handler thread behind any work already queued. The stream opens lazily, and any
     * previous file is deleted at that moment, so each debug run starts with an empty file. The
     * audio runnable closes the stream once debug saving is turned off.
     */
    private void saveAudioDataForDebug(byte[] buffer) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mFosMockSave == null) {
                            File file = new File(mContext.getExternalFilesDir(null), MOCKSAVE_FILE_NAME);
                            if (file.exists()) {
                                file.delete();
                                android.util.Log.i(TAG, "delete exists recording file ->" + MOCKSAVE_FILE_NAME);
                            }
                            file.createNewFile();
                            mFosMockSave = new FileOutputStream(file);
                        }
                        mFosMockSave.write(buffer);
                    } catch (Throwable throwable) {
                        Log.w(TAG, "saveDenoise", throwable);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Per-second frame counter. The counter is incremented before the second-of-minute is
     * compared, so the first frame of a new second is counted in the logged total: 49 frames in
     * second 12 followed by one in second 13 logs 50, then resets.
     */
    int mDenoiseStartTime = 0;
    int mDenoiseEndTime = 0;
    int mDenoiseFpsStatics = 0;

    /**
     * Frames are dropped when the screen is off on one manufacturer's glasses, while a notice
     * countdown runs, or when empty. Accepted frames refresh the watchdog timestamp and are posted
     * to the handler thread, so they reach the connections in arrival order.
     */
    public void receiveDenoiseAudio(final byte[] audioData, final String codeName, final int sampleFormat, final int sampleRate, final int channelCount, final Map<String, String> audioExt) {
        final int dataLen = audioData != null ? audioData.length : 0;
        boolean isScreenOnFlag = ScreenStateManager.isScreenOn(mContext);
        boolean isCoffeeNoticeRunning = CoffeeHelper.isNoticeCountdownRunning();
        Log.d(TAG, "receiveDenoiseAudio len:" + dataLen + ", audioExt:" + audioExt + ", isScreenOn:" + isScreenOnFlag + ", isCoffeeNoticeRunning:" + isCoffeeNoticeRunning);

        if (!isScreenOnFlag && TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "RayNeo")) {
            Log.w(TAG, "receiveDenoiseAudio screen off, audioData ignore");
            return;
        }

        if (isCoffeeNoticeRunning) {
            Log.w(TAG, "receiveDenoiseAudio CoffeeNoticeRunning, audioData ignore");
            return;
        }

        if (audioData == null || audioData.length == 0) {
            Log.e(TAG, "receiveDenoiseAudio audioData is empty");
            return;
        }
        mLatestReceiveAudio = System.currentTimeMillis();

        mDenoiseFpsStatics++;
        mDenoiseEndTime = Calendar.getInstance().get(Calendar.SECOND);
        // Keeps at most the first 10 bytes of the frame, which are used only in log lines.
        final byte[] fewData = Arrays.copyOfRange(audioData, 0, Math.min(audioData.length, 10));
        if (mDenoiseEndTime != mDenoiseStartTime) {
            Log.i(TAG, "receiveDenoiseAudio-FpsStatics=" + mDenoiseFpsStatics + ", first few byte: " + Arrays.toString(fewData) + ", len:" +audioData.length + ", audioExt:" + audioExt);
            mDenoiseStartTime = mDenoiseEndTime;
            mDenoiseFpsStatics = 0;
        }

        final Runnable audioRunnable = new Runnable() {
            @Override
            public void run() {
                //保存音频数据
                if (AppInfo.getInstance().isDebuggable() && BizLocalConfig.getInstance().isSaveDenoiseAudio(mContext)) {
                    saveAudioDataForDebug(audioData);
                } else {
                    if (mFosMockSave != null) {
                        try {
                            mFosMockSave.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            mFosMockSave = null;
                        }
                    }
                }

                // 三方厂商透传了接口过来，需要转发给 ClientIntent
                if (!isGlass()) {
                    GlassClientIntentManager.getInstance().
                            receiveDenoiseAudio(audioData, codeName, sampleFormat, sampleRate, channelCount);
                }
                // Read when the runnable runs rather than when it is posted, so frames queued
                // before a destroy are dropped.
                if (!mHasInitViAndWss) {
                    Log.w(TAG, "not init wss, so refuse receiveDenoiseAudio");
                    return;
                }

                sendAudioDataByWss(audioData, codeName, sampleFormat, sampleRate, channelCount, audioExt, fewData);
            }
        };
        mHandler.post(audioRunnable);
    }

    /**
     * The first frame after each init sends a codec-info JSON frame, with device and identity
     * headers, to both the basic and id_check connections. Every frame, including that first one,
     * is then sent with AUDIO-type headers to the basic connection only.
     */
    private void sendAudioDataByWss(byte[] audioData, String codeName, int sampleFormat, int sampleRate, int channelCount, Map<String, String> audioExt, byte[] fewData) {
        WssManager wssManager = WssManager.getInstance();

        if (!mHasSendAudioCodeInfo) {
            // Set before the try block, so a failure while building the codec frame is logged and
            // not retried on the next frame.
            mHasSendAudioCodeInfo = true;
            Log.i(TAG, "receiveDenoiseAudio first audioData.len=" + audioData.length + ",codeName=" + codeName + ", channelCount="+channelCount);
            try {
                JSONObject codecObj = new JSONObject();
                codecObj.put("codec_name", codeName);
                codecObj.put("codec_id", VerifyIdentityWrapper.getCodeIdByAudioCode(codeName));
                codecObj.put("sample_rate", sampleRate);
                codecObj.put("channels", channelCount);
                codecObj.put("audioDataLen", audioData.length);
                codecObj.put("format", VerifyIdentityWrapper.convertAvSampleFormatByInt(sampleFormat).getSampleType());
                JSONObject wrapObj = new JSONObject();
                wrapObj.put("audio_info", codecObj);
                byte[] audioBuff = wrapObj.toString().getBytes();

                Map<String, String> extAudio = new HashMap<>();
                extAudio.put("ADataType", String.valueOf(AnoleDataType.CODEC_INFO.getValue()));
                if (mUseOpusAudio) {
                    extAudio.put("x-anole-opus", "true");
                }
                extAudio.put("deviceSN", mMetaInfo.getDeviceSn());
                extAudio.put("isvName", mMetaInfo.getIsvName());
                extAudio.put("deviceModel", mMetaInfo.getDeviceModel());
                extAudio.put("bisToken", mMetaInfo.getBisToken());
                // 带上 verifySid
                String sid = VerifyIdentityWrapper.getInstance().getSessionId();
                if(!TextUtils.isEmpty(sid)) {
                    extAudio.put("verifyId", sid);
                }

                String longSid = VerifyIdentityWrapper.getInstance().getLongSessionId();
                if(!TextUtils.isEmpty(longSid)) {
                    extAudio.put("longSessionId", longSid);
                }

                String apdidGlass = mMetaInfo.getGlassApdidToken();
                if(!TextUtils.isEmpty(apdidGlass)) {
                    extAudio.put("glassApdidToken", apdidGlass);
                }

                String apdidPhone = mMetaInfo.getPhoneApdidToken();
                if(!TextUtils.isEmpty(apdidPhone)) {
                    extAudio.put("phoneApdidToken", apdidPhone);
                }

                extAudio.put("operateType", mMetaInfo.getJobOperateType());
                // While binding, the phone takes the bind token from the meta info, and the
                // glasses read it from the binding helper and store it in the meta info. On this
                // first frame an empty token is still sent after a warning, whereas later audio
                // frames omit it when empty.
                if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND")) {
                    String bindToken = "";
                    if (!isGlass()) {
                        bindToken = mMetaInfo.getBindToken();
                    } else {
                        bindToken = AlipayBindingHelper.getBindToken();
                        mMetaInfo.setBindToken(bindToken);
                    }
                    if (TextUtils.isEmpty(bindToken)) {
                        Log.w(TAG, "bindToken is Emptry! please check startAudio time sequence!");
                    }
                    extAudio.put("bindToken", bindToken);
                } else if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_PAY_MEDIA")) {
                    // During a payment, the first forwarded frame marks when the user's voice
                    // input started.
                    BizLogUtil.userVoiceInputTime = SystemClock.elapsedRealtime();
                    Log.i(TAG, "userVoiceInputTime:" + BizLogUtil.userVoiceInputTime);
                }

                // 发送给 basic 和 id_check
                wssManager.sendData("basic", audioBuff, extAudio);
                wssManager.sendData("id_check", audioBuff, extAudio);
                Log.iu(TAG, "receiveDenoiseAudio first codecInfo:" + wrapObj.toJSONString());
                Log.iu(TAG, "receiveDenoiseAudio first audio ext:" + extAudio);
            } catch (Throwable throwable) {
                Log.w(TAG, throwable);
            }
        }

        // Caller headers are copied first, so ADataType below overrides any caller value with the
        // same key.
        Map<String, String> extAudio = new HashMap<>();
        if (audioExt != null && audioExt.size() > 0) {
            extAudio.putAll(audioExt);
        }
        extAudio.put("ADataType", String.valueOf(AnoleDataType.AUDIO.getValue()));

        // 带上 verifySid
        String sid = VerifyIdentityWrapper.getInstance().getSessionId();
        if(!TextUtils.isEmpty(sid)) {
            extAudio.put("verifySid", sid);
        }
        String longSid = VerifyIdentityWrapper.getInstance().getLongSessionId();
        if(!TextUtils.isEmpty(longSid)) {
            extAudio.put("longSessionId", longSid);
        }
        AlipayScanResult scanResult = AsrIntentManager.getInstance().getScanResult();

        if (scanResult != null) {
            extAudio.put("isBle", String.valueOf(scanResult.isBle));
        }

        if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND")) {
            String bindToken = "";
            if (!isGlass()) {
                bindToken = mMetaInfo.getBindToken();
            } else {
                bindToken = AlipayBindingHelper.getBindToken();
                mMetaInfo.setBindToken(bindToken);
            }

            if (!TextUtils.isEmpty(bindToken)) {
                extAudio.put("bindToken", bindToken);
            }
        }

        // Logs only during wall-clock seconds divisible by 5. For example, every frame sent during
        // second 15 is logged and none during second 16.
        if (System.currentTimeMillis() / 1000 % 5 == 0) {
            Log.i(TAG, "receiveDenoiseAudio send data extAudio=" + extAudio + " firstFewData:" + Arrays.toString(fewData));
        }

        wssManager.sendData("basic", audioData, extAudio);
    }

    public void onBluetoothScanResult(boolean isSuccess, Bundle serviceData, int rssi, String deviceAddress, int errorCode){
        LocalLogUtils.i(TAG,"onBluetoothScanResult isSuccess = " + isSuccess+",rssi = " +rssi);
        // Forwarded unchanged to the BLE manager that `initSDK` gave the host callback on the
        // glasses.
        ScanDeviceBleManagerV2.getInstance(mContext).onBluetoothScanResult(isSuccess,serviceData,rssi,deviceAddress,errorCode);
    }

    public void onBluetoothAdvertiseReult(boolean isSuccess, int errCode) {
        LocalLogUtils.i(TAG,"onBluetoothAdvertiseReult isSuccess = " + isSuccess+",errCode = " +errCode);
        ScanDeviceBleManagerV2.getInstance(mContext).onBluetoothAdvertiseReult(isSuccess,errCode);
    }

    /**
     * Adapter installed by `initAppInfo` that routes the audio library's log calls into this app's
     * `Log`; the returned 0 carries no meaning here.
     */
    private Logger mWssLogger = new Logger() {
        @Override
        public int debug(String tag, String msg) {
            Log.d(tag, msg);
            return 0;
        }

        @Override
        public int error(String tag, String msg) {
            Log.e(tag, msg);
            return 0;
        }

        @Override
        protected String getStackTraceString(Throwable tr) {
            return android.util.Log.getStackTraceString(tr);
        }

        @Override
        public int info(String tag, String msg) {
            Log.i(tag, msg);
            return 0;
        }

        @Override
        public int verbose(String tag, String msg) {
            Log.v(tag, msg);
            return 0;
        }

        @Override
        public int warn(String tag, String msg) {
            Log.w(tag, msg);
            return 0;
        }
    };

    /**
     * 更新当前功能
     */
    public void updateOperateType(String type) {
        Log.iu(TAG, "updateOperateType=" + type);
        // The sessionIds are emptied because the jobs opened next will assign new ones.
        mMetaInfo.setJobOperateType(type);
        mMetaInfo.setWssBasicSessionId("");
        mMetaInfo.setWssIdCheckSessionId("");

        // `initPayCloudEnvAndCreateWss` posts its cloud init to `mHandler` before the WebSync
        // runnable below is posted. The handler runs them in order, so WebSync opens after the
        // init request has returned.
        initPayCloudEnvAndCreateWss();
        // 开启互动的 WebSync
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String tid;
                if (isGlass()) {
                    tid = JNIInterface.getAlipayItemTid();
                } else {
                    tid = fetchGlassTid(true);
                }
                Log.i(TAG, "updateOperateType webSync tid = " + tid);
                GlassWebsyncMgr.getInstance(mContext).openWebSync("", tid);
            }
        });

        // Reports the operation as 1 for payment and 2 for binding; `releaseSDK` reports 0.
        if (TextUtils.equals(type, "GLASS_PAY_MEDIA")) {
            GlassMgrHelper.getInstance().alipayStateChanged(1);
        } else if (TextUtils.equals(type, "GLASS_BIND")) {
            GlassMgrHelper.getInstance().alipayStateChanged(2);
        }
    }

    public void doCommandExit(boolean needVoice, boolean exitUI) {
        doCommandExit(needVoice, null, exitUI);
    }
    /**
     * 退出/中断流程
     *
     * @param needVoice 是否语音播报
     * @param message   语音播报的内容
     * @param exitUI    是否退出流程
     */
    public void doCommandExit(boolean needVoice, String message, boolean exitUI) {
        GlobalState curState = GlassStateMachine.getState();
        Log.i(TAG, "doCommandExit needVoice=" + needVoice + ", exitUI=" + exitUI + ", message=" + message + ", jobOperate="+mMetaInfo.getJobOperateType()+", curState=" + curState + android.util.Log.getStackTraceString(new Throwable("")));

        //只触发一次，当前state与目标state，不能相等
        if (curState == GlobalState.SDK_EXIT || (curState == GlobalState.SDK_INIT)) {
            return;
        }
        DemoMode.getInstance().updateState("STEP_GLASS_PAY_USERCANCEL");

        if (exitUI && GlassStateMachine.getState() != GlobalState.SDK_EXIT) {
            NormalEventData normalEventData = new NormalEventData();
            normalEventData.setMessage("doCommandExit");
            GlassStateMachine.pushEvent(EventState.COMMAND_EVENT_EXIT, normalEventData);
        }

        // Binding exits stop the binding, which sets SDK_BIND_END. Other exits stop the scan, and
        // when voice is requested they speak the given message, else a coffee-scene or payment
        // exit prompt. Prompts use priority 2 so a later command can interrupt them.
        if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND")) {
            stopBinding();

            if (needVoice) {
                TTSEventData ttsEventData = new TTSEventData();
                ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_EXIT_BINDING);
                ttsEventData.setPriority(2); // 较低优先级，命令打断可以生效
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
            }
        } else {
            AlipayGlassSdk.getInstance(mContext).stopScan();

            if (needVoice) {
                TTSEventData ttsEventData = new TTSEventData();
                Log.i(TAG, "doCommandExit isPayment=" + AlipayGlassSdk.getInstance(mContext).getSceneData().isPayment() + ", messae=" + message);
                if (!TextUtils.isEmpty(message)) {
                    ttsEventData.setVoiceMsg(message);
                } else if (AlipayGlassSdk.getInstance(mContext).getSceneData().isCoffee()) {
                    ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_COFFEE_EXIT);
                } else {
                    ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_EXIT_PAY);
                }
                ttsEventData.setPriority(2); // 较低优先级，命令打断可以生效
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
            }
        }
        ScanDeviceBleManagerV2.getInstance(mContext).stopBleBoard();
        releaseSDK();
    }

    /**
     * `SDK_EXIT` is set before any callback, so re-entrant exits and the watchdog return early.
     * Recording is stopped here only for binding or on one specific manufacturer's glasses. After
     * 300 ms the handler reports Q9990 to the host, and glasses without network also relay
     * "releaseSDK" with the operation.
     */
    public void releaseSDK() {
        GlobalState curState = GlassStateMachine.getState();
        Log.iu(TAG, "releaseSDK begin curState=" + curState + android.util.Log.getStackTraceString(new Throwable()));
        //如果已经退出，就不继续往下走。防止SDK重复退出告知眼镜
        if (curState == GlobalState.SDK_EXIT) {
            return;
        }
        GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING_STOP);  //退出前，停掉铃声提示

        // 展会模式重置了
        DemoMode.getInstance().reset();
        //关闭低功耗蓝牙
        ScanDeviceBleManagerV2.getInstance(mContext).stopBleBoard();
        GlassStateMachine.setState(GlobalState.SDK_EXIT);

        //这里判断不同眼镜manufacture来处理是否要告知onStopRecording
        boolean isRokid = TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid");
        if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND") || isRokid) {
            mGlassCallback.onStopRecording();
            BizLogUtil.stopRecording();
        }
        GlassMgrHelper.getInstance().alipayStateChanged(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onErrorEvent Q9990" + ", mGlassCallback=" + mGlassCallback);
                mGlassCallback.onErrorEvent(ErrorCode.Q9990.name(), ErrorCode.Q9990.getMessage());
                if (!mMetaInfo.isGlassSupportNetwork() && mMetaInfo.isGlass()) {
                    JSONObject params = new JSONObject();
                    params.put("operate", mMetaInfo.getJobOperateType());
                    JSONObject resData = new JSONObject();
                    resData.put("action", "releaseSDK");
                    resData.put("params", params);
                    String resDataStr = resData.toJSONString();

                    DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", resDataStr);
                    Log.i(TAG, "send command releaseSDK end, resData=" + mGlassCallback.sendDeviceLink(deviceRequireData));
                }
            }
        }, 300);

        // 关闭wss和录音
        destroyPayAndWss();

        GlassClientIntentManager.getInstance().stopClientIntent();
        AsrIntentManager.getInstance().reset(false);
    }

    /**
     * Returns the named package's versionName, or null when that package is not installed.
     */
    public String getZFBAppversion() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = pm.getPackageInfo("com.eg.android.AlipayGphone", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        return versionName;
    }

    public void interruptUltraSound() {
        VerifyIdentityWrapper.getInstance().interruptUltraSound();
    }

    // getter methods

    public GlassSDKCallback getGlassCallback() {
        return mGlassCallback;
    }

    public GlassMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

    /**
     * Decided only by `Build.MODEL` containing lowercase "glass", a case-sensitive test. For
     * example, "abc glass 2" gives true and "Glass X" gives false.
     */
    public boolean isGlass() {
        String buildModel = Build.MODEL;
        String deviceModel = mMetaInfo.getDeviceModel();

        // todo 魔术值判断，
        if (buildModel.contains("glass")) {
            return true;
        }
        return false;
    }

    public boolean isGlassSupportNetwork() {
        // Reads the meta info through the `AlipayGlassSdk` singleton's impl rather than this
        // instance's field, and returns false when that meta info is null.
        AlipayGlassSdk alipayGlassSdk = AlipayGlassSdk.getInstance(GlobalThis.context);
        GlassMetaInfo metaInfo = alipayGlassSdk.getGlassSDKImpl().getMetaInfo();
        return metaInfo != null && metaInfo.isGlassSupportNetwork();
    }

    /**
     * Static: pushes the unbind event before delegating, and returns the helper's result.
     */
    public static boolean unbind() {
        GlassStateMachine.pushEvent(EventState.BIND_EVENT_UNBIND);
        return AlipayBindingHelper.unbind();
    }

    public void setConfig(String key, Object value) {
        Log.d(TAG, "setConfig key=" + key + ", value=" + value);
        BizLocalConfig.getInstance().setConfig(key, value);

        // 特别处理开关
        if (TextUtils.equals(key, "glassSupportNetwork")) {
            Boolean open = (Boolean) value;
            if (mMetaInfo != null) {
                mMetaInfo.setSupportNetwork(open);
            } else {
                Log.w(TAG,"setConfig mMetaInfo is null");
            }
        }
    }

    private String fetchGlassTid() {
        return fetchGlassTid(false);
    }

    /**
     * The glasses read the tid natively. On the phone, `sync` fetches it from the glasses over the
     * device link and caches it in the meta info, while non-sync returns that cached value, which
     * stays unset until a sync fetch has run.
     */
    private String fetchGlassTid(boolean sync) {
        if (isGlass()) {
            return JNIInterface.getAlipayItemTid();
        } else {
            if (sync) {
                Map<String, Object> result = GlassDataFetcher.fetchGlassDataSync(mGlassCallback, 5);
                String tid = (String) result.get("tid");
                mMetaInfo.setTid(tid);
                return tid;
            } else {
                return mMetaInfo.getTid();
            }
        }
    }
}
