/*
 * Runs one matching session as a process-wide singleton. The session pairs a nearby device found
 * over Bluetooth LE with a light pattern seen in camera frames. startBlePay resets session state,
 * derives a per-session ID, advertises a begin beacon and loads the light-detection model; the
 * first advertising success starts the BLE scan and a one-second network poll, whose lists are
 * merged into mBleDataCache on the light thread. Each frame passed to checkYuv is decoded by the
 * algorithm, filtered by repeat and history checks in asyncCheckResult, and matched against that
 * cache by findLight and checkMatchResult. sendMatchEnd advertises a match beacon with retries and
 * stops the algorithm, and stopBlePay or the board-stop methods end the session; three handler
 * threads (light, call, net) share the volatile fields.
 */
package com.alipay.InnerBleApi;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.InnerBleApi.ble.ARBeacon;
import com.alipay.InnerBleApi.ble.AdvertisingCallback;
import com.alipay.InnerBleApi.ble.Beacon;
import com.alipay.InnerBleApi.ble.BleData;
import com.alipay.InnerBleApi.ble.BleListener;
import com.alipay.InnerBleApi.ble.BleServiceManager;
import com.alipay.InnerBleApi.ble.RemoteConfigKey;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.InnerScanApi.QnnLoadUtil;
import com.alipay.InnerScanApi.ScanSessionManager;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayCheckBeenDiscoveredRes;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.AlgorithmListener;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.AndroidEyeAlgorithm;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.LogCatLog;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeAlgorithmResult;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.EyeLightInfo;
import com.alipay.assistant.arglass.product_eye_algorithm.biz.model.TGFrame;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.log.ScanxBizTracking;
import com.alipay.util.HexUtils;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanDeviceBleManager {
    /**
     * Runs model loading and stopping and the list merge of searchData, and is the handler given
     * to the BLE scanner; frame checks themselves run on the thread that calls checkYuv.
     */
    private HandlerThread mCallThread;
    /**
     * Delivers ScanDeviceBleCallback calls, the 2-second begin-advertising watchdog, the
     * match-advertising retries and the delayed board stop.
     */
    private Handler mCallThreadHandler;
    private HandlerThread mLightThread;
    private Handler mLightThreadHandler;
    /**
     * Runs only the getNearbyDevice polling chain, so its synchronous RPC does not hold up the
     * light or call threads.
     */
    private HandlerThread mNetThread;
    private Handler mNetThreadHandler;
    private static final String TAG = "[AR][ScanDeviceBleManager]";
    /**
     * Static so getInstance can swap it: a later getInstance with another non-null context
     * replaces it and updates the algorithm's context too.
     */
    public static Context mContext;
    /**
     * MD5 of "tid_timestamp" built by createDeviceUniqueId; while null, beginBroadcast falls back
     * to the V1 beacon even for scene 0.
     */
    private byte[] mDeviceUniqueIdBytes = null;
    /**
     * Hex form of the ID, sent in the network poll and also used as that poll's session key, since
     * a poll whose ID no longer matches quits. cleanAll sets it to null.
     */
    private String mDeviceUniqueIdStr = "";
    private static ScanDeviceBleManager scanDeviceBleManager;
    /**
     * Creation time in millis as text, sent as the saltValue of the poll request.
     */
    private String timestampCreate = "";
    private String deviceTid = "";
    /**
     * Set by startBlePay after the reset and nulled by cleanAll, so callbacks posted after
     * stopBlePay find it null and do nothing.
     */
    private volatile ScanDeviceBleCallback mScanDeviceBleCallback = null;
    /**
     * Candidate list that findLight searches; searchData replaces it and asyncCheckResult prunes
     * it through BleServiceManager.checkBleData unless onlyNetSearch is set. Readers copy the
     * reference first because other threads reassign it.
     */
    private volatile ArrayList<BleData> mBleDataCache = null;
    /**
     * Last successful poll result; nulled on ID_COLLIDE or NOT_FOUND so the next merge drops
     * network-only entries.
     */
    private volatile ArrayList<BleData> lastNetDataCache = null;
    /**
     * Last valid list from the BLE scanner, the base that each merge starts from.
     */
    private volatile ArrayList<BleData> lastBleDataCache = null;
    /**
     * True while startAlgorithm loads the model on the light thread; checkYuv and searchData skip
     * work while it is true, and stopAlgorithm then defers through needStop. compareAndSet(true,
     * true) is used on it only as a read.
     */
    private AtomicBoolean isCheckIng = new AtomicBoolean(false);
    /**
     * Gate for checkYuv: turned on when BLE data first arrives, valid or not, and turned off by
     * sendMatchEnd, stopAlgorithm, the board stop and cleanAll.
     */
    private volatile boolean needCheck = false;
    /**
     * History of recent algorithm results used by asyncCheckResult; entries age out after the
     * remote lightCheckEliminationTime, and the oldest is dropped when the remote
     * lightCheckEliminationCount is reached.
     */
    private volatile ArrayList<EyeAlgorithmResult> lightList = new ArrayList<>();
    /**
     * Session start time; 0 means no session and makes asyncCheckResult reject every frame. The
     * timing reports are differences from this value.
     */
    private long startBleTime = 0;
    private long sendBleSuccessTime = 0;
    private long receiveFirstBleTime = 0;
    private long receiveValidBleTime = 0;
    /**
     * Set by sendMatchEnd; once non-null, findLight returns null, so no second match is produced
     * in the same session.
     */
    private volatile BleData matchBleData = null;
    /**
     * Process-wide flag so the model file is copied at most once; it is set before the copy, so a
     * failed copy is not repeated.
     */
    private static volatile boolean mHasCopyModelBin = false;
    private volatile long unFindCount = 0;
    private volatile int hasResetCount = 0;//重置的计数
    private volatile boolean algorithmIsReady = false;
    private volatile boolean needStop = false;
    /**
     * More than 3 failures make startAlgorithm refuse; cleanAll resets it to 0, so each session
     * gets fresh attempts.
     */
    private volatile long loadErrorCount = 0; //模型加载错误次数
    /**
     * Caller-supplied time of the last frame that passed the throttle in checkYuv; not reset
     * between sessions.
     */
    private volatile long lastCheckTime = 0; //算法上一次识别的时间
    /**
     * Becomes true with the first non-empty valid list and stays true until the next startBlePay;
     * once true, invalid scan reports are ignored, frames are no longer throttled and matching is
     * attempted.
     */
    private volatile boolean hasValid = false;//有效数据
    private volatile long lastValidSendBeginTime = 0;
    private volatile long lastResetScanBlePayTime = 0;//上一次重启蓝牙扫描器时间
    private volatile boolean hasSearchData = false;//是否已经收到过蓝牙数据
    /**
     * When true, reSendMatch neither starts nor retries.
     */
    private volatile boolean hasStopBleBoard = false;//广播是否已经停止了
    /**
     * Stops advertising retries, scan restarts and network polls from rescheduling; only
     * startBlePay clears it.
     */
    private volatile boolean hasStopBlePay = false;//蓝牙是否已经停止了
    /**
     * Set when a frame shows two or more lights; _checkYuv then discards results until
     * asyncCheckResult clears the flag.
     */
    private volatile boolean hasMoreLight = false;//是否存在多个灯
    private volatile long lastMoreLightTime = 0;//上一次多个灯的时间
    private volatile boolean hasCheckLight = false;//是否识别到了灯
    /**
     * At most one match retry is pending, because cleanDelayRunnable removes the previous one
     * before a new one is stored.
     */
    private volatile Runnable retryRunnable = null;  //发送匹配信号的失败重试
    /**
     * Begin-beacon failures, counted by onFailed and by the 2-second watchdog; retries stop once
     * it reaches BLE_ADV_MATCH_RETRY_CNT_MAX.
     */
    private volatile int sendBeginErrorCount = 0;
    private volatile int scanErrorCount = 0;
    /**
     * Set on the first advertising success; the scan and the poll start only on the change from
     * false.
     */
    private volatile boolean sendBeginSuccess = false;
    /**
     * startAlgorithm sets it false; while it is false, searchData returns before re-checking
     * stored results.
     */
    private volatile boolean isUseGreen = false;
    /**
     * Records whether test image output was enabled at load time; startBlePay releases the
     * algorithm when the config no longer agrees.
     */
    private volatile boolean saveBleImage = false;
    /**
     * While true, a non-forced _stopBleBoard is ignored because a forced stop is already
     * scheduled; startCleannAll clears it, which cancels that scheduled stop.
     */
    private volatile static boolean needStopBleBoard = false;//调用了结束后延迟5s执行停止操作
    /**
     * Shared retry cap: the begin beacon and the scan give up at 5 errors, and the match beacon is
     * tried with counts 5 down to 0.
     */
    private static final int BLE_ADV_MATCH_RETRY_CNT_MAX = 5;  //发送匹配信号的最大的重试次数

    /**
     * Latest merge task posted by searchData, kept so cleanAll can remove it if it is still
     * queued.
     */
    private volatile Runnable searchDataRunnable = null;
    private AtomicBoolean isDealWithSearch = new AtomicBoolean(false);//是否处于search 耗时操作中
    /**
     * First code-2 reading of the session, the reference that later code-2 readings are compared
     * with.
     */
    private volatile EyeLightInfo lastCode2Info = null;//code == 0 or 1
    private volatile int checkCode2InfoCount = 0;//验证code2的次数

    /**
     * Candidate from the previous checkMatchResult call, compared by token with the next one.
     */
    private volatile BleData lastMatchBleData = null; //上次匹配的蓝牙信号
    private volatile int checkMatchCount = 0; //匹配成功的次数
    /**
     * True from the first advertising success until the scanner delivers a valid list; while true,
     * the cache is network-only and is not pruned by checkBleData.
     */
    private volatile boolean onlyNetSearch = false; //只从网络获取数据进行比对
    /**
     * Guards startAlgorithm so only one load is in flight; it is cleared on every early return and
     * in the load task's finally block.
     */
    private final AtomicBoolean mIsAlgoStarting = new AtomicBoolean(false);//是否处于启动算法中
    /**
     * Algorithm cost and detail of the result used when lightList was empty, reported by
     * sendMatchEnd.
     */
    private volatile int mScdAlgoCost = 0;
    private volatile String mScdAlgoDetail = "";
    private static final boolean useNCNN = false;
    private static final int LIGHT_MODE = 0;
    /**
     * Predicate that the core findLight applies to each cached entry.
     */
    public interface CheckBleDataCallBack {
        public boolean check(BleData findData);
    }

    /**
     * Advertises the scene-0 begin beacon after timeDelay and retries it. Each failure or 2-second
     * timeout counts an error, stops advertising and re-advertises at once while the count stays
     * under 5 and the session is not stopped. Example: four failures trigger four retries, and the
     * fifth only reports.
     */
    private void sendBeginBroadcast(long timeDelay){
        beginBroadcast(timeDelay, 0, (byte) 0,"", new AdvertisingCallback() {
            @Override
            public void onSuccess() {
                // Only the first success of a session starts the scanner and the poll, because
                // sendBeginSuccess stays true until startCleannAll.
                if(!sendBeginSuccess){
                    if (!BizLocalConfig.getInstance().isCloseBleScan()) {
                        // The scan starts with no delay; its valid lists later clear
                        // onlyNetSearch.
                        scanBlePay(0);
                    } else {
                        LogCatLog.i("ARCOLL", "not scanBlePay");
                    }
                    // The first poll runs 500 ms later; until the scanner reports, only network
                    // data is used.
                    getNearbyDevice(mDeviceUniqueIdStr,500);
                    onlyNetSearch = true;
                }
                sendBeginSuccess = true;
                sendBleSuccessTime = System.currentTimeMillis();
                // Time from startBlePay to advertising success.
                long cost = sendBleSuccessTime - startBleTime;
                LogCatLog.i("ARCOLL", "sendBeginBroadcastSuccess  sc = " + cost);
                LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                resultInfo.put("isSuccess",String.valueOf(sendBeginSuccess));
                resultInfo.put("retryCnt", String.valueOf(sendBeginErrorCount));
                resultInfo.put("startCost",String.valueOf(cost));
                resultInfo.put("deviceUniqueId", mDeviceUniqueIdStr);
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, resultInfo);
                // Reset so that a later failure gets the full retry budget again.
                sendBeginErrorCount = 0;
            }

            @Override
            public void onFailed(int i) {
                sendBeginErrorCount ++;
                if(sendBeginErrorCount < BLE_ADV_MATCH_RETRY_CNT_MAX) {
                    // The running advertisement is stopped before a new one is started.
                    BleServiceManager.getInstance(mContext).stopAdvertising();
                    if (!hasStopBlePay) {
                        sendBeginBroadcast(0);
                    }
                }else {
                    LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                    resultInfo.put("isSuccess",String.valueOf(sendBeginSuccess));
                    resultInfo.put("errCode",String.valueOf(i));
                    resultInfo.put("retryCnt", String.valueOf(sendBeginErrorCount));
                    resultInfo.put("deviceUniqueId",mDeviceUniqueIdStr);
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START, resultInfo);
                }
                LogCatLog.i("ARCOLL", "sendBeginBroadcast  errorCode = " + i +
                        " sendBeginErrorCount = " + sendBeginErrorCount + " hasStopBlePay = " + hasStopBlePay);
            }

            @Override
            public void notSupport() {}
        });
        LogCatLog.i("ARCOLL", "sendBeginBroadcast");
        // Watchdog on the call thread. Each call posts its own check, so every retry gets its own
        // 2-second deadline; if no success has been seen by then, it counts as one more error.
        mCallThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sendBeginSuccess) {
                    sendBeginErrorCount ++;
                    if (sendBeginErrorCount < BLE_ADV_MATCH_RETRY_CNT_MAX) {
                        BleServiceManager.getInstance(mContext).stopAdvertising();
                        if(!hasStopBlePay) {
                            sendBeginBroadcast(0);
                        }
                    }
                    LogCatLog.e("ARCOLL", "sendBeginBroadcast" +
                            "  errorCode = timeOut sendBeginErrorCount = " + sendBeginErrorCount + " hasStopBlePay = " + hasStopBlePay);
                    LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                    resultInfo.put("isSuccess", String.valueOf(sendBeginSuccess));
                    resultInfo.put("retryCnt", String.valueOf(sendBeginErrorCount));
                    resultInfo.put("deviceUniqueId", mDeviceUniqueIdStr);
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_START_TIMEOUT, resultInfo);
                }
            }
        }, 2000);
    }

    /**
     * Starts the BLE scan after timeDelay and records the start time. Valid lists go to the merge;
     * an invalid report before any valid data turns on frame checking, and after valid data it is
     * ignored. A scan failure stops the scanner and restarts it after 200 ms, up to four times, so
     * the fifth error leaves it stopped.
     */
    private void scanBlePay(long timeDelay){
        lastResetScanBlePayTime = System.currentTimeMillis();
        LogCatLog.i("ARCOLL", "hasScanBlePay timeDelay = " + timeDelay);
        BleServiceManager.getInstance(mContext).startScan(timeDelay, new BleListener() {
            @Override
            public void searchData(ArrayList<BleData> bleDataList, boolean isValid) {
                if (!isValid && hasValid) {
                    return;
                }
                if (!isValid) {
                    ScanDeviceBleManager.this.searchData(null, false, true);
                    return;
                }
                // Real scan data has arrived, so from now on the cache is pruned by checkBleData.
                onlyNetSearch = false;
                lastBleDataCache = bleDataList;
                ScanDeviceBleManager.this.searchData(false);
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleServiceManager.getInstance(mContext).stopScan();
                ScanDeviceBleManager.this.scanErrorCount ++;
                if(ScanDeviceBleManager.this.scanErrorCount < BLE_ADV_MATCH_RETRY_CNT_MAX && !hasStopBlePay) {
                    scanBlePay(200);
                }
                LogCatLog.e("ARCOLL", "onScanFailed " +
                        " errorCode = " + errorCode + " scanErrorCount = " + scanErrorCount + " hasStopBlePay = " + hasStopBlePay);
            }
        }, mLightThreadHandler);
    }

    /**
     * Creates the light, call and net handler threads once each at maximum priority and binds a
     * Handler to each looper; repeated calls reuse what already exists. Returns 0 on success and
     * -1 if a thread is missing.
     */
    private int setupWorkingThread() {
        if (mLightThread == null) {
            mLightThread = new HandlerThread("mLightThreadScanDevice");
            mLightThread.setPriority(Thread.MAX_PRIORITY);
            mLightThread.start();
            if (mLightThread == null) {
                return -1;
            }
        }
        if (mLightThreadHandler == null) {
            mLightThreadHandler = new Handler(mLightThread.getLooper());
        }
        if (mCallThread == null) {
            mCallThread = new HandlerThread("mCallThread");
            mCallThread.setPriority(Thread.MAX_PRIORITY);
            mCallThread.start();
            if (mCallThread == null) {
                return -1;
            }
        }
        if (mCallThreadHandler == null) {
            mCallThreadHandler = new Handler(mCallThread.getLooper());
        }

        if (mNetThread == null) {
            mNetThread = new HandlerThread("mNetThread");
            mNetThread.setPriority(Thread.MAX_PRIORITY);
            mNetThread.start();
            if (mNetThread == null) {
                return -1;
            }
        }
        if (mNetThreadHandler == null) {
            mNetThreadHandler = new Handler(mNetThread.getLooper());
        }
        return 0;
    }

    /**
     * Builds the threads, routes the algorithm's log output into LocalLogUtils and starts loading
     * the model early, so it may be ready by the first session. Any Throwable is logged and leaves
     * a partly built instance, which is why later methods test the handlers for null.
     */
    private ScanDeviceBleManager(Context context) {
        LocalLogUtils.i(TAG, "ScanDeviceBleManager");
        mContext = context;
        mDeviceUniqueIdBytes = null;
        try {
            int result = setupWorkingThread();
            if (result != 0) {
                LocalLogUtils.e(TAG, "result = " + result);
                return;
            }
            if (context == null) {
                LocalLogUtils.e(TAG, "context == null");
                return;
            }
            // Log bridge: messages get a "scanDev, " prefix, v and d levels share the plain log
            // call, and empty messages and unknown levels are dropped.
            AndroidEyeAlgorithm.registerListener(new AlgorithmListener() {
                @Override
                public void log(LogType logType, String tag, String log) {
                    if (!TextUtils.isEmpty(log)) {
                        switch (logType) {
                            case v:
                            case d:
                                LocalLogUtils.log(tag, "scanDev, " + log);
                                break;

                            case i:
                                LocalLogUtils.i(tag, "scanDev, " + log);
                                break;

                            case w:
                                LocalLogUtils.w(tag, "scanDev, " + log);
                                break;

                            case e:
                                LocalLogUtils.e(tag, "scanDev, " + log);
                                break;

                            default:
                                break;
                        }
                    }
                }

                @Override
                public void log(LogType logType, String tag, Throwable e) {
                    switch (logType) {
                        case w:
                            LocalLogUtils.w(tag, "scanDev, ", e);
                            break;

                        case e:
                            LocalLogUtils.e(tag, "scanDev, ", e);
                            break;

                        default:
                            break;
                    }
                }

                // Returns the current static context, so a context swapped in by getInstance is
                // seen here too.
                @Override
                public Context getApplicationContext() {
                    return mContext;
                }
            });
            //加载模型
            startAlgorithm();
        } catch (Throwable e) {
            LocalLogUtils.e(TAG, e);
        }
    }


    /**
     * Builds the session ID only when remote bleSecurityPayVersion is 1 and the device has a
     * non-empty tid. The bytes are the MD5 of tid, "_" and the current millis; for example, tid T1
     * at 1000 ms hashes "T1_1000". On false, the ID fields cleared by cleanAll stay null, so the
     * begin beacon is V1 and getNearbyDevice exits at its empty-string check.
     */
    private boolean createDeviceUniqueId() {
        try {
            if (RemoteConfigKey.bleSecurityPayVersion.getIntValue() != 1) {
                return false;
            }
            deviceTid = JNIInterface.getJAlipayItemTid();
            if(TextUtils.isEmpty(deviceTid)) {
                LocalLogUtils.w(TAG, "device not bind ");
                return false;
            }
            String rdm_str = deviceTid;
            timestampCreate = "" + System.currentTimeMillis();
            rdm_str = rdm_str + "_" + timestampCreate;
            mDeviceUniqueIdBytes = HexUtils.md5Bytes(rdm_str);
            mDeviceUniqueIdStr = StringUtils.encodeHexString(mDeviceUniqueIdBytes);
            if (mDeviceUniqueIdBytes == null || TextUtils.isEmpty(mDeviceUniqueIdStr) || timestampCreate == null || TextUtils.isEmpty(timestampCreate)) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            LogCatLog.e(TAG, e);
        }
        return false;
    }

    /**
     * Lazily creates the singleton under a lock on ScanSessionManager.class, checking twice so
     * that concurrent first calls build one instance. Later calls with a different non-null
     * context only replace the static context and forward it to the algorithm; a null context
     * never replaces it.
     */
    public static ScanDeviceBleManager getInstance(Context context) {
        if (null == scanDeviceBleManager) {
            synchronized (ScanSessionManager.class) {
                if (null == scanDeviceBleManager) {
                    scanDeviceBleManager = new ScanDeviceBleManager(context);
                }
            }
        } else if (context != null && context != mContext) {
            mContext = context;
            AndroidEyeAlgorithm.getInstance(context).updateContext(mContext);
        }
        return scanDeviceBleManager;
    }

    /**
     * Asks the server which devices saw this session's ID, on the net thread after delayTime. Each
     * run posts itself again 1 s later, except on ID_COLLIDE, an exception, a stale ID or a
     * missing tid or salt. A stopped session or an empty ID prevents posting at all. Results
     * replace lastNetDataCache and trigger a merge.
     */
    private void getNearbyDevice(final String deviceStr,final int delayTime) {
        if (hasStopBlePay || mNetThreadHandler == null || TextUtils.isEmpty(deviceStr)) {
            return;
        }
        mNetThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The chain is stale because the ID changed through cleanAll or a new session,
                    // so this poll ends.
                    if (!TextUtils.equals(deviceStr,mDeviceUniqueIdStr)) {
                        return;
                    }
                    if (TextUtils.isEmpty(deviceTid) || TextUtils.isEmpty(timestampCreate)) {
                        return;
                    }
                    LocalLogUtils.i("[ARLOG][getNearbyDevice]", "begin check");
                    final GlassPayCheckBeenDiscoveredReq mReq = new GlassPayCheckBeenDiscoveredReq();
                    mReq.tid = deviceTid;
                    mReq.deviceUniqueId = deviceStr;
                    mReq.saltValue = timestampCreate;

                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("command", "COMMAND_CHECK_BEEN_DISCOVERED");
                    paramsMap.put("payload", JSON.toJSONString(mReq));
                    // The request is sent synchronously on the net thread as JSON with command and
                    // payload keys.
                    final GlassPayCheckBeenDiscoveredRes mRes = GlassPayCheckBeenDiscoveredRes.parseResByte(JNIInterfaceImpl.getInstance().sendRpcRequestByMgw(
                            JSON.toJSONString(paramsMap)));
                    // A missing parse result is treated as transient and polled again after 1 s.
                    if (mRes == null) {
                        LocalLogUtils.w("[ARLOG][getNearbyDevice]", "res = null");
                        getNearbyDevice(deviceStr, 1000);
                        return;
                    }
                    if (!mRes.success) {
                        // A collision ends polling for this session after clearing the network
                        // data.
                        if (TextUtils.equals("ID_COLLIDE", mRes.resultCode)) {
                            LocalLogUtils.w("[ARLOG][getNearbyDevice]", "发生了碰撞");
                            // A merge is rerun only if network data had been present, so
                            // network-only entries leave the cache.
                            if (lastNetDataCache != null) {
                                lastNetDataCache = null;
                                searchData(true);
                            }
                            lastNetDataCache = null;
                            return;
                        } else if(TextUtils.equals("NOT_FOUND", mRes.resultCode)){
                            LocalLogUtils.i("[ARLOG][getNearbyDevice]", "NOT_FOUND");
                            if (lastNetDataCache != null) {
                                lastNetDataCache = null;
                                searchData(true);
                            }
                            lastNetDataCache = null;
                            getNearbyDevice(deviceStr, 1000);
                            return;
                        }else {
                            LocalLogUtils.i("[ARLOG][getNearbyDevice]", "接口失败了");
                            getNearbyDevice(deviceStr, 1000);
                            return;
                        }
                    }
                    // A successful list replaces the previous one as a whole and is then merged
                    // with the scan data.
                    ScanDeviceBleManager.this.lastNetDataCache = mRes.bleDataList;
                    ScanDeviceBleManager.this.searchData(true);
                    LocalLogUtils.i("[ARLOG][getNearbyDevice]", "searchData count = "  + (lastNetDataCache == null ? 0 : lastNetDataCache.size()));
                    getNearbyDevice(deviceStr, 1000);
                } catch (Throwable e) {
                    LocalLogUtils.e("[ARLOG][getNearbyDevice]", e);
                }
            }
        },delayTime);
    }

    /**
     * Shortcut with no delay and no callback, used for the scene-1 collision beacon.
     */
    private void beginBroadcast(int scene, byte lightDeCode, String bleToken) {
        beginBroadcast(0, scene, lightDeCode, bleToken, null);
    }

    private static final String LOG_TAG = "[AR][ScanDeviceBleManager]";

    /**
     * Chooses the beacon format: scene 0 with an ID uses V2 carrying the ID bytes, and every other
     * case uses V1 carrying scene, decode byte and token. The beacon is made non-connectable and
     * takes power, mode and service UUID from remote config. BleServiceManager then advertises it
     * after timeDelay with the given callback, which may be null.
     */
    private void beginBroadcast(long timeDelay, int scene, byte lightDeCode, String bleToken, AdvertisingCallback advertisingCallback) {
        Beacon beacon;

        LocalLogUtils.i(LOG_TAG, "trySendIdleBleAdvertiser, startAdvertising --- entry");
        //传入deviceUniqueId  代表发送新的协议  否则发送旧的
        if (scene == 0 && mDeviceUniqueIdBytes != null) {
            LocalLogUtils.i(LOG_TAG,"startAdvertising V2 --- deviceUniqueId" + mDeviceUniqueIdBytes);
            beacon = ARBeacon.buildV2(scene, mDeviceUniqueIdBytes);
        } else {
            LocalLogUtils.i(LOG_TAG,"startAdvertising V1 --- deviceUniqueId" + mDeviceUniqueIdBytes);
            beacon = ARBeacon.buildV1(scene, lightDeCode, bleToken, 0);
        }
        // With a null beacon the callback is not invoked; for the begin beacon, only the 2-second
        // watchdog will then count it as a failure.
        if (null == beacon) {
            LocalLogUtils.i(LOG_TAG, "trySendIdleBleAdvertiser, startAdvertising --- entry null");
            return;
        }
        beacon.setConnectable(false);
        beacon.setTxPower(RemoteConfigKey.bleBroadCastTxPower.getIntValue());
        beacon.setAdvertiseMode(RemoteConfigKey.bleBroadCastMode.getIntValue());
        beacon.setServiceUUID(RemoteConfigKey.bleServiceUuid.getStringValue());
        BleServiceManager.getInstance(mContext).startAdvertising(timeDelay, beacon, advertisingCallback);
    }

    private void resetLight() {

    }
    /**
     * Matches a text code against the cache: parameter b must equal an entry's light code, or
     * parameter a must equal its decode value. Non-numeric values throw, are caught, and give
     * null.
     */
    private BleData findLight(String codeString) {
        try {
            if (TextUtils.isEmpty(codeString)) {
                return null;
            }
            //兼容codeString没有query的形式
            Uri mUri = Uri.parse(codeString.replace("://", "://test?"));
            String randString = mUri.getQueryParameter("a");
            String resultNumString = mUri.getQueryParameter("b");
            if (TextUtils.isEmpty(randString) || TextUtils.isEmpty(resultNumString)) {
                return null;
            }
            final int ledRadom = Integer.valueOf(randString);
            final int ledResultNum = Integer.valueOf(resultNumString);
            return findLight(false, new CheckBleDataCallBack() {
                @Override
                public boolean check(BleData findData) {
                    return ledResultNum == findData.getLightCode() || ledRadom == findData.getLightDecode();
                }
            });
        } catch (Throwable e) {
            LocalLogUtils.e(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Predicate for camera results. Without hasCheck, only the light code counts, and it must
     * equal the reading or its reverse. With hasCheck, a decode match or a light match is enough.
     * When the cache holds one entry, a decode equal to reverseFirstErrorCode (set by
     * asyncCheckResult for near-inverted readings) also counts.
     */
    private BleData findLight(final EyeLightInfo result, boolean hasCheck) {
        return findLight(true, new CheckBleDataCallBack() {
            @Override
            public boolean check(BleData findData) {
                int decode = findData.getLightDecode();
                int light = findData.getLightCode();
                if (!hasCheck) {
                    if (light != result.lightValue && light != result.reverseLightValue) {
                        return false;
                    }
                    LocalLogUtils.i(LOG_TAG, "lightSuccess = true deCodeSuccess = true");
                    return true;
                }
                boolean deCodeSuccess = decode == result.deCode || decode == result.reverseDeCode;
                boolean lightSuccess = light == result.lightValue || light == result.reverseLightValue;
                if (!deCodeSuccess && !lightSuccess) {
                    if (decode == result.reverseFirstErrorCode && mBleDataCache != null && mBleDataCache.size() == 1) {
                        LocalLogUtils.e(LOG_TAG, "use first error code");
                        LocalLogUtils.i(LOG_TAG, "lightSuccess = false deCodeSuccess = true");
                        return true;
                    }
                    LocalLogUtils.i(LOG_TAG, "lightSuccess = false deCodeSuccess = false");
                    return false;
                }
                LocalLogUtils.i(LOG_TAG, "lightSuccess = " + lightSuccess + " deCodeSuccess = " + deCodeSuccess);
                return true;
            }
        });
    }

    /**
     * Returns null when a match already exists or nothing fits; one fitting entry is returned
     * directly, and several go to matchMoreEnd. The cache reference is copied first so the loop
     * sees one list even if searchData swaps in another.
     */
    private BleData findLight(boolean isLight, CheckBleDataCallBack callBack) {
        try {
            if (matchBleData != null) {
                LocalLogUtils.e(LOG_TAG, "has matchBleData");
                return null;
            }
            BleData matchData = null;
            ArrayList<BleData> bleDataCache = mBleDataCache;
            if (bleDataCache != null && bleDataCache.size() > 0) {
                ArrayList<BleData> matchDataList = new ArrayList<>();
                for (BleData findData : bleDataCache) {
                    if (callBack.check(findData)) {
                        matchDataList.add(findData);
                    }
                }
                if (matchDataList.size() <= 0) {
                    LocalLogUtils.e(LOG_TAG, "matchEnd error matchData == null");
                    return null;
                }
                if (matchDataList.size() == 1) {
                    matchData = matchDataList.get(0);
                } else {
                    matchData = matchMoreEnd(isLight, matchDataList);
                }
                return matchData;
            }
        } catch (Throwable e) {
            LocalLogUtils.e(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Resolves several fitting entries. If all share the first entry's token, the first is
     * returned. Otherwise a scene-1 collision beacon is sent with the first entry's decode, both
     * tokens are reported and null is returned. matchData2 ends as the last entry whose token
     * differs from the first.
     */
    private BleData matchMoreEnd(boolean isLight, ArrayList<BleData> matchDataList) {
        BleData matchData = null;
        if (matchDataList != null && matchDataList.size() > 0) {
            matchData = matchDataList.get(0);
            BleData matchData2 = null;
            boolean isSameToken = true;
            for (BleData findData : matchDataList) {
                if (!TextUtils.equals(matchData.getBleToken(), findData.getBleToken())) {
                    isSameToken = false;
                    matchData2 = findData;
                }
            }
            if (isSameToken) {
                LocalLogUtils.e(LOG_TAG, "检测到多个信号，但是bleToken是一致的");
                return matchData;
            }
            beginBroadcast(1, (byte) matchData.getLightDecode(), "");
            LocalLogUtils.e(LOG_TAG, "发起碰撞的广播 isLight = " + isLight);
            onGetMoreToken();
            LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
            resultInfo.put("bleToken1", matchData.getBleToken());
            resultInfo.put("bleToken2", matchData2.getBleToken());
            resultInfo.put("lightCode", String.valueOf(matchData.getLightCode()));
            resultInfo.put("lightDecode", String.valueOf(matchData.getLightDecode()));
            resultInfo.put("amount1", String.valueOf(matchData.getAmount()));
            resultInfo.put("amount2", String.valueOf(matchData2.getAmount()));
            resultInfo.put("bleRssi1", String.valueOf(matchData.getAlias()));
            resultInfo.put("bleRssi2", String.valueOf(matchData2.getAlias()));
            ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_SCAN_COLLISION, resultInfo);
        }
        return null;
    }
    private void onGetMoreToken() {

    }
    private void onGetLightZoom(float zoom) {

    }

    /**
     * Runs one frame through the algorithm and then asyncCheckResult. Rotation is inverted, so 90
     * becomes 270 and 0 stays 0, and the frame is built from stride and height. A stop requested
     * during the check is carried out here, and any result is dropped while several lights are in
     * view.
     */
    private BleData _checkYuv(byte[] data, int width, int height, int stride, int globleRotate, long currTime) {
        try {
            globleRotate = (360 - globleRotate) % 360;
            TGFrame frame = new TGFrame(data, stride, height, globleRotate, 0, 0, false);
            EyeAlgorithmResult result = AndroidEyeAlgorithm.getInstance().checkFrame(frame);
            BleData bleData = asyncCheckResult(result, currTime);
            // needStop is set by stopAlgorithm when it found isCheckIng true; the stop is finished
            // here.
            if (needStop) {
                LocalLogUtils.i(LOG_TAG, "stop");
                stopAlgorithm("null");
            }

            if (hasMoreLight) {
                LogCatLog.i("ARCOLL", "MoreLight not return");
                return null;
            }
            return bleData;
        } catch (Throwable e) {
            LocalLogUtils.e(LOG_TAG, e);
        }
        return null;
    }

    /**
     * When the cache holds several entries, a candidate is trusted only after repeated agreement;
     * with one or no entry, the candidate is returned as is. The counter grows while consecutive
     * calls give the same token and resets on a change or a null candidate. Valid angles need a
     * count of 2, others 3: with valid angles, tokens T, T, T return null, null, T. Callers
     * guarantee that mBleDataCache is non-null.
     */
    private BleData checkMatchResult(final BleData bleData, final EyeLightInfo lightInfo) {
        if (mBleDataCache.size() <= 1) {
            LocalLogUtils.i("ARCOLL", " 算法识别结果： 单数据信任");
            return bleData;
        }
        if (lastMatchBleData == null || bleData == null) {
            lastMatchBleData = bleData;
            checkMatchCount = 0;
            LocalLogUtils.i("ARCOLL", " 算法识别结果： 无数据不处理");
            return null;
        }
        if (TextUtils.equals(lastMatchBleData.getBleToken(), bleData.getBleToken())) {
            checkMatchCount = checkMatchCount + 1;
        } else {
            checkMatchCount = 0;
        }
        lastMatchBleData = bleData;
        int checkCount = lightInfo.isAnglesValid ? 2 : 3;
        LocalLogUtils.i("ARCOLL", " 算法识别结果： checkMatchCount = " + checkMatchCount + " checkCount = " + checkCount);
        if (checkMatchCount < checkCount) {
            return null;
        }
        return bleData;
    }

    /**
     * Shorthand that also notifies the client.
     */
    private void updateCheckAlgorithm(final boolean check) {
        updateCheckAlgorithm(check, true);
    }

    /**
     * Sets the frame-check gate read by checkYuv. The client hears of it on the call thread, so
     * the notice may arrive after frames already use the new value.
     */
    public void updateCheckAlgorithm(boolean check, boolean userCallBack) {
        LocalLogUtils.i("ARCOLL", "updateCheckAlgorithm = " + check);
        needCheck = check;
        if (userCallBack) {
            callThread(new Runnable() {
                @Override
                public void run() {
                    if (mScanDeviceBleCallback != null) {
                        mScanDeviceBleCallback.onCheckAlgorithmState(check);
                    }
                }
            });
        }
    }

    /**
     * Posts a merge of scanner and network lists to the light thread, then feeds the result to the
     * three-argument searchData as valid data. Scanner entries come first. A network entry whose
     * token is already present only raises that entry's time if it is newer; other entries are
     * appended. Example: scan [A@100] and net [A@150, B@120] give [A@150, B@120].
     */
    private void searchData(boolean fromNet) {
        LocalLogUtils.i("searchData", " fromNet = " + fromNet);
        if (mLightThreadHandler == null) {
            return;
        }
        searchDataRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips this run while the flag is already true.
                if (isDealWithSearch.compareAndSet(true, true)) {
                    LocalLogUtils.w("searchData", " isDealWithSearch " + fromNet);
                    return;
                }
                ArrayList<BleData> tempCacheList = new ArrayList<>();
                if(lastBleDataCache != null){
                    tempCacheList.addAll(lastBleDataCache);
                }
                ArrayList<BleData> tempNetCache = lastNetDataCache;
                if (tempNetCache != null) {
                    if (tempCacheList.size() <= 0) {
                        tempCacheList.addAll(tempNetCache);
                    } else {
                        boolean hasSave;
                        ArrayList<BleData> newBleDataList = new ArrayList<>();
                        for (BleData bleNetData : tempNetCache) {
                            hasSave = false;
                            for (BleData bleScanData : tempCacheList) {
                                if (TextUtils.equals(bleScanData.getBleToken(), bleNetData.getBleToken())) {
                                    // This writes into the BleData objects shared with
                                    // lastBleDataCache.
                                    if (bleScanData.getTimeMillis() < bleNetData.getTimeMillis()) {
                                        bleScanData.setTimeMillis(bleNetData.getTimeMillis());
                                    }
                                    hasSave = true;
                                    break;
                                }
                            }
                            if (!hasSave) {
                                newBleDataList.add(bleNetData);
                            }
                        }
                        tempCacheList.addAll(newBleDataList);
                    }
                }
                searchData(tempCacheList, true, fromNet);
                isDealWithSearch.set(false);
            }
        };
        mLightThreadHandler.post(searchDataRunnable);
    }

    /**
     * Central intake for BLE data. It stamps the first receipt time and lets an invalid report
     * turn on frame checks before valid data exists. The first non-empty valid list sets hasValid
     * and reports onDeviceFound directly on this thread; if the cache was empty, it also turns on
     * frame checks.
     */
    private void searchData(ArrayList<BleData> bleDataList, boolean isValid, boolean fromNet) {
        if (bleDataList == null) {
            bleDataList = new ArrayList<>();
        }
        LocalLogUtils.i(LOG_TAG, "searchData:  isValid = " + isValid + " fromNet = " + fromNet + " bleDataList = " + bleDataList);
        long currTime = System.currentTimeMillis();
        if (receiveFirstBleTime <= 0) {
            receiveFirstBleTime = currTime;
        }
        hasSearchData = true;
        if (!isValid) {
            if (!needCheck && !hasValid) {
                updateCheckAlgorithm(true);
                LocalLogUtils.i("ARCOLL", "searchValidData fromNet = " + fromNet);
            }
            return;
        }
        // Empty valid lists clear the cache only when they come from the network; an empty scanner
        // list leaves the old candidates in place.
        if (bleDataList.size() == 0) {
            LocalLogUtils.w(LOG_TAG, "receive bleDataList.size 0");
            if (fromNet) {
                mBleDataCache = bleDataList;
            }
            return;
        }
        if (!hasValid) {
            LocalLogUtils.i("ARCOLL", "receiveBle fromNet = " + fromNet);
            if (receiveValidBleTime <= 0) {
                receiveValidBleTime = currTime;
            }
            if (mScanDeviceBleCallback != null) {
                mScanDeviceBleCallback.onDeviceFound();
            }
        }
        hasValid = true;

        // When a cache already existed, the new list only replaces it, because checking is already
        // on.
        boolean hasCache = mBleDataCache != null && mBleDataCache.size() > 0;
        mBleDataCache = bleDataList;
        if (hasCache) {
            return;
        }
        updateCheckAlgorithm(true);
        LocalLogUtils.i(LOG_TAG, "bleDataList = " + bleDataList);
        // The rest re-checks the newest stored light result against the fresh list; it needs
        // isUseGreen, a stored result and no model load in progress.
        if (!isUseGreen) {
            return;
        }
        if (lightList.size() == 0) {
            return;
        }
        if (isCheckIng.compareAndSet(true, true)) {
            return;
        }
        EyeAlgorithmResult result = lightList.get(lightList.size() - 1);
        long sc = currTime - result.timeMillis;
        // Only a result at most 500 ms old is reused, and it is removed so it is not matched
        // twice; a result from 300 ms ago is checked, while one from 800 ms ago is left.
        if (sc <= 500) {
            lightList.remove(result);
            BleData bleData = asyncCheckResult(result, currTime);
            if (bleData != null) {
                if (mScanDeviceBleCallback != null) {
                    mScanDeviceBleCallback.onMatchData(bleData);
                    LocalLogUtils.i(LOG_TAG, "receiveBle check sc = " + sc);
                }
            }
        }
    }

    /**
     * Turns one algorithm result into a match candidate or null. Order matters: the cache is
     * pruned first, then the result must be a successful single-light reading with no decode error
     * and a non-dark code. Code-2 readings must repeat, and frames in the first 500 ms of a
     * session are ignored. The reading is then compared with the lightList history and, once BLE
     * data is valid, matched through findLight and checkMatchResult.
     */
    private BleData asyncCheckResult(final EyeAlgorithmResult result, long currTime) {
        if (result == null) {
            return null;
        }
        LocalLogUtils.i("ARCOLL", "EyeAlgorithmResult= " + result.errCode +
                ", detTotalCost=" + result.detTotalCost +
                ", devFoundNum=" + result.devFoundNum +
                ", codeGotNum= " + result.codeGotNum +
                ", retMaxBox= " + result.retMaxBox +
                ", zoomRate= " + result.zoomRate +
                ", hasValid= " + hasValid);
        long currentTime = System.currentTimeMillis();

        // Whether the cache had entries before pruning; used only in the log below.
        boolean hasCacheData = mBleDataCache != null && mBleDataCache.size() > 0;
        if (!onlyNetSearch) {
            // Pruning uses the current wall-clock time, not the frame time.
            mBleDataCache = BleServiceManager.getInstance(mContext).checkBleData(mBleDataCache, currentTime);
        }
        // Every candidate was pruned after valid data existed, so onDeviceFound is sent again and
        // the frame is dropped.
        if (hasValid && (mBleDataCache == null || mBleDataCache.size() <= 0)) {
            if (mScanDeviceBleCallback != null) {
                mScanDeviceBleCallback.onDeviceFound();
            }
            LocalLogUtils.i("ARCOLL", "mBleDataCache is null but old hasData = " + hasCacheData);
            return null;
        }

        // A failed result reports no light to the client; a successful result with readings
        // reports a light.
        if (result.errCode != EyeAlgorithmResult.AlgoErrCode.SUCCESS) {
            onUpdateHasLight(false);
            return null;
        }
        if (result.infos == null || result.infos.size() <= 0) {
            return null;
        }

        onUpdateHasLight(true);
        // Several lights make the match ambiguous; the flag and its time are kept for later
        // frames.
        if (result.infos.size() >= 2) {
            LogCatLog.i("ARCOLL", "MoreLight");
            hasMoreLight = true;
            lastMoreLightTime = currentTime;
            return null;
        }
        // The flag is cleared at once with one candidate; otherwise it is cleared only 500 ms
        // after the last multi-light frame, so 400 ms keeps it and 600 ms clears it.
        if (mBleDataCache != null && mBleDataCache.size() == 1) {
            hasMoreLight = false;
        } else if (hasMoreLight) {
            long sc = currentTime - lastMoreLightTime;
            if (sc >= 500) {
                hasMoreLight = false;
            }
        }
        EyeLightInfo resultLight = result.infos.get(0);
        // Readings the algorithm could not decode are dropped.
        if (resultLight.deCodeError) {
            LocalLogUtils.i(LOG_TAG, " resultLight = " + resultLight.lightValue + " " + resultLight.reverseLightValue + " " + resultLight.deCode + " " + resultLight.reverseDeCode + " error = " + resultLight.reverseFirstErrorCode);
            return null;
        }
        // A light value of 0 is a reading with every lamp dark.
        if (resultLight.lightValue == 0) {
            LocalLogUtils.w(LOG_TAG, "识别灯珠全暗");
            return null;
        }

        //确保code == 0 or 1
        if (resultLight.isCode2) {
            if (lastCode2Info == null) {
                lastCode2Info = resultLight;
                checkCode2InfoCount = 1;
                LogCatLog.i("ARCOLL", "isCode2 checkCode2InfoCount = " + checkCode2InfoCount + " code = " + resultLight.deCode + " reverseCode = " + resultLight.reverseDeCode);
                return null;
            } else {
                if (checkCode2InfoCount < 3) {
                    if (checkEyeLightInfo(resultLight, lastCode2Info)) {
                        checkCode2InfoCount++;
                    } else {
                        checkCode2InfoCount = 0;
                    }
                    LogCatLog.i("ARCOLL", "isCode2 checkCode2InfoCount = " + checkCode2InfoCount + " code = " + resultLight.deCode + " reverseCode = " + resultLight.reverseDeCode);
                    return null;
                }
            }
        } else {
            // A non-code-2 frame resets the count but keeps the reference.
            checkCode2InfoCount = 0;
        }

        // startBleTime is 0 outside a session.
        if (startBleTime <= 0) {
            LogCatLog.i("ARCOLL", "startBleTime <= 0");
            return null;
        }
        long sc = currTime - startBleTime;
        // Frames in the first 500 ms after startBlePay are ignored: 450 ms in is dropped, 600 ms
        // passes.
        if (sc <= 500) {
            LogCatLog.i("ARCOLL", "not valid sc = " + sc);
            return null;
        }

        // With an empty history, this result is stored and, once data is valid, the strict match
        // with hasCheck false is tried; its cost is kept for the match report.
        if (lightList.size() <= 0) {
            lightList.add(result);
            if (hasValid) {
                mScdAlgoCost = result.detTotalCost;
                mScdAlgoDetail = result.decodeDetail;
                BleData findData = findLight(resultLight, false);
                LocalLogUtils.i(LOG_TAG, " resultLight = " + resultLight.lightValue + " " + resultLight.reverseLightValue + " " + resultLight.deCode + " " + resultLight.reverseDeCode + " error = " + resultLight.reverseFirstErrorCode);
                findData = checkMatchResult(findData, resultLight);
                return findData;
            }
            LogCatLog.i("ARCOLL", "not has ble data hasValid = " + hasValid);
        } else {
            // With a non-empty history, results younger than the remote window are kept; the
            // window is given in seconds, so 3 gives 3000 ms. The code then checks whether any
            // kept result agrees with this reading. An equal light value agrees and makes the new
            // result redundant; otherwise marchErrorLight decides.
            int rate = RemoteConfigKey.lightCheckEliminationTime.getIntValue() * 1000;
            ArrayList<EyeAlgorithmResult> newLightList = new ArrayList<EyeAlgorithmResult>();
            EyeLightInfo oldInfo = null;
            boolean needAdd = true; //是否添加新的数据进入list
            boolean hasChecked = false; //查找结果
            for (int i = 0; i < lightList.size(); i++) {
                ArrayList<EyeLightInfo> info = lightList.get(i).infos;
                // Results without infos are dropped from the history.
                if (info != null) {
                    oldInfo = info.get(0);
                    long divTime = currentTime - oldInfo.timeMillis;
                    if (divTime < rate) {
                        newLightList.add(lightList.get(i));
                        //亮度匹配
                        int check = oldInfo.lightValue;
                        int old = resultLight.lightValue;
                        //相等认为成功
                        if (check == old) {
                            hasChecked = true;
                            needAdd = false;
                            continue;
                        }
                        //计算误差次数
                        int errorCount = marchErrorLight(check, old);
                        LocalLogUtils.i(LOG_TAG, " check errorCount = " + errorCount + " check = " + check + " old = " + old);
                        // Agreement also holds when at most one bit matches or at most one
                        // differs; 0xB2 and 0xB3 agree on 7 bits. A negative count marks a
                        // near-inverted reading with bit 0 dark in both. In that case, a decode
                        // from 1 to 15 records decode + 16 as reverseFirstErrorCode (5 gives 21),
                        // which findLight accepts when there is a single candidate.
                        if (errorCount <= 1 || ((8 - errorCount) <= 1)) {
                            if (errorCount == -1 || errorCount == -2) {
                                int code = resultLight.deCode;
                                if (code < 16 && code > 0) {
                                    resultLight.reverseFirstErrorCode = code + 16;
                                }
                            }
                            hasChecked = true;
                        }
                    }
                }
            }
            // The new result is added unless an equal reading was already stored.
            if (needAdd) {
                newLightList.add(result);
            }
            lightList.clear();
            lightList.addAll(newLightList);
            try {
                //规定数量的匹配
                int lightCheckEliminationCount = RemoteConfigKey.lightCheckEliminationCount.getIntValue();
                // When the history reaches the remote count, the oldest entry is removed once;
                // with a limit of 5 and 5 entries, 4 remain.
                if (lightList.size() >= lightCheckEliminationCount && lightList.size() > 0) {
                    lightList.remove(0);
                    LogCatLog.i("ARCOLL", "remove count");
                }
            } catch (Throwable e) {
                LogCatLog.e(LOG_TAG, e);
            }
            if (hasValid) {
                // With valid data, hasChecked allows the looser findLight rules, and the candidate
                // still needs the repeats of checkMatchResult.
                BleData resultData = findLight(resultLight, hasChecked);
                resultData = checkMatchResult(resultData, resultLight);
                if (mBleDataCache != null && mBleDataCache.size() == 1) {
                    int deCode = mBleDataCache.get(0).getLightDecode();
                    int ledResultNum = mBleDataCache.get(0).getLightCode();
                    // Bitwise complement within 8 bits, used only in the log; 0x0F gives 0xF0.
                    int rMatchCode = (~ledResultNum) & 0xFF;
                    LocalLogUtils.i("ARCOLL", " 算法识别结果： resultLight = " + resultLight.lightValue + " " + resultLight.reverseLightValue + " " + resultLight.deCode + " " + resultLight.reverseDeCode + " error = " + resultLight.reverseFirstErrorCode + " isAnglesValid = " + resultLight.isAnglesValid + " isCode2 = " + resultLight.isCode2 + " newLightList = " + newLightList.size() + " checkMatchCount = " + checkMatchCount + " matchCode = " + ledResultNum + " rMatchCode = " + rMatchCode + " deCode " + deCode);
                } else {
                    LocalLogUtils.i("ARCOLL", " 算法识别结果： resultLight = " + resultLight.lightValue + " " + resultLight.reverseLightValue + " " + resultLight.deCode + " " + resultLight.reverseDeCode + " error = " + resultLight.reverseFirstErrorCode + " isAnglesValid = " + resultLight.isAnglesValid + " isCode2 = " + resultLight.isCode2 + " newLightList = " + newLightList.size() + " checkMatchCount = " + checkMatchCount + " mBleDataCache = " + (mBleDataCache == null ? 0 : mBleDataCache.size()));
                }
                return resultData;
            }
            LogCatLog.i("ARCOLL", "not has ble data hasValid = " + hasValid);
        }
        return null;
    }

    /**
     * Counts how many of the low 8 bits are equal in both values, 0 to 8. If bit 0 is clear in
     * both and only 1 or 2 bits agree in total, it returns -1 or -2 instead. Example: 0xF0 and
     * 0x0E agree only at bit 0, which is clear in both, so the result is -1; 0xB2 and 0xB3 give 7.
     */
    private int marchErrorLight(int lightA, int lightB) {
        int count = 0;
        boolean oneError = false;
        for (int i = 0; i < 8; i++) {
            boolean aValue = false;
            if ((lightA & (1 << i)) == (1 << i)) {
                aValue = true;
            }
            boolean bValue = false;
            if ((lightB & (1 << i)) == (1 << i)) {
                bValue = true;
            }
            if (aValue == bValue) {
                count++;
                if (!aValue && i == 0) {
                    oneError = true;
                }
            }
        }

        if (oneError && count <= 2) {
            return count == 1 ? -1 : -2; //return a neg value
        } else {
            return count;
        }
    }

    //分辨灯珠亮度的算法 码间距为0 码间距为1 过滤码间距不为0 or 1的
    private boolean checkEyeLightInfo(EyeLightInfo a, EyeLightInfo b) {
        if (a.lightValue == b.lightValue || a.lightValue == b.reverseLightValue || a.reverseLightValue == b.lightValue || a.reverseLightValue == b.reverseLightValue) {
            return true;
        }
        if (a.deCode > 0 && (a.deCode == b.deCode || a.deCode == b.reverseDeCode)) {
            return true;
        }
        if (a.reverseDeCode > 0 && (a.reverseDeCode == b.deCode || a.reverseDeCode == b.reverseDeCode)) {
            return true;
        }
        return false;
    }

    /**
     * Full reset at session start. It clears code-2 and repeat-match tracking and four flags that
     * cleanAll leaves alone, then calls cleanAll. stopBlePay calls only cleanAll, so hasStopBlePay
     * and hasValid keep their values until the next start.
     */
    private void startCleannAll() {
        lastCode2Info = null; //code == 0 or 1
        checkCode2InfoCount = 0; //验证code2的次数
        lastMatchBleData = null; //上次匹配的蓝牙信号
        checkMatchCount = 0; //匹配成功的次数
        hasValid = false;
        hasStopBlePay = false;
        needStopBleBoard = false;
        sendBeginSuccess = false;
        cleanAll();
    }

    /**
     * Shared reset for start and stop. Nulling the ID ends any running poll chain at its next run,
     * and nulling the callback silences queued callbacks. Zeroing loadErrorCount lets the model be
     * tried again; the algorithm state itself is left as is.
     */
    private void cleanAll() {
        onlyNetSearch = false;
        mScanDeviceBleCallback = null;
        lastNetDataCache = null;
        lastBleDataCache = null;
        mBleDataCache = null;
        matchBleData = null;
        hasStopBleBoard = false;
        needCheck = false;
        lightList = new ArrayList<>();
        unFindCount = 0;
        hasResetCount = 0;
        loadErrorCount = 0;
        hasSearchData = false;
        startBleTime = 0;
        receiveFirstBleTime = 0;
        receiveValidBleTime = 0;
        sendBeginErrorCount = 0;
        scanErrorCount = 0;
        mDeviceUniqueIdBytes = null;
        mDeviceUniqueIdStr = null;
        timestampCreate = null;
        // A merge still queued is removed so it does not run after the reset.
        if (searchDataRunnable != null && mLightThreadHandler != null) {
            mLightThreadHandler.removeCallbacks(searchDataRunnable);
        }
        searchDataRunnable = null;
        //清理本次光学分析的数据
        mScdAlgoCost = 0;
        mScdAlgoDetail = "";
    }

    /**
     * Removes only the match retry currently stored; the 2-second begin watchdogs are not touched.
     */
    private void cleanDelayRunnable() {
        if (mCallThreadHandler != null && retryRunnable != null) {
            mCallThreadHandler.removeCallbacks(retryRunnable);
        }
    }

    /**
     * Work is silently dropped when the call thread was never created.
     */
    private void callThread(Runnable runnable) {
        if (mCallThreadHandler != null) {
            mCallThreadHandler.post(runnable);
        }
    }

    /**
     * Loads the model on the light thread unless one of these holds: a load is in flight, the
     * threads or context are missing, it is already loaded, or more than 3 loads failed. The
     * synchronized method and mIsAlgoStarting together keep one load at a time; each early return
     * and the task's finally block clear the flag.
     */
    private synchronized void startAlgorithm() {
        if (!mIsAlgoStarting.compareAndSet(false, true)) {
            LocalLogUtils.w(LOG_TAG, "[startAlgorithm] algorithm is already starting");
            return;
        }
        if (mLightThreadHandler == null || mContext == null) {
            LocalLogUtils.e(LOG_TAG, "[startAlgorithm] mLightThreadHandler=" + mLightThreadHandler + ", mContext=" + mContext);
            mIsAlgoStarting.set(false);
            return;
        }
        if (algorithmIsReady) {
            LocalLogUtils.e(LOG_TAG, "[startAlgorithm] already started");
            mIsAlgoStarting.set(false);
            return;
        }

        if (loadErrorCount > 3) {
            LocalLogUtils.e(LOG_TAG, "[startAlgorithm] loadModel counts= " + loadErrorCount + " > 3");
            mIsAlgoStarting.set(false);
            return;
        }

        mLightThreadHandler.post(new Runnable() {
            private static final int SCD_ALG_ERR_OK = 0;
            private static final int SCD_ALG_ERR_BASE = -3000;
            private static final int SCD_ALG_ERR_INSTANCE_NULL = SCD_ALG_ERR_BASE - 1; // -3001
            private static final int SCD_ALG_ERR_MODEL_LOAD_FAIL = SCD_ALG_ERR_BASE - 2; // -3002
            private static final int SCD_ALG_ERR_EXCEPTION = SCD_ALG_ERR_BASE - 3; // -3003

            @Override
            public void run() {
                int errCode = SCD_ALG_ERR_OK;
                long algoStartBegin = System.currentTimeMillis();
                AndroidEyeAlgorithm.ModelType modelType = AndroidEyeAlgorithm.ModelType.NULL;

                LocalLogUtils.i(LOG_TAG, "[startAlgorithm] begin");
                try {
                    // Clears any deferred stop left from an earlier run.
                    needStop = false;
                    if (AndroidEyeAlgorithm.getInstance() != null) {
                        AndroidEyeAlgorithm.getInstance().updateContext(mContext);
                        // Held during the load; checkYuv and searchData skip their work until the
                        // finally block clears it.
                        isCheckIng.set(true);
                        if (loadErrorCount <= 3) {
                            HashMap<String, String> paramCfg = new HashMap<>();
                            paramCfg.put("rsbboxThreshold", "0.70");
                            paramCfg.put("nmsbboxThreshold", "0.5");
                            paramCfg.put("colorDeCode", "80,130,80,255,180,255");
                            isUseGreen = false;
                            paramCfg.put("colorDeCode2", "0,255,0,255,220,255");
                            paramCfg.put("deCodeMaxCount", "1");
                            paramCfg.put("saveImageMode", "63");
                            paramCfg.put("accurateMode", "1");
                            paramCfg.put("yawThreshold", "0.80");
                            paramCfg.put("pitchThreshold", "0.80");
                            paramCfg.put("rollThreshold", "0.80");
                            paramCfg.put("distanceThreshold", "0.5");
                            AndroidEyeAlgorithm.getInstance().setThreshold(paramCfg);

                            // The DSP path is tried only when the native libraries were copied;
                            // its library and model paths come from QnnLoadUtil.
                            boolean copySuccess = GlassesTransparentActivity.copyQnnSo(mContext);
                            if (copySuccess) {
                                LocalLogUtils.i(LOG_TAG, "[startAlgorithm] loadModel " + "dsp start");
                                Map<String, String> soPathMap = QnnLoadUtil.getSoPath(mContext);
                                String libQnnHtpKey = soPathMap.get("LibQnnHtpKey");
                                String libQnnSystemKey = soPathMap.get("LibQnnSystemKey");
                                String libQnnHtpV73SkelKey = soPathMap.get("LibQnnHtpV73SkelKey");
                                String qnnLightModel = QnnLoadUtil.getQnnLightModel(mContext);
                                //判断是否需要拷贝模型
                                if (!mHasCopyModelBin) {
                                    mHasCopyModelBin = true;
                                    QnnLoadUtil.copyQnnLightModel(mContext);
                                }
                                AndroidEyeAlgorithm.getInstance().setPath(qnnLightModel, libQnnHtpKey, libQnnSystemKey, libQnnHtpV73SkelKey);
                                modelType = AndroidEyeAlgorithm.getInstance().loadModel(AndroidEyeAlgorithm.LoadModelMode.ONLY_DSP);
                                if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                    LocalLogUtils.e(LOG_TAG, "[startAlgorithm] " + "loadModel dsp failed");
                                }
                            }
                            // Falls back to NCNN when the DSP path was skipped or failed.
                            if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                LocalLogUtils.w(LOG_TAG, "[startAlgorithm] " + "loadModel ncnn start");
                                modelType = AndroidEyeAlgorithm.getInstance().loadModel(AndroidEyeAlgorithm.LoadModelMode.ONLY_NCNN);
                                if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                    LocalLogUtils.e(LOG_TAG, "[startAlgorithm] " + "loadModel dsp failed");
                                }
                            }
                            if (BizLocalConfig.getInstance().isEnableSaveBleImage()) {
                                AndroidEyeAlgorithm.getInstance().addTestOut(50);
                                saveBleImage = true;
                            }
                            // Only a model that failed on both paths counts as a load error.
                            if (modelType == AndroidEyeAlgorithm.ModelType.NULL) {
                                errCode = SCD_ALG_ERR_MODEL_LOAD_FAIL;
                                loadErrorCount++;
                            }
                        }

                        if (modelType != AndroidEyeAlgorithm.ModelType.NULL) {
                            algorithmIsReady = true;
                        } else {
                            // After a failed load, the algorithm is released 1 s later on this
                            // thread. checkYuv keeps requesting loads until four failures make
                            // startAlgorithm refuse.
                            mLightThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidEyeAlgorithm.releaseAll();
                                    algorithmIsReady = false;
                                }
                            }, 1000);
                        }
                    } else {
                        LocalLogUtils.e(LOG_TAG, "[startAlgorithm] AndroidEyeAlgorithm.getInstance() = null");
                        errCode = SCD_ALG_ERR_INSTANCE_NULL;
                    }
                } catch (Throwable e) {
                    algorithmIsReady = false;
                    errCode = SCD_ALG_ERR_EXCEPTION;
                    LocalLogUtils.e(LOG_TAG, e);
                } finally {
                    // Cleared even after an exception, so frame checks can resume.
                    isCheckIng.set(false);
                    long algoStartCost = System.currentTimeMillis() - algoStartBegin;

                    LocalLogUtils.w(LOG_TAG, "[startAlgorithm] end, scanDevSdkVer: " +
                            "1.8.1.251224142125" + ", modelVersion: " +
                            QnnLoadUtil.getAlgModelVersion() +
                            ", loadModel " + (algorithmIsReady ? "success" : "fail") +
                            ", modelType: " + modelType.getValue() + ", loadErrorCount: " + loadErrorCount + ", errorCode: " +
                            errCode + ", algoStartCost: " + algoStartCost);

                    LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                    resultInfo.put("isSuccess", errCode == SCD_ALG_ERR_OK ? "true" : "false");
                    resultInfo.put("errCode", String.valueOf(errCode));
                    resultInfo.put("modelType", modelType.getValue());
                    resultInfo.put("retryCnt", String.valueOf(loadErrorCount));
                    resultInfo.put("algoStartCost", String.valueOf(algoStartCost));
                    resultInfo.put("modelVersion", QnnLoadUtil.getAlgModelVersion());
                    resultInfo.put("sdkVersion", "1.8.1.251224142125");
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_ALGO_START, resultInfo);

                    mIsAlgoStarting.set(false);
                }
            }
        });
    }

    /**
     * When the algorithm is ready, stops frame checking on the light thread. If isCheckIng is
     * true, the stop is deferred through needStop, which _checkYuv acts on. Otherwise needCheck
     * and algorithmIsReady are cleared and the stop is reported. The model is not released here,
     * and the next startAlgorithm loads it again.
     */
    private void stopAlgorithm(final String reason) {
        if (mLightThreadHandler == null || !algorithmIsReady) {
            return;
        }
        mLightThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCheckIng.get()) {
                    needStop = true;
                    LocalLogUtils.i(LOG_TAG, "wait stop");
                } else {
                    LocalLogUtils.i(LOG_TAG, "stopAlgorithm, reason= " + reason);
                    needStop = false;
                    updateCheckAlgorithm(false);
                    algorithmIsReady = false;
                    isCheckIng.set(false);
                    long algoStopCost = System.currentTimeMillis() - startBleTime;
                    LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                    resultInfo.put("stopReason", reason);
                    resultInfo.put("algoStopCost", String.valueOf(algoStopCost));
                    ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_ALGO_STOP, resultInfo);
                }
            }
        });
    }

    /**
     * Finishes a session with the chosen entry. It records the entry so findLight yields nothing
     * more, advertises the scene-2 match beacon with retries, stops frame checks, tells the client
     * on the call thread and stops the algorithm. The report measures each phase from startBlePay;
     * a phase time reset to 0 gives a negative difference.
     */
    public void sendMatchEnd(boolean isLight, final BleData bleData) {
        if (bleData == null) {
            LocalLogUtils.e(LOG_TAG, "matchEnd error bleData == null");
            return;
        }
        LocalLogUtils.e("ARCOLL", "matchEnd bleData = " + bleData.getBleToken() + " decode = " + bleData.getLightDecode() + " lightCode = " + bleData.getLightCode() + " isLight = " + isLight);
        matchBleData = bleData;
        reSendMatch(0, bleData, BLE_ADV_MATCH_RETRY_CNT_MAX);
        updateCheckAlgorithm(false);
        //异步回调
        callThread(new Runnable() {
            @Override
            public void run() {
            if (mScanDeviceBleCallback != null) {
                mScanDeviceBleCallback.onScanCompleted(bleData);
            }
            }
        });
        stopAlgorithm("matchEnd");

        long endTime = System.currentTimeMillis();
        long total = endTime - startBleTime;
        long reFirst = receiveFirstBleTime - startBleTime;
        long reBleValid = receiveValidBleTime - startBleTime;
        long sendBle = sendBleSuccessTime - startBleTime;
        LocalLogUtils.i("ARCOLL", "sendMatchEnd total = " + total + " reBleValid = " + reBleValid + " reFirst = " + reFirst + " sendBle = " + sendBle);

        LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
        resultInfo.put("isSuccess", "true");
        resultInfo.put("channel", bleData.getChannel());
        resultInfo.put("bleToken", bleData.getBleToken());
        resultInfo.put("lightCode", String.valueOf(bleData.getLightCode()));
        resultInfo.put("lightDecode", String.valueOf(bleData.getLightDecode()));
        resultInfo.put("amount", String.valueOf(bleData.getAmount()));
        resultInfo.put("bleRssi", String.valueOf(bleData.getAlias()));
        resultInfo.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
        resultInfo.put("bleAdvStartCost", String.valueOf(sendBle));
        resultInfo.put("rcvFirstDataCost", String.valueOf(reFirst));
        resultInfo.put("rcvValidDataCost", String.valueOf(reBleValid));
        resultInfo.put("algoCost", String.valueOf(mScdAlgoCost));
        resultInfo.put("algoDetail", mScdAlgoDetail);
        resultInfo.put("totalCost", String.valueOf(total));
        ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_MATCH_END, resultInfo);
    }

    /**
     * Advertises the scene-2 match beacon carrying the entry's decode and token. Each failure
     * posts one retry to the call thread, which stops advertising and advertises again 100 ms
     * later with count minus 1; at count 0 the failure is reported instead. Starting from 5, this
     * allows six attempts, and retryCnt is 5 minus count, so 0 on the first. hasStopBleBoard ends
     * the chain.
     */
    private void reSendMatch(final long delay, final BleData bleData, final int count){
        if (hasStopBleBoard || count < 0 || bleData == null) {
            return;
        }
        LogCatLog.i("ARCOLL", "reSendMatch log");
        beginBroadcast(delay, 2, (byte) bleData.getLightDecode(), bleData.getBleToken(), new AdvertisingCallback() {
            @Override
            public void onSuccess() {
                LogCatLog.i("ARCOLL", "sendMatchEnd success");
                LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                resultInfo.put("isSuccess", "true");
                resultInfo.put("channel", bleData.getChannel());
                resultInfo.put("bleToken", bleData.getBleToken());
                resultInfo.put("lightCode", String.valueOf(bleData.getLightCode()));
                resultInfo.put("lightDecode", String.valueOf(bleData.getLightDecode()));
                resultInfo.put("amount", String.valueOf(bleData.getAmount()));
                resultInfo.put("bleRssi", String.valueOf(bleData.getAlias()));
                resultInfo.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
                resultInfo.put("bleAdvMatchCost", String.valueOf(System.currentTimeMillis() - startBleTime));
                resultInfo.put("retryCnt", String.valueOf(BLE_ADV_MATCH_RETRY_CNT_MAX - count));
                ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_MATCH, resultInfo);
            }

            @Override
            public void onFailed(final int errorCode) {
                if (hasStopBleBoard) {
                    LogCatLog.i("ARCOLL", "sendMatchEnd hasStopBleBoard");
                    return;
                }
                LogCatLog.i("ARCOLL", "sendMatchEnd errorCode = "
                        + errorCode + " count = " + (BLE_ADV_MATCH_RETRY_CNT_MAX - count));
                // Replacing any earlier pending retry keeps at most one retry in flight.
                cleanDelayRunnable();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (count > 0) {
                            BleServiceManager.getInstance(mContext).stopAdvertising();
                            reSendMatch(100, bleData, count - 1);
                        } else {
                            LogCatLog.i("ARCOLL", "reSendMatch retry max count = " + BLE_ADV_MATCH_RETRY_CNT_MAX);
                            LinkedHashMap<String, String> resultInfo = new LinkedHashMap<>();
                            resultInfo.put("isSuccess", "false");
                            resultInfo.put("errorCode", String.valueOf(errorCode));
                            resultInfo.put("channel", bleData.getChannel());
                            resultInfo.put("bleToken", bleData.getBleToken());
                            resultInfo.put("lightCode", String.valueOf(bleData.getLightCode()));
                            resultInfo.put("lightDecode", String.valueOf(bleData.getLightDecode()));
                            resultInfo.put("amount", String.valueOf(bleData.getAmount()));
                            resultInfo.put("bleRssi", String.valueOf(bleData.getAlias()));
                            resultInfo.put("nDeviceId", String.valueOf(bleData.getnDeviceId()));
                            ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_BLE_ADV_MATCH, resultInfo);
                        }
                    }
                };
                if (mCallThreadHandler != null) {
                    mCallThreadHandler.post(retryRunnable);
                }
            }

            @Override
            public void notSupport() {}
        });
    }

    /**
     * Stores the state and forwards it to the client on the call thread.
     */
    private void onUpdateHasLight(final boolean hasLight) {
        hasCheckLight = hasLight;
        callThread(new Runnable() {
            @Override
            public void run() {
                if (mScanDeviceBleCallback != null) {
                    mScanDeviceBleCallback.onUpdateHasLight(hasLight);
                }
            }
        });
    }

    /**
     * Per-frame entry, run synchronously on the caller's thread. Frames are skipped until checks
     * are on, and a missing algorithm or model triggers startAlgorithm and skips the frame. The
     * load flag must be clear, and before valid BLE data, frames are limited to one per 500 ms of
     * caller time (1200 after 1000 is skipped). After valid data the limit is 0. The returned
     * entry is the match candidate, and null means none.
     */
    public BleData checkYuv(final byte[] YUV, final int width, final int height, final int stride, final int globleRotate, long currTime) {
        if (!needCheck || mLightThreadHandler == null) {
            LocalLogUtils.i(LOG_TAG, "needCheck = " + needCheck + ", mLightThreadHandler = " + mLightThreadHandler);
            return null;
        }
        if(AndroidEyeAlgorithm.getInstance() == null){
            LocalLogUtils.e(LOG_TAG, "AndroidEyeAlgorithm.getInstance() == null");
            startAlgorithm();
            return null;
        }
        if(AndroidEyeAlgorithm.getInstance().getLoadedModelType() == AndroidEyeAlgorithm.ModelType.NULL){
            LocalLogUtils.e(LOG_TAG, "loadModel = false");
            startAlgorithm();
            return null;
        }
        //设置为true 返回true说明正在处理中
        if (isCheckIng.compareAndSet(true, true)) {
            LocalLogUtils.i(LOG_TAG, "isCheckIng");
            return null;
        }
        long checkSc = currTime - lastCheckTime;
        if (checkSc < (hasValid ? 0 : 500)) {
            isCheckIng.set(false);
            LocalLogUtils.e(LOG_TAG, "checkSc = " + checkSc);
            return null;
        }
        lastCheckTime = currTime;
        BleData resultData = _checkYuv(YUV, width, height, stride, globleRotate, currTime);
        isCheckIng.set(false);
        if (resultData != null) {
            return resultData;
        }
        return null;
    }

    /**
     * Runs a caller task on the light thread, queued behind model loading and merges; the task is
     * dropped if the thread is missing.
     */
    public void loadQnnHandler(final Runnable runnable) {
        if (mLightThreadHandler == null) {
            return;
        }
        mLightThreadHandler.post(runnable);
    }

    public boolean isLightScan(final String lightAlias) {
        if (TextUtils.isEmpty(lightAlias)) {
            return false;
        }
        return lightAlias.startsWith("eyeLight://");
    }

    /**
     * Matches a light-scan text against the cached BLE entries; any other text gives null.
     */
    public BleData scanText(final String alias) {
        if (!isLightScan(alias)) {
            return null;
        }
        LocalLogUtils.i(LOG_TAG, "scanText = " + alias);
        return findLight(alias);
    }

    /**
     * Starts a session, and the order matters. A changed image-save setting releases the algorithm
     * so the next load picks it up, and the pending match retry is cancelled. All state is reset
     * before the start time and callback are set, since the reset clears both. The ID must exist
     * before the begin beacon chooses V1 or V2, and the model load is requested last.
     */
    public void startBlePay(ScanDeviceBleCallback scanDeviceCallback) {
        if(saveBleImage != BizLocalConfig.getInstance().isEnableSaveBleImage()){
            AndroidEyeAlgorithm.releaseAll();
        }
        LocalLogUtils.e(LOG_TAG, "startBlePay isUseGreen = " + isUseGreen + " green = " + BizLocalConfig.getInstance().isUseGreen() + " saveBleImage = " + saveBleImage + " save = " + BizLocalConfig.getInstance().isEnableSaveBleImage());
        cleanDelayRunnable();
        startCleannAll();
        startBleTime = System.currentTimeMillis();
        this.mScanDeviceBleCallback = scanDeviceCallback;
        //初始化device id
        createDeviceUniqueId();
        sendBeginBroadcast(0);
        startAlgorithm();
    }

    /**
     * Stops advertising and frame checks. A non-forced call is ignored while a delayed stop is
     * pending; otherwise hasStopBleBoard is set first so that match retries stop. Advertising
     * errors are logged and do not prevent checks from being turned off.
     */
    public void _stopBleBoard(boolean isForce) {
        if(!isForce && needStopBleBoard){
            return;
        }
        hasStopBleBoard = true;
        LocalLogUtils.i(LOG_TAG, "ARCOLL: sendMatchEnd, stopBleBroad");
        try {
            BleServiceManager.getInstance(mContext).stopAdvertising();
        } catch (Exception e) {
            LocalLogUtils.e(LOG_TAG, "stop ble broad exception : ", e);
        }
        updateCheckAlgorithm(false);
    }

    /**
     * Unless advertising is already stopped, schedules a forced board stop 5 s later on the call
     * thread. A startBlePay within those 5 s clears needStopBleBoard, and the stop is then
     * skipped; meanwhile, plain stopBleBoard calls are ignored.
     */
    public void delayStopBleBoard(){
        if(hasStopBleBoard){
            return;
        }
        if(mCallThreadHandler == null){
            return;
        }
        needStopBleBoard = true;
        mCallThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(needStopBleBoard){
                    _stopBleBoard(true);
                }
            }
        },5000);
    }

    public void stopBleBoard() {
        _stopBleBoard(false);
    }

    /**
     * Ends the session once; later calls do nothing until startBlePay. It logs phase timings and
     * resets state through cleanAll, which also ends the poll chain and drops the callback. It
     * then stops the scan and the algorithm, and leaves advertising to the board-stop methods.
     * Exceptions are logged.
     */
    public void stopBlePay() {
        if(hasStopBlePay){
            return;
        }
        hasStopBlePay = true;
        if(startBleTime != 0){
            long endTime = System.currentTimeMillis();
            long total = endTime - startBleTime;
            long reFirst = receiveFirstBleTime - startBleTime;
            long reBleValid = receiveValidBleTime - startBleTime;
            long sendBle = sendBleSuccessTime - startBleTime;
            LocalLogUtils.w("ARCOLL", "stopBlePay total = " + total + " reBleValid = " + reBleValid + " reFirst = " + reFirst + " sendBle = " + sendBle);
        }
        try {
            cleanAll();
            BleServiceManager.getInstance(mContext).stopScan();
            stopAlgorithm("null");
        } catch (Exception e) {
            LocalLogUtils.e(LOG_TAG, "stop ble exception : ", e);
        }
    }

}
