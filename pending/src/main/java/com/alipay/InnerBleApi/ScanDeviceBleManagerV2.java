/*
 * Runs a glasses-side pairing session that finds a nearby payment device by combining BLE
 * advertising and scanning, a polling RPC and a camera light-detection model. startBlePay resets
 * state on a private worker thread, derives an MD5 device ID and advertises it. Once that
 * advertisement succeeds, the session starts the BLE scan, the RPC poll and the algorithm; the
 * success arrives through AdvertisingCallback on the Android path or through
 * onBluetoothAdvertiseReult on the glass SDK path. Scan and RPC results are cached as two BleData
 * lists, and startMatch reads them under the class lock. Camera frames enter through checkYuv and
 * scanned text through scanText, and both match light codes against those lists. A caller that
 * gets a BleData back calls sendMatchEnd, then stopBlePay to clear and report the session.
 */
package com.alipay.InnerBleApi;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerBleApi.ble.ARBeacon;
import com.alipay.InnerBleApi.ble.AdvertisingCallback;
import com.alipay.InnerBleApi.ble.BleData;
import com.alipay.InnerBleApi.ble.BleListener;
import com.alipay.InnerBleApi.ble.BleServiceManager;
import com.alipay.InnerBleApi.ble.RemoteConfigKey;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.InnerScanApi.QnnLoadUtil;
import com.alipay.InnerScanApi.ScanBackFlowManager;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredRes;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.AlgorithmListener;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.AndroidEyeAlgorithm;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.LogCatLog;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeAlgorithmResult;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeLightInfo;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.TGFrame;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.log.Log;
import com.alipay.log.AlipayLoggerFactory;
import com.alipay.log.BizLogUtil;
import com.alipay.log.ScanxBizTracking;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.HexUtils;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanDeviceBleManagerV2 {

    private String TAG = "ScanDeviceBleManagerV2";

    /**
     * Predicate that startMatch applies to each cached BleData. A true result adds that entry
     * under its token to the match set, so the predicate decides which devices count as matched
     * for one frame or one scanned text.
     */
    public interface CheckBleDataCallBack {
        boolean check(BleData data);
    }

    /**
     * Failure limit shared by the advertising and scanning retries. The counter is tested before
     * it is incremented, so with 5 a session makes at most 5 retries, 6 attempts in all, before
     * giving up.
     */
    private final int BLE_ERROR_RETRY_COUNT = 5;
    /**
     * Period in milliseconds of the discovery RPC poll; the first run comes 100 ms after
     * restartGetDeviceDataRpcTimer schedules it.
     */
    private final int GET_DEVICE_DATA_RPC_INTERVAL = 1000;
    /**
     * Highest value of m_loadModelErrorCount at which initAlgorithm still tries to load; since the
     * count starts at 1, this allows three load attempts.
     */
    private final int LOAD_MODEL_RETRY_CNT_MAX = 3;

    /**
     * Single worker thread and its handler. startBlePay, stopBlePay, startAlgorithm, stopAlgorithm
     * and initAlgorithm post their work here, so those tasks execute one at a time in posting
     * order.
     */
    private HandlerThread m_workThread = null;
    private Handler m_workHandle = null;
    /**
     * Set by initAlgorithm when the save-image config is on; afterwards it is only logged.
     */
    private boolean m_enableSaveBleImage = false;
    private ScanDeviceBleCallback m_scanDeviceBleCallback = null;

    private String m_deviceTid = "";// 设备的tid
    private String m_deviceTidCreateTimestampStr = "";//生成设备ID时的时间戳

    private byte[] mDeviceUniqueIdBytes = null;// 设备ID，需要传到广播里面的值
    private String m_deviceIdString = "";

    private int m_entranceBroadcastErrorCount = 0;//入口广播重试次数
    private int m_scanBleErrorCount = 0;//扫描重试次数

    /**
     * Static so that getInstance can replace it with a newer non-null context; the algorithm
     * listener hands it out as the application context.
     */
    private static Context mContext;
    private static ScanDeviceBleManagerV2 m_instance;
    /**
     * Latest BLE scan list and latest RPC list. Each is replaced as a whole, or set to null, under
     * the ScanDeviceBleManagerV2.class lock, and readers copy them under the same lock before
     * iterating.
     */
    private volatile ArrayList<BleData> m_deviceDataFromBle = null;
    private volatile ArrayList<BleData> m_deviceDataFromRpc = null;
    /**
     * m_isAlgorithmOpen gates checkYuv and is flipped only inside the posted startAlgorithm and
     * stopAlgorithm tasks. m_isBlePayRunning marks an active session, and the asynchronous
     * callbacks check it so that results arriving after stopBlePay are dropped.
     */
    private AtomicBoolean m_isAlgorithmOpen = new AtomicBoolean(false);
    private AtomicBoolean m_isBlePayRunning = new AtomicBoolean(false);

    /**
     * Handle of the repeating RPC poll; restartGetDeviceDataRpcTimer replaces it and
     * cancelGetDeviceDataRpcTimer clears it.
     */
    private ScheduledFuture<?> m_getDeviceDataRpcTimer = null;

    private int m_loadModelErrorCount = 1;// 加载模型重试次数（从1开始计算）
    private AtomicBoolean m_loadModelSuccess = new AtomicBoolean(false);//加载模型结果
    private final static boolean m_useNCNN = false;

    /**
     * Error codes reported in the algorithm-init event, each one below the base: -3001, -3002 and
     * -3003. Zero means no error was recorded.
     */
    private static final int SCD_ALG_ERR_BASE = -3000;
    private static final int SCD_ALG_ERR_OK = 0;
    private static final int SCD_ALG_ERR_INSTANCE_NULL = SCD_ALG_ERR_BASE - 1;
    private static final int SCD_ALG_ERR_MODEL_LOAD_FAIL = SCD_ALG_ERR_BASE - 2;
    private static final int SCD_ALG_ERR_EXCEPTION = SCD_ALG_ERR_BASE - 3;

    private volatile EyeLightInfo m_lastCode2Info = null;//上一次的2码
    private volatile int m_checkCode2InfoCount = 0;//和上一次2码匹配的次数
    private volatile ArrayList<EyeAlgorithmResult> m_lightList = new ArrayList<>();
    private EyeAlgorithmResult m_currentAlgoDetectResult = null;
    private BleData m_matchSuccessBleData = null; // 保活空间中已经匹配到的数据
    private GlassSDKCallback mGlassCallback = null;
    private int m_matchSuccessCount = 0; // 保活空间中已经匹配到的个数

    /**
     * Read from remote config in the constructor with a default of 2 and updated by a config
     * listener. When several devices are visible, checkMatchResult needs this many consecutive
     * same-token matches.
     */
    private int mMatchMaxCount = 2; // 匹配成功最大次数
    private int mMatchCount = 0; // 当前匹配成功次数

    /**
     * Static, so the model file copy is attempted at most once per process; the flag is set before
     * the copy runs.
     */
    private static boolean m_hasCopyModelBin;

    private final static int LIGHT_MODE = 0;

    /**
     * Chosen per session in startBlePay; when false, _checkYuv drops matches whose scene is 1.
     */
    private boolean mSupportOpenDoor = true;

    /**
     * Model type from the last initAlgorithm run, reported in the algorithm-start event.
     */
    private AndroidEyeAlgorithm.ModelType m_modelType = AndroidEyeAlgorithm.ModelType.NULL;

    /**
     * Debounces a single light match when the cached data holds more than one device token: the
     * same token must match in mMatchMaxCount consecutive calls. Example with mMatchMaxCount 2:
     * token A stores A with count 1 and returns null. A second A raises the count to 2 and returns
     * A. A B at that point resets the streak, and the next call starts over at 1. With a single
     * device, or a limit of 1 or less, the first match returns at once.
     */
    private BleData checkMatchResult(BleData bleData, boolean isValidAngle, boolean multiDeviceData) {
        if (!multiDeviceData || mMatchMaxCount <= 1) {
            LocalLogUtils.i(TAG, "checkMatchResult, 算法识别结果： 单数据信任,mMatchMaxCount = " + mMatchMaxCount);
            return bleData;
        }
        String tip = "checkMatchResult failed, more ble data,";
        if (m_matchSuccessBleData == null) {
            m_matchSuccessBleData = bleData;
            mMatchCount = 1;
            LocalLogUtils.i(TAG, tip + "need match more than once,mMatchCount = " + mMatchCount);
            return null;
        } else {
            // After a success the stored data stays, so a following same-token call keeps counting
            // past the limit and also returns at once.
            mMatchCount++;
            if (TextUtils.equals(m_matchSuccessBleData.getBleToken(), bleData.getBleToken())) {
                if (mMatchCount >= mMatchMaxCount) {
                    LocalLogUtils.i(TAG, "checkMatchResult success");
                    m_matchSuccessBleData = bleData;
                    return bleData;
                }
                m_matchSuccessBleData = bleData;
                LocalLogUtils.i(TAG, "checkMatchResult mMatchCount = " + mMatchCount);
                return null;
            } else {
                LocalLogUtils.i(TAG, tip + "bleToken changed");
                m_matchSuccessBleData = null;
                mMatchCount = 0;
                return null;
            }
        }
    }

    /**
     * Lazily creates the one shared instance under the class lock. On later calls, a different
     * non-null context replaces the static one and is pushed to the algorithm singleton.
     */
    public static ScanDeviceBleManagerV2 getInstance(Context context) {
        if (m_instance == null) {// 第一次判空，为了提高效率，而非保证单例
            synchronized (ScanDeviceBleManagerV2.class) {
                if (m_instance == null) {// 第二次判空，为了保证单例
                    m_instance = new ScanDeviceBleManagerV2(context);
                }
            }
        } else {
            if (context != null && context != mContext) {
                mContext = context;
                AndroidEyeAlgorithm instance = AndroidEyeAlgorithm.getInstance(context);
                instance.updateContext(mContext);
            }
        }
        return m_instance;
    }

    /**
     * Starts the worker thread, loads the match limit from config and subscribes to its changes.
     * Only when the context is non-null does it then register the algorithm log listener and post
     * the model load. Exceptions are logged, so construction still returns an instance.
     */
    private ScanDeviceBleManagerV2(Context context) {
        LocalLogUtils.i(TAG, "ScanDeviceBleManagerV2 creat");
        mContext = context;
        mDeviceUniqueIdBytes = null;
        m_workThread = new HandlerThread("ScanDeviceBleManagerV2");
        m_workThread.start();
        m_workHandle = new Handler(m_workThread.getLooper());
        GlobalConfig config = GlobalConfig.getInstance();
        mMatchMaxCount = config.getConfig(
                "scan_backflow", "scan_device_match_max_count", 2
        );
        config.register("scan_backflow", "scan_device_match_max_count", new GlobalConfig.ConfigChangedCallback<Integer>() {
            @Override
            protected void onConfigChanged(Integer oldValue, Integer newValue) {
                Log.i(TAG, "KEY_SCAN_FLOW_DEVICE_MATCH_MAX_COUNT onConfigChanged oldValue=" + oldValue + ", -->newValue=" + newValue);
                mMatchMaxCount = newValue;
            }
        });
        try {
            // A null context returns before the listener is registered and before initAlgorithm is
            // posted, so this instance never loads the model and checkYuv keeps returning null.
            if (context == null) {
                LocalLogUtils.e(TAG, "context == null");
                return;
            }

            AndroidEyeAlgorithm.registerListener(new AlgorithmListener() {

                @Override
                public void log(LogType logType, String tag, String msg) {
                    if (TextUtils.isEmpty(msg))
                        return;
                    // String messages at e and w level are dropped; i goes to the info log, and v
                    // and d go to the plain log.
                    switch (logType) {
                        case e:
                            break;
                        case w:
                            break;
                        case i:
                            LocalLogUtils.i(tag, "scanDev, " + msg);
                            break;
                        case v:
                        case d:
                            LocalLogUtils.log(tag, "scanDev, " + msg);
                            break;
                    }
                }

                @Override
                public void log(LogType logType, String tag, Throwable tr) {
                    // Throwable messages are logged only at e and w level.
                    switch (logType) {
                        case e:
                            LocalLogUtils.e(tag, "scanDev, ", tr);
                            break;
                        case w:
                            LocalLogUtils.w(tag, "scanDev, ", tr);
                            break;
                    }
                }

                @Override
                public Context getApplicationContext() {
                    return mContext;
                }
            });
            initAlgorithm();
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
        }
    }

    /**
     * Resets the per-session retry counters, the device ID fields and the match and code-2
     * streaks. It leaves m_matchSuccessBleData and the cached lists alone; stopBlePay clears those
     * itself.
     */
    private void cleanAll() {
        LocalLogUtils.i(TAG, "cleanAll enter");

        m_scanBleErrorCount = 0;
        m_entranceBroadcastErrorCount = 0;
        m_deviceIdString = "";
        m_deviceTid = "";
        m_deviceTidCreateTimestampStr = "";
        mDeviceUniqueIdBytes = null;
        mMatchCount = 0;
        m_lastCode2Info = null;
        m_checkCode2InfoCount = 0;
    }

    /**
     * 清理保存所有的数据,去重埋点上报所有的数据到mdap平台
     */
    private void cleanAndReportBledata() {
        Log.i(TAG, "cleanAndReportBledata");
        Map<String, BleData> reportedTokens = new HashMap<>();
        ArrayList<BleData> cacheDeviceDataFromBleTmp = new ArrayList<>();
        ArrayList<BleData> cacheDeviceDataFromRpcTmp = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        // Copies and nulls both lists in one locked step, so no scan or RPC update can land
        // between the copy and the reset.
        synchronized (ScanDeviceBleManagerV2.class) {
            if (m_deviceDataFromBle != null) {
                cacheDeviceDataFromBleTmp.addAll(m_deviceDataFromBle);
            }
            if (m_deviceDataFromRpc != null) {
                cacheDeviceDataFromRpcTmp.addAll(m_deviceDataFromRpc);
            }
            m_deviceDataFromBle = null;
            m_deviceDataFromRpc = null;
        }
        for (int i = 0; i < cacheDeviceDataFromBleTmp.size(); i++) {
            BleData logData = cacheDeviceDataFromBleTmp.get(i);
            // Only the first entry for each token is reported; later entries with the same token
            // are skipped.
            if (!reportedTokens.containsKey(logData.getBleToken())) {
                reportedTokens.put(logData.getBleToken(), logData);
                JSONObject jsonDeviceData = new JSONObject();
                jsonDeviceData.put("channel", logData.getChannel());
                jsonDeviceData.put("bletoken", logData.getBleToken());
                jsonDeviceData.put("lightCode", logData.getLightCode());
                jsonDeviceData.put("lightDecode", logData.getLightDecode());
                jsonDeviceData.put("scene", logData.getScene());
                jsonArray.add(jsonDeviceData);
            }
        }
        // Cleared between the two lists, so deduplication is per source. A token seen in both the
        // BLE and the RPC list is reported twice, and the RPC copy also carries deviceId.
        reportedTokens.clear();
        for (int i = 0; i < cacheDeviceDataFromRpcTmp.size(); i++) {
            BleData logData = cacheDeviceDataFromRpcTmp.get(i);
            if (!reportedTokens.containsKey(logData.getBleToken())) {
                reportedTokens.put(logData.getBleToken(), logData);
                JSONObject jsonDeviceData = new JSONObject();
                jsonDeviceData.put("channel", logData.getChannel());
                jsonDeviceData.put("bletoken", logData.getBleToken());
                jsonDeviceData.put("lightCode", logData.getLightCode());
                jsonDeviceData.put("lightDecode", logData.getLightDecode());
                jsonDeviceData.put("scene", logData.getScene());
                jsonDeviceData.put("deviceId", logData.getnDeviceId());
                jsonArray.add(jsonDeviceData);
            }
        }
        // Sends the deduplicated array together with the session ID as one behavior event.
        AlipayLoggerFactory.getBehaviorLogger()
                .add("scan_device_bledata_upload")
                .param("param1", jsonArray.toJSONString())
                .param("param2", BizLogUtil.getSessionId())
                .param("scanSdkVersion", "1.8.1.251224142125")
                .submit();
    }

    /**
     * Posts session start to the worker, where a second call while a session runs is ignored.
     * cleanAll must run before createDeviceUniqueId, because it nulls the ID fields. The callback
     * is stored before the broadcast, because that broadcast's success path starts the algorithm
     * and reports through the callback.
     */
    public void startBlePay(ScanDeviceBleCallback callback) {
        LocalLogUtils.i(TAG, "startBlePay enter, saveBleImage = " + m_enableSaveBleImage + " save = " + BizLocalConfig.getInstance().isEnableSaveBleImage());
        m_workHandle.post(new Runnable() {
            @Override
            public void run() {
                if (m_isBlePayRunning.get()) {
                    LocalLogUtils.i(TAG, "blePay already start,ignore");
                    return;
                }
                m_isBlePayRunning.set(true);
                mMatchCount = 0;
                String glassManufacturer = AndroidCameraUtil.getGlassManufacturer();
                // Open-door support defaults to true unless the glasses manufacturer string equals
                // the one compared here; remote config can override either default.
                boolean notQuark = !TextUtils.equals(glassManufacturer, "Quark");
                mSupportOpenDoor = GlobalConfig.getInstance().getConfig(
                        "scan_backflow",
                        "supportOpenDoor",
                        notQuark
                );
                ScanDevicePerfRecord.getInstance().startBlePay();
                // Passes 50 to the algorithm when the save-image config is on and -1 otherwise,
                // re-applied at every session start.
                if (BizLocalConfig.getInstance().isEnableSaveBleImage()) {
                    AndroidEyeAlgorithm.getInstance().addTestOut(50);
                } else {
                    AndroidEyeAlgorithm.getInstance().addTestOut(-1);
                }
                cleanAll();
                ScanDevicePerfRecord.getInstance().startLoadModel();
                m_scanDeviceBleCallback = callback;
                // Its boolean result is ignored. On failure the ID bytes stay null, so
                // beginBroadcast falls back to the V1 beacon and getDeviceDataByRpc never starts
                // polling.
                createDeviceUniqueId();
                ScanDevicePerfRecord.getInstance().startEntranceBroadcast();
                startEntranceBroadcast();
            }
        });
    }

    /**
     * Called by the client after a match and runs on the caller's thread; a null bleData returns
     * before anything is sent. It advertises the match (type 2) for the chosen device, posts
     * stopAlgorithm, records timings, reports the match event and hands the data to
     * onScanCompleted. It does not clear m_isBlePayRunning, so scanning and RPC polling continue
     * until stopBlePay.
     */
    public void sendMatchEnd(boolean isLightValid, final BleData bleData) {
        LocalLogUtils.i(TAG, "sendMatchEnd enter,isLight = " + isLightValid + ",bleData = " + bleData);
        if (bleData == null) {
            LocalLogUtils.e(TAG, "matchEnd error bleData == null");
            return;
        }
        LocalLogUtils.e(TAG, "sendMatchEnd bleData = " + bleData.getBleToken()
                + " decode = " + bleData.getLightDecode() + " lightCode = " + bleData.getLightCode()
                + " isLight = " + isLightValid);
        sendMatchBroadcast(bleData);
        stopAlgorithm("matchEnd");
        ScanDevicePerfRecord.getInstance().blePayEnd();
        LocalLogUtils.i(TAG, "sendMatchEnd total = " + ScanDevicePerfRecord.getInstance().getTotalCost()
                + " bleAdvStartCost = " + ScanDevicePerfRecord.getInstance().getEntranceBroadcastCost()
                + " rcvFirstBleDataCost = " + ScanDevicePerfRecord.getInstance().getReceiveFirstBleDataCost()
                + " rcvFirstRpcDataCost = " + ScanDevicePerfRecord.getInstance().getReceiveFirstRpcDataCost()
                + " algoCost = " + ScanDevicePerfRecord.getInstance().getAlgoCost());
        LinkedHashMap<String, String> dic = new LinkedHashMap<>();
        dic.put("isSuccess", "true");
        dic.put("channel", bleData.getChannel());
        dic.put("bleToken", bleData.getBleToken());
        dic.put("lightCode", String.valueOf(bleData.getLightCode()));
        dic.put("lightDecode", String.valueOf(bleData.getLightDecode()));
        dic.put("amount", String.valueOf(bleData.getAmount()));
        dic.put("bleRssi", String.valueOf(bleData.getAlias()));
        dic.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
        dic.put("bleAdvStartCost", String.valueOf(ScanDevicePerfRecord.getInstance().getEntranceBroadcastCost()));
        dic.put("rcvFirstDataCost", String.valueOf(ScanDevicePerfRecord.getInstance().getReceiveFirstBleDataCost()));
        dic.put("rcvValidDataCost", String.valueOf(ScanDevicePerfRecord.getInstance().getReceiveFirstRpcDataCost()));
        dic.put("algoCost", String.valueOf(ScanDevicePerfRecord.getInstance().getAlgoCost()));
        dic.put("totalCost", String.valueOf(ScanDevicePerfRecord.getInstance().getTotalCost()));
        ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_MATCH_END, dic);
        if (m_scanDeviceBleCallback != null) {
            LocalLogUtils.w(TAG, "sendMatchEnd before onScanCompleted ");
            m_scanDeviceBleCallback.onScanCompleted(bleData);
        } else {
            LocalLogUtils.w(TAG, "sendMatchEnd m_scanDeviceBleCallback is null");
        }
    }

    /**
     * Posts session teardown to the worker; it is ignored when no session runs. It reports and
     * drops the cached device data, stops the scan on whichever BLE path is configured, cancels
     * the RPC poll and resets the match streak. It then clears the running flag and posts
     * stopAlgorithm, which runs after this task on the same thread. Callbacks that arrive
     * afterwards see the cleared flag and return early.
     */
    public void stopBlePay() {
        LocalLogUtils.i(TAG, "stopBlePay enter");
        m_workHandle.post(new Runnable() {
            @Override
            public void run() {
                if (!m_isBlePayRunning.get()) {
                    LocalLogUtils.i(TAG, "m_isBlePayRunning is false,ignore");
                    return;
                }
                cleanAndReportBledata();
                cleanAll();
                LocalLogUtils.i(TAG, "stopBlePay, before stopAdvertising");
                if (BizLocalConfig.getInstance().getUseAndroidBle()) {
                    BleServiceManager.getInstance(mContext).stopScan();
                } else {
                    if (mGlassCallback != null) mGlassCallback.stopBluetoothScan();
                }
                cancelGetDeviceDataRpcTimer();
                m_matchSuccessBleData = null;
                mMatchCount = 0;
                m_isBlePayRunning.set(false);
                stopAlgorithm(null);
                ScanDevicePerfRecord.getInstance().reset();
            }
        });
    }

    /**
     * cancel(false) does not interrupt a poll that is already running. That run checks
     * m_isBlePayRunning after the RPC returns, which drops its result once the session has
     * stopped.
     */
    private void cancelGetDeviceDataRpcTimer() {
        if (m_getDeviceDataRpcTimer != null) {
            m_getDeviceDataRpcTimer.cancel(false);
            m_getDeviceDataRpcTimer = null;
        }
    }

    /**
     * Posted so that it orders with initAlgorithm. A start that arrives before the model has
     * loaded sees m_loadModelSuccess false and only reports isSuccess false; nothing here retries
     * it. A start while the algorithm is already open returns without reporting.
     */
    private void startAlgorithm() {
        LocalLogUtils.i(TAG, "startAlgorithm enter");
        m_workHandle.post(new Runnable() {
            @Override
            public void run() {
                if (!m_loadModelSuccess.get()) {
                    LocalLogUtils.i(TAG, "algorithm init failed,ignore stop");
                } else if (m_isAlgorithmOpen.get()) {
                    LocalLogUtils.i(TAG, "algorithm already open,ignore start");
                    return;
                } else {
                    if (m_scanDeviceBleCallback != null) {
                        m_scanDeviceBleCallback.onCheckAlgorithmState(true);
                    } else {
                        LocalLogUtils.i(TAG, "start error,m_scanDeviceBleCallback is null");
                    }
                    // Set after the callback is notified; checkYuv passes frames to the model only
                    // once this is true.
                    m_isAlgorithmOpen.set(true);
                    LocalLogUtils.i(TAG, "startAlgorithm finish");
                }
                LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                dic.put("isSuccess", m_loadModelSuccess.get() ? "true" : "false");
                dic.put("modelType", m_modelType.getValue());
                dic.put("modelVersion", QnnLoadUtil.getAlgModelVersion());
                dic.put("sdkVersion", "1.8.1.251224142125");
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_ALGO_START, dic);
            }
        });
    }

    /**
     * Posted counterpart of startAlgorithm that reports only when it actually closes an open
     * algorithm. stopReason is null when stopBlePay calls it, and the cost is measured from the
     * session start time kept by ScanDevicePerfRecord.
     */
    private void stopAlgorithm(final String stopReason) {
        LocalLogUtils.i(TAG, "stopAlgorithm enter，stopReason = " + stopReason);
        m_workHandle.post(new Runnable() {
            @Override
            public void run() {
                if (!m_loadModelSuccess.get()) {
                    LocalLogUtils.i(TAG, "algorithm init failed,ignore stop");
                    return;
                } else if (!m_isAlgorithmOpen.get()) {
                    LocalLogUtils.i(TAG, "algorithm already stop,ignore");
                    return;
                } else {
                    if (m_scanDeviceBleCallback != null) {
                        m_scanDeviceBleCallback.onCheckAlgorithmState(false);
                    } else {
                        LocalLogUtils.i(TAG, "m_scanDeviceBleCallback is null");
                    }
                    m_isAlgorithmOpen.set(false);
                }

                LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                dic.put("stopReason", stopReason);
                dic.put("algoStopCost", String.valueOf(System.currentTimeMillis() - ScanDevicePerfRecord.getInstance().getStartBlePayTime()));
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_ALGO_STOP, dic);
                LocalLogUtils.i(TAG, "stopAlgorithm finish");

            }
        });
    }

    /**
     * Builds the per-session device ID only when remote config selects secure-pay version 1 and
     * the device has a tid. The salt is the current time in milliseconds. The MD5 of the tid, an
     * underscore and the salt gives the bytes advertised in the V2 beacon, and their hex form is
     * sent to the RPC. Example: tid T1 with salt 12345 hashes the string T1_12345. Any failure
     * returns false and leaves the fields as far as they were set.
     */
    private boolean createDeviceUniqueId() {
        LocalLogUtils.i(TAG, "createDeviceUniqueId enter");
        try {
            int bleSecurePayVersion = RemoteConfigKey.bleSecurityPayVersion.getIntValue();
            if (bleSecurePayVersion != 1) {
                return false;
            }
            m_deviceTid = JNIInterface.getJAlipayItemTid();
            if (TextUtils.isEmpty(m_deviceTid)) {
                LocalLogUtils.w(TAG, "device not bind ");
                return false;
            }
            String deviceTid = m_deviceTid;
            m_deviceTidCreateTimestampStr = String.valueOf(System.currentTimeMillis());
            String saltvalue = m_deviceTidCreateTimestampStr;
            String val = deviceTid + "_" + saltvalue;

            mDeviceUniqueIdBytes = HexUtils.md5Bytes(val);
            m_deviceIdString = StringUtils.encodeHexString(mDeviceUniqueIdBytes);
            // All three values must be usable, because the RPC poll sends the tid, the hex ID and
            // the salt together.
            if (mDeviceUniqueIdBytes == null || TextUtils.isEmpty(m_deviceIdString)
                    || m_deviceTidCreateTimestampStr == null || TextUtils.isEmpty(m_deviceTidCreateTimestampStr)) {
                LocalLogUtils.e(TAG, "createDeviceUniqueId failed");
                return false;
            }
            return true;
        } catch (Throwable e) {
            LogCatLog.e(TAG, e);
        }
        return false;
    }

    /**
     * Starts the poll only inside a running session and only when the device ID was created;
     * otherwise it logs, and the session relies on BLE scan data alone.
     */
    private void getDeviceDataByRpc() {
        LocalLogUtils.i(TAG, "getDeviceDataByRpc m_deviceIdString = " + m_deviceIdString);
        if (!m_isBlePayRunning.get()) {
            LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
            return;
        }

        if (TextUtils.isEmpty(m_deviceIdString) || TextUtils.isEmpty(m_deviceTid) || TextUtils.isEmpty(m_deviceTidCreateTimestampStr)) {
            LocalLogUtils.w(TAG, "getDeviceDataByRpc error,m_deviceIdString = " + m_deviceIdString
                    + ",m_deviceTid = " + m_deviceTid
                    + ",m_deviceTidCreateTimestampStr = " + m_deviceTidCreateTimestampStr);
        } else {
            restartGetDeviceDataRpcTimer();
        }
    }

    /**
     * 重启定时器
     */
    private void restartGetDeviceDataRpcTimer() {
        LocalLogUtils.i(TAG, "restartGetDeviceDataRpcTimer,interval = " + GET_DEVICE_DATA_RPC_INTERVAL);
        // The cancel and the reschedule happen under the class lock, so two concurrent restarts
        // cannot leave two polls running.
        synchronized (ScanDeviceBleManagerV2.class) {
            cancelGetDeviceDataRpcTimer();
            m_getDeviceDataRpcTimer = ThreadUtils.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LocalLogUtils.i(TAG, "requestDeviceDataSchedule execute");
                                // Each run wraps the request as a JSON string inside an outer JSON
                                // object with a command field, so the payload is JSON-encoded
                                // twice. The request is sent synchronously through
                                // JNIInterfaceImpl.
                                GlassPayCheckBeenDiscoveredReq request = new GlassPayCheckBeenDiscoveredReq();
                                request.tid = m_deviceTid;
                                request.deviceUniqueId = m_deviceIdString;
                                request.saltValue = m_deviceTidCreateTimestampStr;
                                Map<String, String> param = new HashMap<>();
                                param.put("command", "COMMAND_CHECK_BEEN_DISCOVERED");
                                param.put("payload", JSON.toJSONString(request));
                                String requestP = JSON.toJSONString(param);
                                JNIInterfaceImpl jniInterface = JNIInterfaceImpl.getInstance();
                                byte[] response = jniInterface.sendRpcRequestByMgw(requestP);
                                GlassPayCheckBeenDiscoveredRes result = GlassPayCheckBeenDiscoveredRes.parseResByte(response);

                                // Checked after the blocking call, since the session may have
                                // stopped while the request was in flight.
                                if (!m_isBlePayRunning.get()) {
                                    LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
                                    return;
                                }
                                if (result == null) {
                                    LocalLogUtils.w(TAG, "requestDeviceData error,respones is null");
                                } else if (!result.success) {
                                    String resultCode = result.resultCode;
                                    // ID_COLLIDE drops the RPC data and stops polling. NOT_FOUND
                                    // drops the data but keeps polling. Any other failure keeps
                                    // the last list.
                                    if (TextUtils.equals("ID_COLLIDE", resultCode)) {
                                        LocalLogUtils.w(TAG, "requestDeviceData 发生了碰撞");
                                        synchronized (ScanDeviceBleManagerV2.class) {
                                            m_deviceDataFromRpc = null;
                                        }
                                        cancelGetDeviceDataRpcTimer();
                                    } else if (TextUtils.equals("NOT_FOUND", resultCode)) {
                                        LocalLogUtils.i(TAG, "requestDeviceData resultCode is NOT_FOUND");
                                        synchronized (ScanDeviceBleManagerV2.class) {
                                            m_deviceDataFromRpc = null;
                                        }
                                    } else {
                                        LocalLogUtils.i(TAG, "requestDeviceData 接口失败了");
                                    }
                                } else {
                                    // A success replaces the whole list, possibly with null, which
                                    // startMatch treats as empty.
                                    synchronized (ScanDeviceBleManagerV2.class) {
                                        m_deviceDataFromRpc = result.bleDataList;
                                    }
                                    ScanDevicePerfRecord.getInstance().receiveRpcData();
                                    LocalLogUtils.i(TAG, "res.bleDataList = " + result.bleDataList + ",requestDeviceData count = " + (m_deviceDataFromRpc == null ? 0 : m_deviceDataFromRpc.size()));
                                }
                            } catch (Throwable e) {
                                // Exceptions from the request or from parsing are logged inside
                                // the task rather than thrown out of it.
                                LocalLogUtils.e(TAG, "requestDeviceData error,e = " + e);
                            }
                        }
                    }, "requestDeviceDataSchedule",
                    100,
                    GET_DEVICE_DATA_RPC_INTERVAL,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Advertises the request beacon (type 0) with no delay. On the Android path this callback
     * drives the session: a failure retries up to BLE_ERROR_RETRY_COUNT times and then reports,
     * and success starts scanning, RPC polling and the algorithm. On the glass SDK path the
     * callback is not used, and onBluetoothAdvertiseReult plays the same role.
     */
    private void startEntranceBroadcast() {
        LocalLogUtils.i(TAG, "startEntranceBroadcast enter");
        beginBroadcast(0, 0, (byte) 0, "", 0, new AdvertisingCallback() {

            @Override
            public void notSupport() {
                LocalLogUtils.log(TAG, "entranceBroadcast on notSupport");
            }

            @Override
            public void onFailed(int errorCode) {
                if (!m_isBlePayRunning.get()) {
                    LocalLogUtils.w(TAG, "onFailed errorCode = " + errorCode + ",m_isBlePayRunning is false,ignore");
                    return;
                }
                // The counter is read before the increment below. Failures at counts 0 to 4 each
                // stop and restart advertising, and the failure at count 5 reports the give-up
                // event instead.
                if (m_entranceBroadcastErrorCount < BLE_ERROR_RETRY_COUNT) {
                    BleServiceManager.getInstance(mContext).stopAdvertising();
                    startEntranceBroadcast();
                } else {
                    LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                    dic.put("isSuccess", "false");
                    dic.put("errCode", String.valueOf(errorCode));
                    dic.put("retryCnt", String.valueOf(m_entranceBroadcastErrorCount));
                    dic.put("deviceUniqueId", m_deviceIdString);
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, dic);
                }
                m_entranceBroadcastErrorCount++;
                LocalLogUtils.i(TAG, "sendBeginBroadcast  errorCode = " + errorCode
                        + " m_entranceBroadcastErrorCount = "
                        + m_entranceBroadcastErrorCount);
            }

            @Override
            public void onSuccess() {
                LocalLogUtils.i(TAG, "entranceBroadcast send success");
                // The broadcast time is recorded before the running check, so it is recorded even
                // when the session has already stopped.
                ScanDevicePerfRecord.getInstance().entranceBroadcastSuccess();
                if (!m_isBlePayRunning.get()) {
                    LocalLogUtils.i(TAG, "m_isBlePayRunning is false,ignore");
                    return;
                }
                boolean close = BizLocalConfig.getInstance().isCloseBleScan();
                LocalLogUtils.i(TAG, "closeBleScan = " + close);
                // Scanning can be turned off by local config; RPC polling and the algorithm start
                // regardless.
                if (!close) {
                    scanBlePay(0);
                }
                getDeviceDataByRpc();
                startAlgorithm();
                LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                dic.put("isSuccess", "true");
                dic.put("retryCnt", String.valueOf(m_entranceBroadcastErrorCount));
                dic.put("startCost", String.valueOf(ScanDevicePerfRecord.getInstance().getEntranceBroadcastCost()));
                dic.put("deviceUniqueId", m_deviceIdString);
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, dic);
            }
        });
    }

    /**
     * @param internalDelay    广播开始前延时
     * @param broadcastType    广播类型
     *                         0 请求设备广播
     *                         2 匹配到设备广播
     *                         1 快速响应广播
     * @param deviceNeoLightHot 设备灯点亮节点
     * @param bleToken          支付设备token
     * @param scene             场景
     */
    private void beginBroadcast(long internalDelay,
                                int broadcastType,
                                byte deviceNeoLightHot,
                                String bleToken,
                                int scene,
                                AdvertisingCallback callback) {
        LocalLogUtils.i(TAG, "trySendIdleBleAdvertiser, startAdvertising --- entry");
        ARBeacon beaconData = null;
        // The V2 beacon that carries the device ID is used only for the request broadcast and only
        // when an ID exists. Every other case, including a type 0 broadcast without an ID, builds
        // a V1 beacon from the light decode byte, the token and the scene.
        if (broadcastType == 0 && mDeviceUniqueIdBytes != null) {
            LocalLogUtils.i(TAG, "startAdvertising V2 --- deviceUniqueId" + mDeviceUniqueIdBytes);
            beaconData = ARBeacon.buildV2(broadcastType, mDeviceUniqueIdBytes);
        } else {
            LocalLogUtils.i(TAG, "startAdvertising V1 --- deviceUniqueId" + mDeviceUniqueIdBytes);
            beaconData = ARBeacon.buildV1(broadcastType, deviceNeoLightHot, bleToken, scene);
        }
        // A beacon that cannot be built returns here without calling back, so no callback-driven
        // retry follows.
        if (beaconData == null) {
            LocalLogUtils.i(TAG, "trySendIdleBleAdvertiser, startAdvertising --- entry null");
            return;
        }
        // Radio settings are read from remote config on every call, so config changes take effect
        // on the next broadcast.
        beaconData.setConnectable(false);
        beaconData.setTxPower(RemoteConfigKey.bleBroadCastTxPower.getIntValue());
        beaconData.setAdvertiseMode(RemoteConfigKey.bleBroadCastMode.getIntValue());
        beaconData.setServiceUUID(RemoteConfigKey.bleServiceUuid.getStringValue());

        // The Android path reports through the given callback. The glass SDK path ignores it, and
        // its result arrives later in onBluetoothAdvertiseReult. mGlassCallback is called without
        // a null check here, so setGlassCallback must come before any broadcast on that path.
        if (BizLocalConfig.getInstance().getUseAndroidBle()) {
            BleServiceManager.getInstance(mContext).startAdvertising(internalDelay, beaconData, callback);
        } else {
            LocalLogUtils.i(TAG, "before startBluetoothAdvertising");
            mGlassCallback.startBluetoothAdvertising(false, beaconData.getManufactureId(), beaconData.getManufactureData(), false, beaconData.getServiceUUID());
            LocalLogUtils.i(TAG, "after startBluetoothAdvertising");
        }


    }

    /**
     * Starts scanning on the configured path. Only the Android path uses internalDelay, handing
     * BleServiceManager the listener and m_workHandle. The glass SDK path passes the configured
     * scan UUIDs, and its results arrive in onBluetoothScanResult.
     */
    private void scanBlePay(long internalDelay) {
        LogCatLog.i(TAG, "scanBlePay enter ,timeDelay  " + internalDelay);
        if (BizLocalConfig.getInstance().getUseAndroidBle()) {
            BleServiceManager.getInstance(mContext).startScan(internalDelay, new BleListener() {
                @Override
                public void onScanFailed(int errorCode) {
                    LocalLogUtils.i(TAG, "onScanFailed errorCode = " + errorCode);
                    // The scan is stopped first so that the retry starts fresh. Retries use a 50
                    // ms delay, at most BLE_ERROR_RETRY_COUNT of them, counted the same way as for
                    // advertising.
                    BleServiceManager.getInstance(mContext).stopScan();
                    if (!m_isBlePayRunning.get()) {
                        LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
                        return;
                    }
                    if (m_scanBleErrorCount < BLE_ERROR_RETRY_COUNT) {
                        scanBlePay(50);
                    }
                    m_scanBleErrorCount++;
                    LogCatLog.e(TAG, "onScanFailed  errorCode = " + errorCode + " m_scanBleErrorCount = " + m_scanBleErrorCount);
                }

                @Override
                public void searchData(ArrayList<BleData> bleDataList, boolean isSleepScan) {
                    LocalLogUtils.i(TAG, "searchData bleDataList = " + bleDataList + ",isValid = " + isSleepScan);
                    if (!m_isBlePayRunning.get()) {
                        LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
                        return;
                    }
                    ScanDevicePerfRecord.getInstance().receiveBledata();
                    onReceiveDataFromBle(bleDataList, isSleepScan);
                }
            }, m_workHandle);
        } else if (mGlassCallback != null) {
            String scanUuid = RemoteConfigKey.bleScanUuidList.getStringValue();
            // One-byte manufacturer data and mask, passed as given to the glass SDK scan.
            byte[] manu = {0x00};
            byte[] mask = {0x01};
            mGlassCallback.startBluetoothScan(scanUuid, manu, mask);
        } else {
            LocalLogUtils.i(TAG, "getUseAndroidBle is false and mGlassCallback is null,ignore");
        }

    }

    /**
     * Empty or null lists are ignored, so the cache keeps the last non-empty scan until stopBlePay
     * clears it; a non-empty list replaces the cache as a whole. The sleepScan flag is only
     * logged.
     */
    private void onReceiveDataFromBle(ArrayList<BleData> bleDataList, boolean sleepScan) {
        LocalLogUtils.i(TAG, "onReceiveDataFromBle bleDataList = " + bleDataList + ",isValid = " + sleepScan);
        if (bleDataList == null)
            bleDataList = new ArrayList<>();
        if (bleDataList.size() > 0) {
            synchronized (ScanDeviceBleManagerV2.class) {
                m_deviceDataFromBle = bleDataList;
            }
        }
    }

    /**
     * Gates a model result before any matching and looks only at the first light info; decode
     * errors and an all-dark value fail. A code-2 result must repeat. The first one sets the
     * reference with count 1, and matching results raise the count to 2 and then 3 while still
     * failing. The fourth consecutive match returns true, and a non-matching result becomes the
     * new reference at count 1. A normal-mode result passes at once.
     */
    private boolean checkAlgorithmResult(EyeAlgorithmResult result) {
        LocalLogUtils.i(TAG, "checkAlgorithmResult,"
                + "EyeAlgorithmResult= " + result.errCode
                + ", detTotalCost=" + result.detTotalCost
                + ", devFoundNum=" + result.devFoundNum
                + ", codeGotNum= " + result.codeGotNum
                + ", retMaxBox= " + result.retMaxBox
                + ", zoomRate= " + result.zoomRate
                + ",result = " + result);
        if (result.infos == null || result.infos.size() <= 0) {
            LocalLogUtils.w(TAG, "checkAlgorithmResult failed,result.infos is null");
            return false;
        }
        if (result.errCode != EyeAlgorithmResult.AlgoErrCode.SUCCESS) {
            LocalLogUtils.w(TAG, "checkAlgorithmResult failed,result.errCode = " + result.errCode);
            return false;
        }
        // Called for every result that has infos and a success code, even one that then fails the
        // decode checks below.
        if (m_scanDeviceBleCallback != null) {
            m_scanDeviceBleCallback.onUpdateHasLight(true);
        }
        if (result.codeGotNum > 0) {
            ScanDevicePerfRecord.getInstance().detectLightFirstFrame();
        }

        EyeLightInfo resultLight = result.infos.get(0);
        // 解码失败
        if (resultLight.deCodeError) {
            LocalLogUtils.w(TAG, " checkAlgorithmResult failed,deCodeError,resultLight = "
                    + resultLight.lightValue + " " + resultLight.reverseLightValue + " "
                    + resultLight.deCode + " " + resultLight.reverseDeCode
                    + " error = " + resultLight.reverseFirstErrorCode);
            return false;
        } else if (resultLight.lightValue == 0) {
            LocalLogUtils.w(TAG, "checkAlgorithmResult failed,识别灯珠全暗");
            return false;
        } else {
            if (resultLight.isCode2) {
                // 模式二,准确模式，需要判断结果是否稳定
                if (m_lastCode2Info == null) {
                    // 从未识别过2码
                    m_lastCode2Info = resultLight;
                    m_checkCode2InfoCount = 1;
                    LogCatLog.i(TAG, "checkAlgorithmResult failed, isCode2 m_lastCode2Info = "
                            + m_lastCode2Info
                            + " code = " + resultLight.deCode
                            + " reverseCode = " + resultLight.reverseDeCode);
                    return false;
                } else if (m_checkCode2InfoCount < 3) {
                    // The reference stays the first frame of the streak, so each result is
                    // compared against that frame and not against the previous one.
                    if (checkEyeLightInfo(resultLight, m_lastCode2Info)) {
                        m_checkCode2InfoCount++;
                    } else {
                        m_lastCode2Info = resultLight;
                        m_checkCode2InfoCount = 1;
                    }
                } else if (checkEyeLightInfo(resultLight, m_lastCode2Info)) {
                    return true;
                } else {
                    m_lastCode2Info = resultLight;
                    m_checkCode2InfoCount = 1;
                }
                LogCatLog.i(TAG, "checkAlgorithmResult failed, isCode2 checkCode2InfoCount = "
                        + m_checkCode2InfoCount
                        + " code = " + resultLight.deCode
                        + " reverseCode = " + resultLight.reverseDeCode);
                return false;
            } else {
                // 模式一普通模式：一帧结果就行
                m_checkCode2InfoCount = 0; // 重置一下2码识别统计
                // The count reset above keeps m_lastCode2Info. The next code-2 frame then lands at
                // count 1, whether it matches the kept reference or replaces it.
                return true;
            }
        }
    }

    /**
     * Two light infos count as the same when any of the four cross comparisons of light value and
     * reversed light value is equal; for example, a current lightValue of 5 matches a previous
     * reverseLightValue of 5. Otherwise a positive decode or reversed decode must equal either
     * decode of the previous info. Zero or negative decodes never match in that step.
     */
    private boolean checkEyeLightInfo(EyeLightInfo resultLight, EyeLightInfo lastCode2Info) {
        // 先保证上次识别结果结果和这次一样
        if (resultLight.lightValue == lastCode2Info.lightValue ||
                resultLight.lightValue == lastCode2Info.reverseLightValue ||
                resultLight.reverseLightValue == lastCode2Info.lightValue ||
                resultLight.reverseLightValue == lastCode2Info.reverseLightValue) {
            return true;
        }
        // 二者都不相等， 慎重判断是否校验码一致
        if (resultLight.deCode > 0 && (resultLight.deCode == lastCode2Info.deCode || resultLight.deCode == lastCode2Info.reverseDeCode)) {
            return true;
        }
        if (resultLight.reverseDeCode > 0 && (resultLight.reverseDeCode == lastCode2Info.deCode || resultLight.reverseDeCode == lastCode2Info.reverseDeCode)) {
            return true;
        }
        return false;
    }

    /**
     * 执行匹配
     *
     * @param isLight       是否是发光匹配
     * @param isValidAngles 角度传感器是否有效
     */
    private BleData startMatch(boolean isLight, boolean isValidAngles, CheckBleDataCallBack checkCallBack) {
        LocalLogUtils.i(TAG, "startMatch,isLight = " + isLight);
        try {
            // Returns the single device whose data passes checkCallBack, or null. Both cached
            // lists are copied under the lock without being cleared, so the same data serves later
            // frames. Zero matches and two or more matches both reset the streak, and two or more
            // also trigger the collision broadcast. For light matches a single hit still goes
            // through checkMatchResult, while text matches return it directly. Any exception
            // yields null.
            BleData matchSuccessData = null;
            Map<String, BleData> reportedTokens = new HashMap<>();
            ArrayList<BleData> cacheDeviceDataFromBleTmp = new ArrayList<>();
            ArrayList<BleData> cacheDeviceDataFromRpcTmp = new ArrayList<>();
            synchronized (ScanDeviceBleManagerV2.class) {
                if (m_deviceDataFromBle != null) {
                    cacheDeviceDataFromBleTmp.addAll(m_deviceDataFromBle);
                }
                if (m_deviceDataFromRpc != null) {
                    cacheDeviceDataFromRpcTmp.addAll(m_deviceDataFromRpc);
                }
            }

            // multiDeviceData looks at every cached entry across both lists, matched or not, and
            // turns true as soon as a token differs from the first one seen. Example: BLE tokens
            // A, A and RPC token B make it true even when only A passes the check.
            boolean multiDeviceData = false; // 是否多设备数据发光
            String _bleToken = null;
            for (BleData logData : cacheDeviceDataFromBleTmp) {
                if (!multiDeviceData) {
                    if (_bleToken == null) {
                        _bleToken = logData.getBleToken();
                    } else if (!TextUtils.equals(_bleToken, logData.getBleToken())) {
                        multiDeviceData = true;
                    }
                }
                // An entry whose token has already matched is skipped. An entry with the same
                // token that failed is checked again at its next occurrence, for example the RPC
                // copy of a BLE device.
                if (reportedTokens.containsKey(logData.getBleToken())) {
                    continue;
                }
                if (checkCallBack.check(logData)) {
                    reportedTokens.put(logData.getBleToken(), logData);
                }
            }

            for (BleData logData : cacheDeviceDataFromRpcTmp) {
                if (!multiDeviceData) {
                    if (_bleToken == null) {
                        _bleToken = logData.getBleToken();
                    } else if (!TextUtils.equals(_bleToken, logData.getBleToken())) {
                        multiDeviceData = true;
                    }
                }
                if (reportedTokens.containsKey(logData.getBleToken())) {
                    continue;
                }
                if (checkCallBack.check(logData)) {
                    reportedTokens.put(logData.getBleToken(), logData);
                }
            }
            // Values come out in HashMap iteration order, so with several matches the first value
            // is not necessarily the first one received.
            ArrayList<BleData> matchSuccessData1 = new ArrayList<>(reportedTokens.values());
            if (matchSuccessData1.size() > 0) {
                if (matchSuccessData1.size() == 1) {
                    if (isLight) {
                        matchSuccessData = checkMatchResult(matchSuccessData1.get(0), isValidAngles, multiDeviceData);
                        if (matchSuccessData != null) {
                            ScanDevicePerfRecord.getInstance().reviceBleData2matchSuccessCost(matchSuccessData);
                        }

                    } else {
                        matchSuccessData = matchSuccessData1.get(0);
                    }
                } else {
                    matchSuccessData = null;
                    m_matchSuccessBleData = null;
                    mMatchCount = 0;
                    // The returned value is ignored; that method always yields null.
                    sendMoreDeviceClipBroadcast(isLight, matchSuccessData1);
                }
            } else {
                m_matchSuccessBleData = null;
                mMatchCount = 0;
                LocalLogUtils.e(TAG, "match error, matchSuccessData size is 0");
                return null;
            }
            return matchSuccessData;
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Glass SDK counterpart of the entrance broadcast callback; it is ignored when no session runs
     * or when the Android BLE path is configured. Success starts scanning, RPC polling and the
     * algorithm as the Android onSuccess does. A failure stops glass advertising and retries with
     * the same counter and limit.
     */
    public void onBluetoothAdvertiseReult(boolean isSuccess, int errorCode) {
        LocalLogUtils.i(TAG, "onBluetoothAdvertiseReult");
        if (!m_isBlePayRunning.get()) {
            LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
            return;
        }
        if (BizLocalConfig.getInstance().getUseAndroidBle()) {
            LocalLogUtils.w(TAG, "getUseAndroidBle is true,ignore");
            return;
        }
        if (isSuccess) {
            ScanDevicePerfRecord.getInstance().entranceBroadcastSuccess();
            if (!m_isBlePayRunning.get()) {
                LocalLogUtils.i(TAG, "m_isBlePayRunning is false,ignore");
                return;
            }
            boolean close = BizLocalConfig.getInstance().isCloseBleScan();
            LocalLogUtils.i(TAG, "closeBleScan = " + close);
            if (!close) {
                scanBlePay(0);
            }
            getDeviceDataByRpc();
            startAlgorithm();
            LinkedHashMap<String, String> dic = new LinkedHashMap<>();
            dic.put("isSuccess", "true");
            dic.put("retryCnt", String.valueOf(m_entranceBroadcastErrorCount));
            dic.put("startCost", String.valueOf(ScanDevicePerfRecord.getInstance().getEntranceBroadcastCost()));
            dic.put("deviceUniqueId", m_deviceIdString);
            ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, dic);
        } else {
            if (!m_isBlePayRunning.get()) {
                LocalLogUtils.w(TAG, "onFailed errorCode = " + errorCode + ",m_isBlePayRunning is false,ignore");
                return;
            }
            if (m_entranceBroadcastErrorCount < BLE_ERROR_RETRY_COUNT) {
                if (mGlassCallback != null) {
                    mGlassCallback.stopBluetoothAdvertising();
                }
                startEntranceBroadcast();
            } else {
                LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                dic.put("isSuccess", "false");
                dic.put("errCode", String.valueOf(errorCode));
                dic.put("retryCnt", String.valueOf(m_entranceBroadcastErrorCount));
                dic.put("deviceUniqueId", m_deviceIdString);
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, dic);
            }
            m_entranceBroadcastErrorCount++;
            LocalLogUtils.i(TAG, "sendBeginBroadcast  errorCode = " + errorCode
                    + " m_entranceBroadcastErrorCount = "
                    + m_entranceBroadcastErrorCount);
        }
    }

    /**
     * Glass SDK scan result entry point. It is ignored when no session runs, on the Android BLE
     * path, or when the bundle is null. The bundle maps keys to byte arrays. Only the first key
     * equal, ignoring case, to the configured scan UUID string is parsed by BleServiceManager with
     * the address and RSSI. The resulting list goes through the same cache update as Android
     * scans.
     */
    public void onBluetoothScanResult(boolean isSuccess, Bundle dataBlock, int rssi, String address, int error) {
        LocalLogUtils.i(TAG, "onBluetoothScanResult,isSuccess =" + isSuccess + ",rssi = " + rssi + ",deviceAddress = " + address + ",errorCode = " + error);
        if (!m_isBlePayRunning.get()) {
            LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
            return;
        }
        if (BizLocalConfig.getInstance().getUseAndroidBle()) {
            LocalLogUtils.w(TAG, "getUseAndroidBle is true,ignore");
            return;
        }
        if (dataBlock == null) {
            LocalLogUtils.i(TAG, "serviceData is null");
            return;
        }
        if (isSuccess) {
            Set<String> keySet = dataBlock.keySet();
            if (keySet.isEmpty()) {
                LocalLogUtils.i(TAG, "serviceData is null");
                return;
            }
            for (String key : keySet) {
                byte[] value = dataBlock.getByteArray(key);
                if (value != null) {
                    LocalLogUtils.i(TAG, "key = " + key + ",value = " + StringUtils.encodeHexString(value));
                }
                if (key.equalsIgnoreCase(RemoteConfigKey.bleScanUuidList.getStringValue())) {
                    ArrayList<BleData> bleDataList = BleServiceManager.getInstance(mContext).onRemoteBlueScanResult(value, address, rssi);
                    // A null parse result is ignored. An empty one still records the receive time,
                    // then reaches onReceiveDataFromBle, which ignores it.
                    if (bleDataList != null) {
                        ScanDevicePerfRecord.getInstance().receiveBledata();
                        onReceiveDataFromBle(bleDataList, true);
                    }
                    break;
                }
            }
        } else {
            // A failure stops the glass scan and retries it; the 50 ms delay has no effect on this
            // path, because scanBlePay applies it only on Android.
            if (mGlassCallback != null) mGlassCallback.stopBluetoothScan();
            if (!m_isBlePayRunning.get()) {
                LocalLogUtils.w(TAG, "m_isBlePayRunning is false,ignore");
                return;
            }
            if (m_scanBleErrorCount < BLE_ERROR_RETRY_COUNT) {
                scanBlePay(50);
            }
            m_scanBleErrorCount++;
            LogCatLog.e(TAG, "onScanFailed  errorCode = " + error + " m_scanBleErrorCount = " + m_scanBleErrorCount);
        }
    }

    /**
     * Runs the given task on the worker thread, so it executes in order with model loading and
     * with session start and stop.
     */
    public void loadQnnHandler(Runnable runnable) {
        LocalLogUtils.i(TAG, "load finger model enter");
        if (m_workHandle != null) {
            m_workHandle.post(runnable);
        }
    }

    /**
     * Advertises the chosen device as matched (type 2) with its token, its scene and its light
     * decode narrowed to a byte. Values above 127 wrap when narrowed; for example, 200 becomes
     * -56. The callback only reports, so a failed match broadcast is not retried.
     */
    private void sendMatchBroadcast(BleData bleData) {
        LocalLogUtils.i(TAG, "sendMatchBroadcast enter,bleData = " + bleData);
        beginBroadcast(0,
                2,
                (byte) bleData.getLightDecode(),
                bleData.getBleToken(),
                bleData.getScene(),
                new AdvertisingCallback() {
                    @Override
                    public void notSupport() {
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        LogCatLog.i(TAG, "sendMatchBroadcast failed,errorCode = " + errorCode);
                        LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                        dic.put("isSuccess", "false");
                        dic.put("errorCode", String.valueOf(errorCode));
                        dic.put("channel", bleData.getChannel());
                        dic.put("bleToken", bleData.getBleToken());
                        dic.put("lightCode", String.valueOf(bleData.getLightCode()));
                        dic.put("lightDecode", String.valueOf(bleData.getLightDecode()));
                        dic.put("amount", String.valueOf(bleData.getAmount()));
                        dic.put("bleRssi", String.valueOf(bleData.getAlias()));
                        dic.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
                        ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_MATCH, dic);
                    }

                    @Override
                    public void onSuccess() {
                        LogCatLog.i(TAG, "sendMatchBroadcast success");
                        LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                        dic.put("isSuccess", "true");
                        dic.put("channel", bleData.getChannel());
                        dic.put("bleToken", bleData.getBleToken());
                        dic.put("lightCode", String.valueOf(bleData.getLightCode()));
                        dic.put("lightDecode", String.valueOf(bleData.getLightDecode()));
                        dic.put("amount", String.valueOf(bleData.getAmount()));
                        dic.put("bleRssi", String.valueOf(bleData.getAlias()));
                        dic.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
                        dic.put("bleAdvMatchCost", String.valueOf(System.currentTimeMillis() - ScanDevicePerfRecord.getInstance().getStartBlePayTime()));
                        ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_MATCH, dic);
                    }
                });

    }

    /**
     * Collision response when several devices match. It re-advertises a type 1 beacon from the
     * first device's decode and scene, with an empty token and no callback. It then reports every
     * matched device under indexed keys such as bleToken0 and bleToken1, and always returns null.
     */
    private BleData sendMoreDeviceClipBroadcast(boolean isLight, ArrayList<BleData> bleData) {
        if (bleData != null && bleData.size() > 0) {
            BleData realData = bleData.get(0);
            // 自己就重新广播一次
            beginBroadcast(0,
                    1,
                    (byte) realData.getLightDecode(),
                    "",
                    realData.getScene(),
                    null);
            LocalLogUtils.e(TAG, "发起碰撞的广播 isLight = " + isLight);
            LinkedHashMap<String, String> dic = new LinkedHashMap<>();
            for (int i = 0; i < bleData.size(); i++) {
                BleData realBleData = bleData.get(i);
                dic.put("bleToken" + i, realBleData.getBleToken());
                dic.put("lightCode" + i, String.valueOf(realBleData.getLightCode()));
                dic.put("lightDecode" + i, String.valueOf(realBleData.getLightDecode()));
                dic.put("amount" + i, String.valueOf(realBleData.getAmount()));
                dic.put("bleRssi" + i, String.valueOf(realBleData.getAlias()));
            }
            ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_SCAN_COLLISION, dic);
        }
        return null;
    }

    public boolean isLightScan(final String scanText) {
        if (TextUtils.isEmpty(scanText)) {
            return false;
        }
        return scanText.startsWith("eyeLight://");
    }

    /**
     * Posts one model-load attempt to the worker. Loading is skipped when the algorithm singleton
     * is unavailable, the model has already loaded or the retry count is spent. Otherwise it sets
     * thresholds and tries the DSP backend when the native library copy succeeds, falling back to
     * NCNN. On failure it releases everything and posts another attempt. Every run, including the
     * skipped ones, reports an init event.
     */
    private void initAlgorithm() {
        LocalLogUtils.i(TAG, "initAlgorithm enter");
        if (m_workHandle != null) {
            m_workHandle.post(new Runnable() {
                @Override
                public void run() {
                    long begin = System.currentTimeMillis();
                    int errCode = SCD_ALG_ERR_OK;
                    AndroidEyeAlgorithm.ModelType modelType = AndroidEyeAlgorithm.ModelType.NULL;
                    ScanDevicePerfRecord.getInstance().startLoadModel();
                    LocalLogUtils.i(TAG, "load algorithm model begin");
                    try {
                        if (AndroidEyeAlgorithm.getInstance(mContext) == null) {
                            LocalLogUtils.e(TAG, "load algorithm model mContext = " + (mContext != null ? "not null" : "null"));

                        } else if (AndroidEyeAlgorithm.getInstance() == null) {
                            LocalLogUtils.e(TAG, "load algorithm model AndroidEyeAlgorithm.getInstance() = null");

                        } else if (m_loadModelSuccess.get()) {
                            LocalLogUtils.e(TAG, "load algorithm model already success");

                        } else if (m_loadModelErrorCount > LOAD_MODEL_RETRY_CNT_MAX) {
                            LocalLogUtils.e(TAG, "load algorithm model,counts= " + m_loadModelErrorCount + " > " + LOAD_MODEL_RETRY_CNT_MAX);

                        } else {
                            AndroidEyeAlgorithm.getInstance().updateContext(mContext);
                            // All thresholds are fixed strings except rsbboxThreshold, which comes
                            // from remote config with a default of 0.65. They are set before
                            // either backend loads.
                            HashMap<String, String> threshmap = new HashMap<>();
                            threshmap.put("rsbboxThreshold", GlobalConfig.getInstance().getConfig("scan_backflow", "rsbboxThreshold", "0.65"));
                            threshmap.put("nmsbboxThreshold", "0.5");
                            threshmap.put("colorDeCode", "80,130,80,255,180,255");
                            threshmap.put("colorDeCode2", "0,255,0,255,220,255");
                            threshmap.put("deCodeMaxCount", "10");
                            threshmap.put("saveImageMode", "63");
                            threshmap.put("accurateMode", "1");
                            threshmap.put("yawThreshold", "0.80");
                            threshmap.put("pitchThreshold", "0.80");
                            threshmap.put("rollThreshold", "0.80");
                            threshmap.put("distanceThreshold", "0.5");
                            threshmap.put("ringFarThreshold", "0.07");
                            threshmap.put("ringNearThreshold", "0.2");
                            threshmap.put("modelForwardMode", "1");
                            AndroidEyeAlgorithm.getInstance().setThreshold(threshmap);

                            // 先尝试DSP，失败后再用NCNN
                            if (GlassesTransparentActivity.copyQnnSo(mContext)) {
                                LocalLogUtils.i(TAG, "load algorithm model, dsp start");
                                Map<String, String> paths = QnnLoadUtil.getSoPath(mContext);
                                String libQnnHTP = paths.get("LibQnnHtpKey");
                                String libQnnSystem = paths.get("LibQnnSystemKey");
                                String libQnnSkel = paths.get("LibQnnHtpV73SkelKey");
                                String qnnModelPath = QnnLoadUtil.getQnnLightModel(mContext);
                                // The static flag is set before the copy, so the model file copy
                                // is tried once per process even if that copy fails.
                                if (!m_hasCopyModelBin) {
                                    m_hasCopyModelBin = true;
                                    QnnLoadUtil.copyQnnLightModel(mContext);
                                }

                                AndroidEyeAlgorithm.getInstance().setPath(qnnModelPath, libQnnHTP, libQnnSystem, libQnnSkel);
                                modelType = AndroidEyeAlgorithm.getInstance().loadModel(AndroidEyeAlgorithm.LoadModelMode.ONLY_DSP);
                                if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                    LocalLogUtils.e(TAG, "load algorithm model, dsp failed");
                                }
                            }
                            if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                LocalLogUtils.w(TAG, "load algorithm model, ncnn start");
                                modelType = AndroidEyeAlgorithm.getInstance().loadModel(AndroidEyeAlgorithm.LoadModelMode.ONLY_NCNN);

                                if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                    LocalLogUtils.e(TAG, "load algorithm model, ncnn failed");
                                }
                            }
                            // Example: the count starts at 1, and failures raise it to 2, 3 and 4,
                            // each posting another run. The run that sees 4 skips loading, so at
                            // most three load attempts occur.
                            if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                errCode = SCD_ALG_ERR_MODEL_LOAD_FAIL;
                                m_loadModelErrorCount++;
                            }
                            if (BizLocalConfig.getInstance().isEnableSaveBleImage()) {
                                AndroidEyeAlgorithm.getInstance().addTestOut(50);
                                m_enableSaveBleImage = true;
                            }

                            if (modelType != AndroidEyeAlgorithm.ModelType.NULL) {
                                m_loadModelSuccess.set(true);
                                ScanDevicePerfRecord.getInstance().loadModelEnd();
                            } else {
                                // Native state is released before the next attempt. The retry is
                                // posted, so it runs after this task has finished reporting.
                                AndroidEyeAlgorithm.releaseAll();
                                m_loadModelSuccess.set(false);
                                initAlgorithm();
                            }
                        }

                    } catch (Throwable e) {
                        // An exception marks the load as failed and posts no further attempt.
                        m_loadModelSuccess.set(false);
                        errCode = SCD_ALG_ERR_EXCEPTION;
                        LocalLogUtils.e(TAG, e);
                    }
                    m_modelType = modelType;
                    long algoInitCost = System.currentTimeMillis() - begin;
                    LocalLogUtils.w(TAG, "load algorithm model end"
                            + ", scanDevSdkVer: 1.8.1.251224142125"
                            + ", modelVersion: " + QnnLoadUtil.getAlgModelVersion()
                            + ", loadModel " + (m_loadModelSuccess.get() ? "success" : "fail")
                            + ", modelType: " + modelType.getValue()
                            + ", loadErrorCount: " + m_loadModelErrorCount
                            + ", errorCode: " + errCode
                            + ", algoInitCost: " + algoInitCost);
                    LinkedHashMap<String, String> dic = new LinkedHashMap<>();
                    dic.put("isSuccess", errCode == 0 ? "true" : "false");
                    dic.put("errCode", String.valueOf(errCode));
                    dic.put("modelType", modelType.getValue());
                    dic.put("retryCnt", String.valueOf(m_loadModelErrorCount));
                    dic.put("algoInitCost", String.valueOf(algoInitCost));
                    dic.put("modelVersion", QnnLoadUtil.getAlgModelVersion());
                    dic.put("sdkVersion", "1.8.1.251224142125");
                    dic.put("scanSdkVersion", "10.6.50.251211204229");
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_ALGO_INIT, dic);
                }
            });
        }
    }

    /**
     * Glass SDK bridge used whenever the Android BLE path is off; on that path, broadcasting and
     * starting and stopping the scan all go through it.
     */
    public void setGlassCallback(GlassSDKCallback glassCallback) {
        LocalLogUtils.i(TAG, "setGlassCallback enter");
        mGlassCallback = glassCallback;
    }

    /**
     * 文本匹配结果
     */
    public BleData scanText(final String scanText) {
        // Non-light text returns null before any logging or matching.
        if (!isLightScan(scanText)) {
            return null;
        }
        LocalLogUtils.i(TAG, "scanText = " + scanText);
        BleData bleData = startMatchForText(scanText);
        return bleData;
    }

    public BleData startMatchForText(String scanText) {
        LocalLogUtils.i(TAG, "startMatchForText enter,scanText = " + scanText);
        try {
            if (TextUtils.isEmpty(scanText)) {
                return null;
            }
            scanText = scanText.replace("://", "://test?");
            Uri uri = Uri.parse(scanText);
            String ra = uri.getQueryParameter("a");
            String ledRes = uri.getQueryParameter("b");
            if (TextUtils.isEmpty(ra) || TextUtils.isEmpty(ledRes)) {
                return null;
            }
            int ledRadom = Integer.valueOf(ra);
            int ledResultNum = Integer.valueOf(ledRes);
            return startMatch(false, false, new CheckBleDataCallBack() {
                @Override
                public boolean check(BleData bleData) {
                    return ledResultNum == bleData.getLightCode() || ledRadom == bleData.getLightDecode();
                }
            });
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * 图片匹配
     */
    public BleData checkYuv(final byte[] nv21Data, final int nv21Width, final int nv21Height,
                            final int nv21Stride, final int yuvRotation, long currTime) {
        // Counts every frame, including those dropped by the gates below.
        ScanDevicePerfRecord.getInstance().onReceiveCameraFrame();
        // Frames pass only while a session runs, the algorithm is open and the model is loaded.
        // This runs on the caller's thread rather than on the worker.
        if (!m_isAlgorithmOpen.get() || !m_isBlePayRunning.get()) {
            LocalLogUtils.i(TAG, "ignore,m_isAlgorithmOpen = " + m_isAlgorithmOpen.get() + ", m_isBlePayRunning = " + m_isBlePayRunning.get());
            return null;
        }
        if (AndroidEyeAlgorithm.getInstance() == null) {
            LocalLogUtils.e(TAG, "ignore,AndroidEyeAlgorithm.getInstance() == null");
            return null;
        } else if (!m_loadModelSuccess.get()) {
            LocalLogUtils.e(TAG, "ignore,m_loadModelSuccess = false");
            return null;
        }
        return _checkYuv(nv21Data, nv21Width, nv21Height, nv21Stride, yuvRotation, currTime);
    }

    /**
     * Runs the model on one frame and matches each detected light against the cached devices. A
     * result that fails checkAlgorithmResult resets the match streak. When open-door support is
     * off, a match for scene 1 is dropped, which also resets the streak. Exceptions yield null.
     */
    private BleData _checkYuv(byte[] nv21Data, int nv21Width, int nv21Height, int nv21Stride, int yuvRotation, long currTime) {
        try {
            // yuv 逆时针旋转了， 需要顺时针转回去
            TGFrame frame = null;
            // Example: a frame rotated by 90 gets 270, and 0 stays 0 because 360 % 360 is 0.
            int rotation = (360 - yuvRotation) % 360;
            frame = new TGFrame(nv21Data, nv21Stride, nv21Height, rotation, 0, 0, false);
            EyeAlgorithmResult result = AndroidEyeAlgorithm.getInstance().checkFrame(frame);
            // Every model result goes to the backflow manager together with the frame, before the
            // checks below and whatever their outcome.
            ScanBackFlowManager.getInstance().parseScanDeviceInfo(result, nv21Data, nv21Height, nv21Stride);
            BleData data1 = null;
            if (checkAlgorithmResult(result)) {
                LocalLogUtils.i(TAG, "checkResult is true,start match");
                for (EyeLightInfo eyeLightInfo : result.infos) {
                    // Each light info runs its own startMatch. The loop stops after the first info
                    // that reaches checkMatchResult, so one frame advances the streak at most once.
                    final int[] matchedCount = {0};
                    // matchedCount is a one-element array so that the anonymous checker can
                    // increment it. Each passing check adds a new token, so the counter equals the
                    // number of devices matched for this info. A device matches when its light
                    // code equals the info's light value or its reversed light value.
                    data1 = startMatch(true, eyeLightInfo.isAnglesValid, new CheckBleDataCallBack() {
                        @Override
                        public boolean check(final BleData bleData) {
                            LocalLogUtils.i(TAG, "check match"
                                    + ",eyeLightInfo lightValue =" + eyeLightInfo.lightValue
                                    + ",eyeLightInfo reverseLightValue = " + eyeLightInfo.reverseLightValue
                                    + ",bleData lightCode = " + bleData.getLightCode()
                                    + ",bleData lightDecode = " + bleData.getLightDecode()
                                    + ",eyeLightInfo lightDeCode = " + eyeLightInfo.deCode
                                    + ",eyeLightInfo reverseDeCode = " + eyeLightInfo.reverseDeCode
                                    + ",channel = " + bleData.getChannel()
                                    + ",DeviceId = " + bleData.getnDeviceId()
                                    + ",bletoken = " + bleData.getBleToken());
                            boolean matched = bleData.getLightCode() == eyeLightInfo.lightValue
                                    || bleData.getLightCode() == eyeLightInfo.reverseLightValue;
                            if (matched) {
                                matchedCount[0]++;
                            }
                            return matched;
                        }
                    });
                    // Zero matches, or a collision of two or more, moves on to the next light
                    // info, so a later info can still yield a single device.
                    if (data1 != null || matchedCount[0] == 1) {
                        break;
                    }
                }
            } else {
                m_matchSuccessBleData = null;
                mMatchCount = 0;
            }

            // 场景 1 为开门
            if (data1 != null && data1.getScene() == 1) {
                // With support off, the match is discarded and the streak is reset, so the next
                // frame starts counting again.
                if (!mSupportOpenDoor) {
                    LocalLogUtils.i(TAG, "mSupportOpenDoor is false and scene is openDoor,ignore matchResult");
                    data1 = null;
                    m_matchSuccessBleData = null;
                    mMatchCount = 0;
                }
            }
            return data1;
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
            return null;
        }
    }
}
