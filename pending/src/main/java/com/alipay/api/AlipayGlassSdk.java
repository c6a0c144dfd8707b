/*
 * Exposes a glasses payment SDK through one lazily created process-wide instance, which holds a
 * GlassSDKImpl and a CoffeeSDKImpl and forwards most calls to the glass one. initApp runs once per
 * process: it sets up UIC with the EventBus and, for rayneo or rokid manufacturers, registers an
 * activity lifecycle manager that is also stored on the matching activity classes. initSDK picks a
 * glass UI factory from the manufacturer, a system property and the isvName parameter, installs
 * the UI in GlassUIHolder if none is set, wires UI callbacks back into the SDK and wraps the
 * client callback before delegating. Scan and binding calls also wrap client callbacks through
 * whatever UI GlassUIHolder returns. A mutable scene (payment or coffee) is reset by alipayScan
 * and read by the UI callback.
 */
package com.alipay.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.coffee.mgr.CoffeeSDKImpl;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.apse.AsrIntentManager;
import com.alipay.glass.apse.CmdSessionManager;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.globalstate.event.EventBus;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.globalstate.uic.UIC;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.IGlassUI;
import com.alipay.glass.ui.IGlassUIFactory;
import com.alipay.glass.ui.impl.genie.GenieGlassUIFactory;
import com.alipay.glass.ui.impl.rayneo.OnGlassUICallback;
import com.alipay.glass.ui.impl.rayneo.RayNeoGlassActivity;
import com.alipay.glass.ui.impl.rayneo.RayNeoGlassUIFactory;
import com.alipay.glass.ui.impl.rayneo.RayNeoUILifecycleManager;
import com.alipay.glass.ui.impl.rokid.RokidGlassActivity;
import com.alipay.glass.ui.impl.rokid.RokidGlassUIFactory;
import com.alipay.glass.ui.impl.rokid.RokidUILifecycleManager;
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinActivity;
import com.alipay.log.BizLogUtil;
import com.alipay.watch.common.utils.SystemProperties;
import com.priveto.mercury.android.sdk.MercurySDK;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AlipayGlassSdk {

    public static final String COMMAND_SOURCE = "source";
    public static final String GLASSAPP_STATE_DISCONNECT = "GlassAppDisconnect";
    private static final String TAG = "AlipayGlassSdk";
    /**
     * Volatile so the unlocked fast path in getInstance only sees a fully constructed instance.
     */
    private static volatile AlipayGlassSdk SINGLE_INSTANCE = null;
    private GlassSDKImpl mGlassImpl;
    private CoffeeSDKImpl mCoffeeImpl;
    /**
     * Static rather than per instance, so initApp does its work once per process.
     */
    private static AtomicBoolean sAppInited = new AtomicBoolean(false);
    /**
     * Starts in the Payment scene; only setSceneData and alipayScan change it.
     */
    private GlassSceneData mSceneData = new GlassSceneData(GlassSceneData.GlassScene.Payment);

    /**
     * Both impls get the context of the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private AlipayGlassSdk(Context context) {
        mGlassImpl = new GlassSDKImpl(context);
        mCoffeeImpl = new CoffeeSDKImpl(context);
    }

    /**
     * 创建RayNeoUILifecycleManager并设置到RayNeoGlassActivity
     *
     * @param context 应用上下文
     * @return RayNeoUILifecycleManager实例，如果不是RayNeo设备则返回null
     */
    private Application.ActivityLifecycleCallbacks createRayNeoUILifecyleManager(Context context) {
        if (!Build.MANUFACTURER.toLowerCase().contains("rayneo")) {
            return null;
        }
        
        RayNeoUILifecycleManager manager = new RayNeoUILifecycleManager(context);
        // The same manager is both stored statically on the activity class and returned for
        // registration, so registered callbacks and the activity share one object.
        RayNeoGlassActivity.setRayNeoUILifecycleManager(manager);
        return manager;
    }

    /**
     * 创建RokidUILifecycleManager并设置到RokidGlassActivity
     *
     * @param context 应用上下文
     * @return RokidUILifecycleManager实例，如果不是Rokid设备则返回null
     */
    private Application.ActivityLifecycleCallbacks createRokidUILifecyleManager(Context context) {
        if (!Build.MANUFACTURER.toLowerCase().contains("rokid")) {
            return null;
        }
        
        RokidUILifecycleManager manager = new RokidUILifecycleManager(context);
        RokidGlassActivity.setRokidUILifecycleManager(manager);
        // Both Rokid activity classes share this one manager.
        RokidLuckinActivity.setRokidUILifecycleManager(manager);
        return manager;
    }

    /**
     * Double-checked locking: the null check is repeated inside the lock so two threads racing
     * past the first check still create a single instance.
     */
    public static AlipayGlassSdk getInstance(Context context) {
        if (SINGLE_INSTANCE != null) {
            return SINGLE_INSTANCE;
        }

        synchronized (AlipayGlassSdk.class) {
            if (SINGLE_INSTANCE == null) {
                SINGLE_INSTANCE = new AlipayGlassSdk(context);
            }
            return SINGLE_INSTANCE;
        }
    }

    public void alipayScan(final ScanCallBack scanCallBack) {
        // Resetting to Payment here means a voice task started later by doStartScanVoiceTask is
        // not skipped because of an earlier coffee scene.
        setSceneData(new GlassSceneData(GlassSceneData.GlassScene.Payment));
        ScanCallBack wrappedCallback = GlassUIHolder.getGlassUI().wrapClientScanPayCallback(scanCallBack);
        mGlassImpl.alipayScan(wrappedCallback);
    }

    public void command(Map<String, Object> params) {
        mGlassImpl.command(params);
    }

    public void getBindStatus(BindStatusCallBack bindStatusCallBack, boolean syncFromCloud) {
        mGlassImpl.getBindStatus(bindStatusCallBack, syncFromCloud);
    }

    public CoffeeSDKImpl getCoffeeImpl() {
        return mCoffeeImpl;
    }

    public void getCustomInfo(final String[] args, CustomInfoCallback cb) {
        // Arguments are joined with "#", e.g. {"a", "b"} becomes "a#b".
        String argString = TextUtils.join("#", args);
        // The callback is registered under the command name only for the duration of
        // handleApiCommand and removed as soon as it returns.
        CmdSessionManager.getInstance().addCallback("getCustomInfo", cb);
        PaySDKWrapper.getInstance().handleApiCommand("getCustomInfo", argString, "");
        CmdSessionManager.getInstance().removeCallback("getCustomInfo");
    }

    public void getCustomInfoV2(final Map<String, Object> args, CustomInfoCallback cb) {
        // Same flow as getCustomInfo, but the map is sent as a JSON string, e.g. {"k":1}.
        String argString = JSON.toJSONString(args);
        CmdSessionManager.getInstance().addCallback("getCustomInfoV2", cb);
        PaySDKWrapper.getInstance().handleApiCommand("getCustomInfoV2", argString, "");
        CmdSessionManager.getInstance().removeCallback("getCustomInfoV2");
    }

    public GlassSDKImpl getGlassSDKImpl() {
        return mGlassImpl;
    }

    public GlassSceneData getSceneData() {
        return mSceneData;
    }

    @Deprecated
    public void init(final Map<String, Object> params, NetWorkInterface netWorkInterface) {
        mGlassImpl.init(params, netWorkInterface);
    }

    public void initApp(final Application app) {
        // compareAndSet lets only the first caller proceed; any later call just logs an error.
        if (sAppInited.compareAndSet(false, true)) {
            UIC.getInstance().init(app.getApplicationContext(), EventBus.getInstance());
            String mf = Build.MANUFACTURER;
            // 只在RayNeo设备上初始化MercurySDK
            if (mf.toLowerCase().contains("rayneo")) {
                Log.d(TAG, "initApp: RayNeo device detected, using MercurySDK");
                MercurySDK.INSTANCE.init(app);
                // 创建并注册RayNeoUILifecycleManager
                Application.ActivityLifecycleCallbacks callbacks = createRayNeoUILifecyleManager(app.getApplicationContext());
                if (callbacks != null) {
                    app.registerActivityLifecycleCallbacks(callbacks);
                }
            } else if (mf.toLowerCase().contains("rokid")) {
                Log.d(TAG, "initApp: Rokid device detected");
                // 创建并注册RokidUILifecycleManager
                Application.ActivityLifecycleCallbacks callbacks = createRokidUILifecyleManager(app.getApplicationContext());
                if (callbacks != null) {
                    app.registerActivityLifecycleCallbacks(callbacks);
                }
            } else {
                Log.d(TAG, "initApp: Non-RayNeo device detected, skipping MercurySDK initialization");
            }
            
        } else {
            Log.e(TAG, "initApp called twice?");
        }
    }

    public void initSDK(final Context context, final Map<String, Object> params, GlassSDKCallback realCallback) {
        String serviceType = null;
        // When present, isvName must be a non-null String; lowercasing makes "TMJL" match "tmjl"
        // below.
        if (params.containsKey("isvName")) {
            serviceType = (String) params.get("isvName");
            serviceType = serviceType.toLowerCase();
        }

        String mf = Build.MANUFACTURER.toLowerCase();
        String rokidWithDisplay = SystemProperties.get("ro.boot.glassesWithPanel");
        Log.i(TAG, "initSDK: manufacturer=" + mf + "rokidWithDisplay=" + rokidWithDisplay + ", " + "_callback:" + realCallback);
        IGlassUIFactory factory = null;
        // Factory order is rayneo, then rokid with the panel property equal to "1", then isvName
        // "tmjl"; e.g. a rokid device with property "0" and isvName "tmjl" skips the Rokid branch
        // and gets the Genie factory.
        if (mf.contains("rayneo")) {
            factory = new RayNeoGlassUIFactory();
        } else if (mf.contains("rokid") && "1".equals(rokidWithDisplay)) {
            factory = new RokidGlassUIFactory();
        } else if ("tmjl".equals(serviceType)) {
            factory = new GenieGlassUIFactory();
        }
        if (factory != null) {
            // Only the first initialised UI is kept, so a later initSDK with a different factory
            // does not replace it.
            if (!GlassUIHolder.isInit())
                GlassUIHolder.setGlassUI(factory.createGlassUI(context.getApplicationContext()));
        } else {
            if (mf.contains("rokid")) {
                // With no factory, Rokid devices get key events from this monitor instead,
                // forwarded to the same AsrIntentManager as the UI callback's onKeyEvent.
                GlassKeyEventReceiver.startMonitor(context, keyCode -> {
                    AsrIntentManager.getInstance().onKeyEvent(keyCode);
                });
            }
            Log.w(TAG, "Non-ISV device detected, using default Glass2PayServiceImpl. manufacturer=" + mf);
        }

        IGlassUI glassUI = GlassUIHolder.getGlassUI();
        // A fresh callback is attached on every initSDK call, to whatever UI the holder returns.
        glassUI.setUICallback(new OnGlassUICallback() {
            @Override
            public void doCommandExit(String authCode) {
                // Logs the current state-machine state, the double-click reason and the auth code
                // before asking the glass impl to exit.
                BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.DOUBLE_CLICK, authCode);
                mGlassImpl.doCommandExit(true, false);
            }

            @Override
            public void doStartScanVoiceTask() {
                Log.i(TAG, "doStartScanVoiceTask called");
                // No voice task is started while the singleton's scene is coffee.
                if (AlipayGlassSdk.getInstance(context).mSceneData.isCoffee()) {
                    return;
                }
                // Any existing voice task is cleared before a new one is started.
                AlipayScanHelper.clearVoiceTask();
                AlipayScanHelper.startVoiceTask();
            }

            /**
             * 只有添加了OnGlassUICallback才会调用
             */
            @Override
            public void onKeyEvent(int keyCode) {
                Log.i(TAG, "onKeyEvent keyCode=" + keyCode);
                AsrIntentManager.getInstance().onKeyEvent(keyCode);
            }
        });
        // The client callback is wrapped by the UI before the glass impl receives it.
        GlassSDKCallback callback = glassUI.wrapClientGlassSDKCallback(realCallback);
        mGlassImpl.initSDK(context, params, callback);
    }

    public void interruptUltraSound() {
        mGlassImpl.interruptUltraSound();
    }

    public void isGlassesWearing(boolean isWearing) {
        mGlassImpl.isGlassesWearing(isWearing);
    }

    public void onBluetoothAdvertiseReult(boolean isSuccess, int errorCode) {
        mGlassImpl.onBluetoothAdvertiseReult(isSuccess, errorCode);
    }

    public void onBluetoothScanResult(boolean isScanSuccess, Bundle scanResult, int nCurRssi, String lastDevice,
                                      int mBtDeviceError) {
        mGlassImpl.onBluetoothScanResult(isScanSuccess, scanResult, nCurRssi, lastDevice, mBtDeviceError);
    }

    public String onGateDataReceived(String authCode) {
        return mGlassImpl.onGateDataReceived(authCode);
    }

    public void onIntent(String intentInfo, Bundle bundle) {
        Log.i(TAG, "onIntent content=" + intentInfo);
        // Null, empty, or text lacking the substring "intentAction" is ignored; e.g. "abc" returns
        // here without reaching the glass impl.
        if (TextUtils.isEmpty(intentInfo) || !intentInfo.contains("intentAction")) {
            return;
        } else {
            mGlassImpl.onIntent(intentInfo, bundle);
        }
    }

    public void orderCoffee(Map<String, Object> params) {
        // Moves the coffee module to COFFEE_BEGIN and sets the glass impl's operate type; the
        // scene field is left unchanged.
        mCoffeeImpl.onStageChanged(GlobalState.COFFEE_BEGIN, null);
        mGlassImpl.updateOperateType("GLASS_PAY_MEDIA");
    }

    public void pay(String param1, String param2, String json, final PayCallBack callBack) {
        mGlassImpl.pay(param1, param2, json, callBack);
    }

    public void receiveAudioRawData(byte[] data, String codecName, int sampleFormat, int sampleRate, int channelCount, Map<String, String> extInfo) {
        // data must be non-null, since its length is read for the log before delegation.
        Log.i(TAG, "receiveAudioRawData:" + data.length + " codeName=" + codecName + " channelCount=" + channelCount
            + " sampleRate=" + sampleRate + " sampleFormat=" + sampleFormat + " audioExt=" + extInfo);
        mGlassImpl.receiveAudioRawData(data, codecName, sampleFormat, sampleRate, channelCount, extInfo);
    }

    public void receiveDenoiseAudio(byte[] data, String codecName, int sampleFormat, int sampleRate, int channelCount, Map<String, String> extInfo) {
        mGlassImpl.receiveDenoiseAudio(data, codecName, sampleFormat, sampleRate, channelCount, extInfo);
    }

    public void releaseSDK() {
        mGlassImpl.releaseSDK();
    }

    public void setConfig(String key, Object value) {
        mGlassImpl.setConfig(key, value);
    }

    public void setSceneData(GlassSceneData sceneData) {
        // Plain assignment; doStartScanVoiceTask reads this value to decide whether to skip the
        // voice task.
        mSceneData = sceneData;
    }

    public void startBinding(Map<String, Object> params, BindingCallBack realCallback) {
        // The binding callback is wrapped by the current glass UI, as in alipayScan.
        BindingCallBack wrapClientStartBindingCallback = GlassUIHolder.getGlassUI().wrapClientStartBindingCallback(realCallback);
        mGlassImpl.startBinding(params, wrapClientStartBindingCallback);
    }

    public boolean stopBinding() {
        return mGlassImpl.stopBinding();
    }

    public void stopScan() {
        mGlassImpl.stopScan();
    }

    public void switchScene(GlassSceneData.GlassScene oldScene, GlassSceneData.GlassScene newScene) {
        Log.i(TAG, "switchScene:" + oldScene + "->" + newScene);
        // Only a switch to Coffee triggers work; other targets are only logged, and mSceneData is
        // not changed here.
        if (newScene == GlassSceneData.GlassScene.Coffee) {
            orderCoffee(null);
        }
    }

    public boolean unbind() {
        // Calls the static unbind on GlassSDKImpl, not the held instance.
        return GlassSDKImpl.unbind();
    }

    /**
     * Pairs each sample-format code with its bits per sample, matching the numbering of FFmpeg's
     * AVSampleFormat; the P entries are the planar layouts, and NONE and NB carry depth 0.
     */
    public enum AVSampleFormat {
        AV_SAMPLE_FMT_NONE(-1, 0),
        AV_SAMPLE_FMT_U8(0, 8),
        AV_SAMPLE_FMT_S16(1, 16),
        AV_SAMPLE_FMT_S32(2, 32),
        AV_SAMPLE_FMT_FLT(3, 32),
        AV_SAMPLE_FMT_DBL(4, 64),
        AV_SAMPLE_FMT_U8P(5, 8),
        AV_SAMPLE_FMT_S16P(6, 16),
        AV_SAMPLE_FMT_S32P(7, 32),
        AV_SAMPLE_FMT_FLTP(8, 32),
        AV_SAMPLE_FMT_DBLP(9, 64),
        AV_SAMPLE_FMT_S64(10, 64),
        AV_SAMPLE_FMT_S64P(11, 64),
        AV_SAMPLE_FMT_NB(12, 0);

        private final int mSampleType;
        private final int mBitDepth;

        AVSampleFormat(int type, int bitDepth) {
            mSampleType = type;
            mBitDepth = bitDepth;
        }

        /**
         * Linear search by code, e.g. 1 returns AV_SAMPLE_FMT_S16, while an unlisted code such as
         * 13 throws NoSuchElementException.
         */
        public static AVSampleFormat fromNative(int nativeIntValue) {
            for (AVSampleFormat value : AVSampleFormat.values()) {
                if (value.mSampleType == nativeIntValue) {
                    return value;
                }
            }
            throw new NoSuchElementException();
        }

        public int getBitDepth() {
            return mBitDepth;
        }

        public int getSampleType() {
            return mSampleType;
        }
    }
}
