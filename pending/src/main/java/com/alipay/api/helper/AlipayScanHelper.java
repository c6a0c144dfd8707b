/*
 * Runs one code scan on a glass device, from camera start through server-side parsing to a success
 * or failure callback. alipayScan resets the shared static flags, starts the scan under a new
 * session id, and passes recognized codes to handleScanResult. That method marks the global state
 * machine SDK_SCAN_END, answers demo codes directly, may answer early from a local code cache, and
 * then queues doParseCode. doParseCode calls the native parser, maps its reply to a result or an
 * error code with a voice or dialog prompt, and retries once on some failures. startVoiceTask and
 * clearVoiceTask start and stop a repeating voice hint, which also ends itself once the scan state
 * is left.
 */
package com.alipay.api.helper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerScanApi.MaCacheManager;
import com.alipay.InnerScanApi.ScanApi;
import com.alipay.InnerScanApi.ScanBackFlowManager;
import com.alipay.InnerScanApi.ScanResult;
import com.alipay.InnerScanApi.ScanSessionManager;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassaudio.api.SessionIdGenerator;
import com.alipay.android.glasspay.R;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.DemoMode;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.SyncDataManager;
import com.alipay.glass.apse.ApdidSecureManager;
import com.alipay.glass.apse.AsrIntentManager;
import com.alipay.glass.apse.IGlassAPDID;
import com.alipay.glass.apse.VerifyIdentityWrapper;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.impl.genie.GenieGlassUI;
import com.alipay.glass.ui.impl.rokid.RokidGlassUI;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.BizLogUtil;
import com.alipay.util.AlipayExecutor;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.ConnectivityUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.util.RemoteLogUtils;
import com.alipay.watch.common.app.WatchApp;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Every member is static, so one set of scan flags exists per process, and each alipayScan call
 * overwrites the flags left by the previous scan.
 */
public class AlipayScanHelper {
    public static final String TAG = "AlipayScanHelper";

    /**
     * Set by stopScan and cleared at the start of alipayScan. The hint task and onScanResult both
     * check it, so a result or a hint that comes after a user stop is dropped.
     */
    private static volatile boolean isStopScan = false;

    // 每个 processId 上次提示的时间，按 processId 下标存取，用于限频
    private static long[] sScanProcessTime = new long[5];

    /**
     * 9 * 1000 = 9000 ms. onScanProcess drops a process hint whose id was last shown less than
     * this long ago. The slots start at 0 and elapsedRealtime counts from boot, so the first hint
     * for each id passes once the device has been up longer than 9 s.
     */
    private static final long MAX_SCANPROCESS_INTERVALTIME = 9 * 1000;

    /**
     * handleDemoMode compares scanned strings to these entries with exact equality. A match turns
     * on demo mode and returns a canned result without any parsing.
     */
    public static final String[] DEMO_CODE_VAL = new String[] {
        "https://qr.alipay.com/ppx07307ncio19epzqyln29",
        "https://qr.alipay.com/fkx14321jkqqi2jixu1y",
    };

    /**
     * 扫码中重复提示的次数
     */
    private static int sHintCount = 0;

    /**
     * Keeps mRepatedHintTask from being posted twice. startVoiceTask sets it; clearVoiceTask, the
     * task's own exit paths and a failed start clear it.
     */
    private static volatile boolean isVoiceTaskRunning = false;

    /**
     * Posts itself again on the background handler every 10 s after the first 500 ms delay.
     * Because of the post-increment check, runs with sHintCount 0 to 5 play a hint and the run
     * that finds 6 stops. That gives at most six prompts per scan, the last about 50.5 s after
     * start.
     */
    private static Runnable mRepatedHintTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "startVoiceTask hintCount=" + sHintCount + ", isStopScan:" + isStopScan + ", " + GlassStateMachine.getState());
            // The hint is only useful while the camera is scanning. Clearing the flag on exit lets
            // a later startVoiceTask post the task again.
            if (isStopScan || !(GlassStateMachine.getState() == GlobalState.SDK_SCANNING || GlassStateMachine.getState() == GlobalState.SDK_SCAN_BEGIN)) {
                isVoiceTaskRunning = false;
                return;
            }
            // Example: the seventh run sees sHintCount == 6, so 6 >= 6 holds and the task ends
            // without playing anything.
            if (sHintCount++ >= 6) {
                isVoiceTaskRunning = false;
                return;
            }

            // The ring sounds only while AsrIntentManager holds no scan result. The voice prompt
            // below is pushed either way.
            if (AsrIntentManager.getInstance().getScanResult() == null && !isStopScan) {
                GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING);
            }
            TTSEventData data = new TTSEventData();
            data.setVoiceEnum(GlassVoiceEnum.GV_PLEASE_LOOK_ALIPAYCODE);
            data.setPriority(0);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, data);

            // Reposting the same Runnable instance is what lets clearVoiceTask cancel the pending
            // run with removeCallbacks.
            ThreadUtils.getBackgroundHandler().postDelayed(this, TimeUnit.SECONDS.toMillis(10));
        }
    };

    /**
     * Resets the per-scan statics first, so a stop flag, hint count or running flag from the
     * previous scan does not carry over. Results come back through the inner ScanApi.ScanCallBack,
     * whose terminal paths either hand off to handleScanResult or report a failure code.
     */
    public static void alipayScan(final Context context, final String arouseText, NetWorkInterface netWorkInterface, final ScanCallBack scanCallBack, GlassSDKCallback glassCallback) {
        isStopScan = false;
        sHintCount = 0;
        isVoiceTaskRunning = false;
        Log.iu(TAG, "alipayScan start, sIsDemoMode=" + GlassSDKImpl.sIsDemoMode
                + ",scanSdkVer=10.6.50.251211204229, scanDevSdkVer=1.8.1.251224142125");
        // handleScanResult and doParseCode read this context later, so they depend on an earlier
        // alipayScan call having set it.
        GlobalThis.context = context;
        NetWorkAgentManager.getInstance().setNetWorkAgentManager(netWorkInterface);
        // Stage 0 marks scan start. handleScanResult records stage 1 once a code is seen, and
        // stage 2 is recorded when a success is delivered.
        RemoteLogUtils.onScanStage(0, System.currentTimeMillis());

        // 触发更新配置
        GlobalConfig.getInstance().triggerFetchConfig();

        // This id keys the callback registration in ScanSessionManager. The result, cancel and
        // failure paths each remove it by this id.
        final String scanSession = SessionIdGenerator.generateTimeSessionId();
        BizLogUtil.scanCode();
        // elapsedRealtime is monotonic, so scan durations are not affected by changes to the wall
        // clock.
        final long startScanTime = SystemClock.elapsedRealtime();
        VerifyIdentityWrapper.getInstance().playUltraSound();
        ScanApi.alipayScanV2(context, scanSession, arouseText, glassCallback, new ScanApi.ScanCallBack() {
            @Override
            public void onScanResult(final ScanResult scanResult) {
                // A result that arrives after the state machine has left scanning, for example
                // after a cancel set SDK_SCAN_END, is ignored.
                if (GlassStateMachine.getState() != GlobalState.SDK_SCANNING && GlassStateMachine.getState() != GlobalState.SDK_SCAN_BEGIN) {
                    Log.w(TAG, "onScanResult state is not SDK_SCANNING or SDK_SCAN_BEGIN, return");
                    return;
                }
                if (isStopScan) {
                    Log.w(TAG, "alipayScan parseCode ignored, isStopScan=true");
                    return;
                }
                long scanDuration = SystemClock.elapsedRealtime() - startScanTime;
                // Unregisters this session's callback before handing off. The null outExtInfo
                // means doParseCode adds only its own fixed extInfo keys.
                ScanSessionManager.getInstance().removeScanCallBack(scanSession);
                handleScanResult(scanResult, scanCallBack, scanDuration, null);
            }

            // The state reset and voice cleanup always run. Removing the session, reporting 1005
            // and closing the executor happen only when a caller callback exists.
            @Override
            public void onScanCancel() {
                // 扫码取消后重置状态
                GlassStateMachine.setState(GlobalState.SDK_SCAN_END);
                // 扫码取消后清理语音任务
                clearVoiceTask();
                GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING_STOP);
                if (scanCallBack != null) {
                    // 移除回调
                    ScanSessionManager.getInstance().removeScanCallBack(scanSession);
                    scanCallBack.onScanFailed(1005);
                    AlipayExecutor.close();
                    String errMsgOut = "Scan cancel";
                    Log.iu(TAG, "onScanCancel code=" + 1005
                            + ", errMsgOut=" + errMsgOut
                            + ",glassSDK=" + "1.2.3.uncommitid.2601131733");
                    RemoteLogUtils.reportScanFail(1005 + "", errMsgOut);
                }
            }

            @Override
            public void onScanFailed(int code, String errorMessage) {
                // 扫码失败后重置状态
                GlassStateMachine.setState(GlobalState.SDK_SCAN_END);
                long scanDuration = SystemClock.elapsedRealtime() - startScanTime;
                // The invalid code and failure reason come from ScanBackFlowManager and are used
                // only for the business log below.
                String invalidCode = ScanBackFlowManager.getInstance().getInvalidCode();
                String failReason = ScanBackFlowManager.getInstance().getFailReason();
                BizLogUtil.scanResult(false, scanDuration, String.valueOf(code),
                        code == 1007, false, invalidCode, failReason);
                // 扫码失败后清理语音任务
                clearVoiceTask();
                GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING_STOP);
                if (scanCallBack != null) {
                    // 移除回调
                    ScanSessionManager.getInstance().removeScanCallBack(scanSession);
                    int resetCode = code;
                    // Both 1007 and 1006 reach the caller as 1001. For example, code 1006 leads to
                    // onScanFailed(1001), while the remote report below still sends the raw 1006.
                    if (code == 1007 || code == 1006) {
                        resetCode = 1001;
                        LocalLogUtils.i(TAG,"update scan failed code = " + code + ",resetCode = " + resetCode);
                    }
                    scanCallBack.onScanFailed(resetCode);
                    AlipayExecutor.close();
                    // The message text says timeout whatever the code is. It goes to the log and
                    // the remote report, not to the caller.
                    String errMsgOut = "ScanApi timeout, error=" + resetCode;
                    Log.w(TAG, "onScanFailed code=" + code
                            + ", errMsgOut=" + errMsgOut+",resetCode = " + resetCode);
                    RemoteLogUtils.reportScanFail(code + "", errMsgOut);
                }
            }

            @Override
            public void onScanProcess(int processId, String msg) {
                // Throttles per processId. If id 1 was shown at t = 20000 ms, a repeat at 25000 is
                // dropped (5000 < 9000) and one at 29000 passes (9000 is not < 9000). The
                // timestamp is stored before the callback null check, so throttling applies even
                // with no callback.
                if (SystemClock.elapsedRealtime() - sScanProcessTime[processId] < MAX_SCANPROCESS_INTERVALTIME) {
                    return;
                }
                // Ids other than 1 and 2 reach the caller with this empty message and push no
                // event.
                String message = "";
                long currentTimeMills = SystemClock.elapsedRealtime();
                sScanProcessTime[processId] = currentTimeMills;
                if(scanCallBack != null) {
                    Log.i(TAG, "onScanProcess-processId=" + processId + ",message=" + msg);
                    NormalEventData data = new NormalEventData();
                    // Id 1 shows the multiple-codes tip and id 2 shows the finger-over-code tip.
                    // Both are pushed as SCAN_EVENT_ERROR at priority 1.
                    if (processId == 1) {
                        long scanDuration = currentTimeMills - startScanTime;
                        BizLogUtil.scanProcess("multiCode", scanDuration, msg);
                        message = GlassVoiceEnum.GV_PROCESS_RECOGNIZE_MULTICODE.getTipMessage();
                        data.setMessage(message);
                        data.setPriority(1);
                        GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR,data);
                    } else if (processId == 2) {
                        long scanDuration = currentTimeMills - startScanTime;
                        BizLogUtil.scanProcess("fingerInvalidCode",scanDuration, msg);
                        message = GlassVoiceEnum.GV_PROCESS_FINGER_INVALIDCODE.getTipMessage();
                        data.setMessage(message);
                        data.setPriority(1);
                        GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR,data);
                    }
                    scanCallBack.onScanProcess(processId, message);
                }
            }
        });
    }

    /**
     * Sets the flag before anything else, so any scan result delivered after this point is
     * dropped. Backing out of the scan activity, closing the executor and clearing the voice hint
     * follow.
     */
    public static void stopScan() {
        isStopScan = true;
        Log.i(TAG, "stopScan");
        // Uses onBackPressed on the live scan activity, if there is one, to close the camera
        // screen.
        if (ScanSessionManager.getInstance().getScanActivity() != null) {
            ScanSessionManager.getInstance().getScanActivity().onBackPressed();
        }
        AlipayExecutor.close();
        //如果任务没执行，则取消 提示回调函数，优化用户取消时可能会播报取消结果：如“您已经取消支付”
        clearVoiceTask();
    }


    /**
     * Takes a recognized code, either from alipayScan or from a caller that passes extra extInfo
     * entries. scanResult must be non-null because its fields are read directly. Returns without
     * effect while exiting, after exit, or after payment has ended.
     */
    public static void handleScanResult(final ScanResult scanResult, final ScanCallBack scanCallBack, final long scanDuration, final Map<String,Object> outExtInfo) {
        // 退出中、已退出或支付结束时忽略扫码结果
        if (GlassStateMachine.getState() == GlobalState.SDK_EXITING || GlassStateMachine.getState() == GlobalState.SDK_EXIT || GlassStateMachine.getState() == GlobalState.SDK_PAY_END) {
            Log.w(TAG, "handleScanResult, scanResult ignore, curState:" + GlassStateMachine.getState());
            return;
        }
        // SDK_SCAN_END marks the handoff. Whichever of the cache lookup and doParseCode still sees
        // it first moves to SDK_PARSE_CODE_END and delivers the result. The other then finds a
        // different state and does not deliver success again.
        GlassStateMachine.setState(GlobalState.SDK_SCAN_END);
        // 扫码结束后清理语音任务
        clearVoiceTask();
        ScanBackFlowManager.getInstance().onScanSuccess(scanResult.isBle);
        Log.iu(TAG,"alipayScan end:" + scanResult.toString()
                + ",glassSDK=1.2.3.uncommitid.2601131733"
                + ",scanSdkVer=10.6.50.251211204229");

        // Demo codes get a canned result here, with no cache lookup, no parse and no stage 1 log.
        if (handleDemoMode(scanResult, scanCallBack, scanDuration)) {
            return;
        }

        final Context context = GlobalThis.context;
        BizLogUtil.scanResult(true, scanDuration, null, scanResult.isBle, false, scanResult.scanResultString, null);
        RemoteLogUtils.onScanStage(1, System.currentTimeMillis());
        // The cache lookup is on unless config sets business/useLocalMaCache to false.
        if (GlobalConfig.getInstance().getConfig("business", "useLocalMaCache", Boolean.TRUE)) {
            final long startTime = System.currentTimeMillis();
            // The lookup is asynchronous. doParseCode is queued below in any case, so both run and
            // race on the state machine.
            MaCacheManager.getInstance(context).findByScanResult(scanResult.scanResultString, new MaCacheManager.SimpleCallback<AlipayScanResult>() {
                @Override
                public void onResult(AlipayScanResult result) {
                    Log.i(TAG, "findByScanResult onResult,result = " + (result == null ? "null" : result.scanResultString));
                    // Delivers only on a cache hit while the state is still SDK_SCAN_END, meaning
                    // doParseCode has not reached its post-parse state check yet.
                    if (result != null && GlassStateMachine.getState() == GlobalState.SDK_SCAN_END) {
                        long nowTime = System.currentTimeMillis();
                        long parseDuration = nowTime - startTime;
                        BizLogUtil.parseCode(true,null,parseDuration,scanResult.isBle,result.amount,result.transCurrency,"localCache",
                                "localCache", SyncDataManager.isEnableQuickMode);
                        // Moving to SDK_PARSE_CODE_END makes doParseCode treat this result as
                        // already delivered: it skips its own success callback and shows errors as
                        // a dialog.
                        GlassStateMachine.setState(GlobalState.SDK_PARSE_CODE_END);
                        GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING_STOP);
                        if (scanCallBack != null) {
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                // extInfo carries the scene, quick mode always true, and
                                // useClientIntent. useClientIntent defaults to true only when the
                                // glass manufacturer string matches the one compared here.
                                // enableClientIntentSaveFile defaults to false. doParseCode builds
                                // the same fields.
                                jsonObject.put("scene",scanResult.scene);
                                boolean isRokid = TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid");
                                boolean useClientIntent = GlobalConfig.getInstance().getConfig("business", "useClientIntent", isRokid);
                                boolean enableClientIntentSaveFile = GlobalConfig.getInstance().getConfig("business", "enableClientIntentSaveFile", Boolean.FALSE);
                                jsonObject.put("isEnableQuickMode",true);
                                jsonObject.put("useClientIntent",useClientIntent);
                                jsonObject.put("enableClientIntentSaveFile",enableClientIntentSaveFile);

                                result.extInfo = jsonObject.toString();
                            } catch (JSONException e) {
                                Log.i("onResult JSONException");
                            }
                            scanCallBack.onScanSuccess(result);
                            RemoteLogUtils.onScanStage(2, System.currentTimeMillis());
                        }
                        AsrIntentManager.getInstance().setScanResult(result);
                    }
                }
            });
        }
        // The parse is queued with needRetry true even after a cache hit, so the server reply can
        // still update or delete the cache entry.
        AlipayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doParseCode(scanResult, scanCallBack,outExtInfo, true);
            }
        });
    }

    /**
     * Runs on the AlipayExecutor thread and blocks it during the native call. needRetry is true on
     * the first attempt; a retryable failure queues one more attempt with false, so at most two
     * attempts run.
     */
    public static void doParseCode(final ScanResult scanResult, final ScanCallBack scanCallBack,final Map<String,Object> outExtInfo, final boolean needRetry) {
        Log.d(TAG, "alipayScan parseCode start");
        Log.i(TAG, "begin parse : ");

        Context context = GlobalThis.context;

        // params is serialized with toJSONString. extInfo is an org.json object added as a string,
        // so the native side receives JSON nested as text inside JSON.
        JSONObject params = new JSONObject();
        try {
            params.put("isBle", scanResult.isBle);
            params.put("code", scanResult.scanResultString);
            // Device tokens are packed into loginData as a JSON string.
            IGlassAPDID.TokenResultWrap tokenResultWrap = ApdidSecureManager.getInstance().getTokenResultWrap(context);
            org.json.JSONObject tokenJson = new org.json.JSONObject();
            tokenJson.put("apdidToken", tokenResultWrap.apdidToken);
            tokenJson.put("utdId", tokenResultWrap.utdid);
            tokenJson.put("umidToken", tokenResultWrap.umidToken);

            org.json.JSONObject extInfo = new org.json.JSONObject();
            extInfo.put("loginData", tokenJson.toString());
            // Caller entries go in before the fixed keys below. A caller key such as deviceSn is
            // therefore replaced by the value put afterwards.
            if(outExtInfo != null && outExtInfo.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = outExtInfo.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    extInfo.put(next.getKey(),next.getValue());
                }
            }

            GlassMetaInfo metaInfo = AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo();

            extInfo.put("bizSession", metaInfo.getBisToken());
            extInfo.put("deviceSn", metaInfo.getDeviceSn());
            extInfo.put("deviceModel", metaInfo.getDeviceModel());
            extInfo.put("deviceBrand", metaInfo.getIsvName());
            final String verifyId = VerifyIdentityWrapper.getInstance().getHeshenSessionId();
            extInfo.put("verifyId",verifyId);
            extInfo.put("wssBasicSessionId",metaInfo.getWssBasicSessionId());
            extInfo.put("wssIdCheckSessionId",metaInfo.getWssIdCheckSessionId());
            extInfo.put("payCode", JNIInterface.getAlipayPayCode());

            params.put("extInfo", extInfo.toString());

        } catch (Throwable t) {
            // An exception while building params is only logged. The parse still runs with
            // whatever was put before the failure; for example, if the token fetch throws, params
            // holds only isBle and code.
            Log.e(TAG, "parse err", t);
        }

        // parseDuration is measured from here, so it includes the network check and the native
        // call.
        final long startTime = System.currentTimeMillis();

        // Offline: plays a no-network prompt at priority 2, reports 1003 and returns before the
        // native call, leaving the state machine unchanged.
        if (!ConnectivityUtil.isNetworkAvailable(context)) {
            Log.e(TAG, "parseCode network is not available");

            TTSEventData data = new TTSEventData();
            data.setVoiceEnum(GlassVoiceEnum.GV_PAY_NON_NETWORK);
            data.setPriority(2);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, data);

            scanCallBack.onScanFailed(1003);
            return;
        }

        // The native call can take long enough for the user to exit, which is why the state is
        // checked again right after it.
        byte[] payCodeJson = JNIInterface.parseCode(params.toJSONString());

        //解码返回后判断当前状态是否已经退出或有其他高优先级请求在处理
        // 为 true 表示结果已由本地缓存处理
        boolean isLocalCacheUsed;
        // Exiting, exited or payment ended: the reply is dropped with no callback and no report.
        if (GlassStateMachine.getState() == GlobalState.SDK_EXITING || GlassStateMachine.getState() == GlobalState.SDK_EXIT || GlassStateMachine.getState() == GlobalState.SDK_PAY_END) {
            Log.w(TAG, "parseCode end, Result ignore, curState:" + GlassStateMachine.getState());
            return;
        } else if (GlassStateMachine.getState() == GlobalState.SDK_SCAN_END) {
            GlassStateMachine.setState(GlobalState.SDK_PARSE_CODE_END);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT_RING_STOP);
            isLocalCacheUsed = false;
        } else {
            Log.i(TAG,"use local code cache,cur state = " + GlassStateMachine.getState());
            isLocalCacheUsed = true;
        }
        long nowTime = System.currentTimeMillis();
        long parseDuration = nowTime - startTime;


        // Filled by the branches below. The final block prompts and reports only when errCodeOut >
        // 0 and errMsgOut is non-empty.
        String errMsgOut = "";
        int errCodeOut = 0;
        if (payCodeJson != null) {
            // Decoded with the platform default charset.
            String result = new String(payCodeJson);
            Log.iu(TAG, "alipayScan parseCode end:" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    String amount = jsonObject.optString("amount");
                    String resultCode = jsonObject.optString("resultCode");
                    errMsgOut = jsonObject.optString("errorMessage");
                    String codeType = jsonObject.optString("codeType");

                    // getBoolean throws when success is missing, which sends control to the catch
                    // below and reports 1004.
                    boolean parseSuc = jsonObject.getBoolean("success");
                    if (parseSuc) {
                        AlipayScanResult scanResult1 = new AlipayScanResult();
                        // getString throws if seller, logo, currency or currency_name is missing,
                        // or amount for a non-BLE code. Each of these ends in the 1004 catch path.
                        String shopName = jsonObject.getString("seller");
                        scanResult1.shopName = shopName;
                        String logo = jsonObject.getString("logo");
                        scanResult1.logo = logo;
                        // A BLE code keeps the amount it carried at scan time; other codes take
                        // the server amount.
                        if (scanResult.isBle) {
                            scanResult1.amount = scanResult.amount;
                        } else {
                            String amountStr = jsonObject.getString("amount");
                            scanResult1.amount = amountStr;
                        }

                        scanResult1.isBle = scanResult.isBle;
                        scanResult1.scanResultString = scanResult.scanResultString;

                        String transCurrency = jsonObject.getString("currency");
                        // Normalizes currency code CN to CNY and currency name YUAN to a display
                        // name. Other values pass through unchanged.
                        if ("CN".equals(transCurrency)) {
                            scanResult1.transCurrency = "CNY";
                        } else {
                            scanResult1.transCurrency = transCurrency;
                        }

                        String transCurrencyName = jsonObject.getString("currency_name");
                        if ("YUAN".equals(transCurrencyName)) {
                            scanResult1.transCurrencyName = "人民币";
                        } else {
                            scanResult1.transCurrencyName = transCurrencyName;
                        }
                        BizLogUtil.parseCode(true,null,parseDuration,scanResult1.isBle,amount,scanResult1.transCurrency,resultCode,
                                codeType, SyncDataManager.isEnableQuickMode);
                        // Cache upkeep runs only for these four code types. A non-empty server
                        // amount deletes the code's cache entry, and an empty one upserts this
                        // result. optString returns an empty string, not null, when amount is
                        // missing.
                        if (codeType.equalsIgnoreCase("PAY_TYPE_MERCHANT") || codeType.equalsIgnoreCase("PAY_TYPE_TRANSFER")
                                || codeType.equalsIgnoreCase("PAY_TYPE_UNION") || codeType.equalsIgnoreCase("PAY_TYPE_STANDARD_PROXY")) {
                            // delete the record of localCacheManager.
                            if (amount != null && !amount.isEmpty()) {
                                MaCacheManager.getInstance(context).delete(scanResult.scanResultString,new MaCacheManager.SimpleCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        Log.i(TAG, "upsert result = " + result);
                                    }
                                });
                            } else {
                                MaCacheManager.getInstance(context).upsert(scanResult1,new MaCacheManager.SimpleCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        Log.i(TAG, "upsert result = " + result);
                                    }
                                });
                            }
                        }
                        AsrIntentManager.getInstance().onParseCodeResult(true);
                        // When the cache already delivered, the success callback and setScanResult
                        // are skipped so the caller is not told twice.
                        if (!isLocalCacheUsed) {
                            if (scanCallBack != null) {
                                String jsonStr = "";
                                org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                                jsonObject1.put("scene",scanResult.scene);
                                boolean isRokid = TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid");
                                boolean useClientIntent = GlobalConfig.getInstance().getConfig("business", "useClientIntent", isRokid);
                                boolean enableClientIntentSaveFile = GlobalConfig.getInstance().getConfig("business", "enableClientIntentSaveFile", Boolean.FALSE);
                                jsonObject1.put("isEnableQuickMode",true);
                                jsonObject1.put("useClientIntent",useClientIntent);
                                jsonObject1.put("enableClientIntentSaveFile",enableClientIntentSaveFile);
                                jsonStr = jsonObject1.toString();

                                scanResult1.extInfo = jsonStr;
                                scanCallBack.onScanSuccess(scanResult1);
                                RemoteLogUtils.onScanStage(2, System.currentTimeMillis());
                            }
                            AsrIntentManager.getInstance().setScanResult(scanResult1);
                        }
                        // Clears any server message so a successful parse triggers no error prompt
                        // in the final block.
                        errMsgOut = "";
                    } else {

                        // getInt throws if errCode is missing, which leads to the 1004 catch path.
                        // errCodeOut starts as the raw server code.
                        int errCode = jsonObject.getInt("errCode");
                        errCodeOut = errCode;
                        BizLogUtil.parseCode(false,String.valueOf(errCode), parseDuration, scanResult.isBle, null,
                                "CNY", resultCode, scanResult.scanResultString, SyncDataManager.isEnableQuickMode);
                        // callBackFail marks a failure as retryable. When no branch changes it,
                        // the callback code is 1004.
                        boolean callBackFail = false;
                        int callBackErrCode = 1004;
                        if (scanCallBack != null) {
                            // Mapping: 58 gives 1007, 61 gives 1006, 2 or an empty item uid gives
                            // 1007, 7 gives retryable 1004, and 64 gives 100564. Any other code
                            // gives retryable 1004, unless resultCode is PAY_RESULT_TRADE_FAIL,
                            // which gives final 100594. 58 and 61 are checked before the item uid.
                            if (errCode == 58) {
                                errCodeOut = 1007;
                                errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100007).getMessage();
                                callBackFail = false;
                                callBackErrCode = errCodeOut;
                            } else if (errCode == 61){
                                errCodeOut = 1006;
                                errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100006).getMessage();
                                callBackFail = false;
                                callBackErrCode = errCodeOut;
                            } else {
                                if (errCode == 2 || TextUtils.isEmpty(JNIInterface.getJAlipayItemUid())) {
                                    errCodeOut = 1007;
                                    errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100007).getMessage();
                                    callBackFail = false;
                                    callBackErrCode = errCodeOut;
                                } else if (errCode == 7) {
                                    errCodeOut = 1004;
                                    errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100004).getMessage();
                                    callBackFail = true;
                                    callBackErrCode = errCodeOut;
                                } else if (errCode == 64) {
                                    // Example: 64 + 100500 = 100564, which is both the reported
                                    // code and the callback code.
                                    errCodeOut = errCode + 100500;
                                    errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut,ErrorCode.Q100564).getMessage();
                                    callBackFail = false;
                                    callBackErrCode = errCodeOut;
                                } else {
                                    // 优先使用服务端返回的错误信息
                                    if (!TextUtils.equals("PAY_RESULT_TRADE_FAIL", resultCode)) {
                                        // The default text is looked up by the raw server code,
                                        // and errCodeOut stays that raw code for the final report,
                                        // while the callback gets 1004.
                                        String defaultMsg = ErrorCode.getErrorCodeByInt(errCode, ErrorCode.Q100500).getMessage();
                                        if (TextUtils.isEmpty(errMsgOut)) {
                                            errMsgOut = defaultMsg;
                                        }
                                        callBackFail = true;
                                        callBackErrCode = 1004;
                                    } else {
                                        errCodeOut = 100594;
                                        String defaultMsg = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100594).getMessage();
                                        if (TextUtils.isEmpty(errMsgOut)) {
                                            errMsgOut = defaultMsg;
                                        }
                                        callBackFail = false;
                                        callBackErrCode = errCodeOut;
                                    }
                                }
                            }

                        } else {
                            // With no callback, the message is cleared, so the final block shows
                            // and reports nothing.
                            errMsgOut = "";
                        }
                        // Retries only on the first attempt with a retryable code. Example:
                        // errCode 7 on the first try queues a second attempt; 7 again calls
                        // onScanFailed(1004).
                        if (needRetry && callBackFail) {
                            // Moving back to SDK_SCAN_END lets the retry's post-parse check take
                            // over delivery again. This is skipped when the cache delivered, so
                            // the cache's state stays.
                            if (!isLocalCacheUsed && GlassStateMachine.getState() == GlobalState.SDK_PARSE_CODE_END) {
                                GlassStateMachine.setState(GlobalState.SDK_SCAN_END);
                            }
                            AlipayExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    doParseCode(scanResult, scanCallBack, outExtInfo,false);
                                }
                            });
                            Log.i(TAG, "parse code retry,errCode = " + errCode);
                            // The return skips the final block, so the first retryable failure
                            // plays no error prompt.
                            return;
                        } else {
                            scanCallBack.onScanFailed(callBackErrCode);
                            // A final failure removes the code's cache entry, so a later scan of
                            // the same code does not hit the cache.
                            MaCacheManager.getInstance(context).delete(scanResult.scanResultString, new MaCacheManager.SimpleCallback<Boolean>() {
                                @Override
                                public void onResult(Boolean result) {
                                    Log.i(TAG, "delete result = " + result);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception from JSON parsing or from the callbacks ends here. It is
                    // logged as 1004, reported to the caller as 1004 and the executor is closed.
                    BizLogUtil.parseCode(false,String.valueOf(1004), parseDuration, scanResult.isBle, null,
                            "CNY", e.getMessage(), scanResult.scanResultString, SyncDataManager.isEnableQuickMode);
                    if (scanCallBack != null) {
                        errCodeOut = 1004;
                        errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100004).getMessage();
                        //解析失败，回调通知并关闭线程池
                        scanCallBack.onScanFailed(1004);
                        AlipayExecutor.close();
                    }
                }

            } else {
                // An empty reply string is logged as 1008 but reported to the caller as 1006.
                BizLogUtil.parseCode(false,"1008", parseDuration, scanResult.isBle, null,
                        "CNY", "result.toString empty", scanResult.scanResultString, SyncDataManager.isEnableQuickMode);
                if (scanCallBack != null) {
                    errCodeOut = 1006;
                    errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100006).getMessage();
                    scanCallBack.onScanFailed(1006);
                    AlipayExecutor.close();
                }
            }


        } else {
            // A null native reply is reported as 1006.
            BizLogUtil.parseCode(false,String.valueOf(1006), parseDuration, scanResult.isBle, null,
                    "CNY", "result empty", scanResult.scanResultString, SyncDataManager.isEnableQuickMode);
            if (scanCallBack != null) {
                errCodeOut = 1006;
                errMsgOut = ErrorCode.getErrorCodeByInt(errCodeOut, ErrorCode.Q100006).getMessage();
                //解析返回空，已关闭线程池，会进行callback通知
                scanCallBack.onScanFailed(1006);
                AlipayExecutor.close();
            }

        }

        // When the cache had already shown a success, the two glass UI types checked here get an
        // error dialog that closes after 3 s and ignores the voice exit command. Every other case
        // speaks the error message instead.
        if (errCodeOut > 0 && !TextUtils.isEmpty(errMsgOut)) {
            Log.e(TAG, "errCodeOut=" + errCodeOut + ", errMsgOut=" + errMsgOut);
            if (isLocalCacheUsed) {
                if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
                    NormalEventData data = new NormalEventData();
                    data.setMessage("出了点问题");
                    data.setSubMessage(context.getString(R.string.please_use_alipay));
                    data.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
                    data.setAutoExitTimeInSeconds(3);
                    data.setIgnoreCommandExit(true);
                    GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, data);
                } else {
                    TTSEventData data = new TTSEventData();
                    data.setVoiceMsg(errMsgOut);
                    data.setErrMsg(true);
                    GlassStateMachine.pushEvent(EventState.TTS_EVENT, data);
                }
            } else {
                TTSEventData data = new TTSEventData();
                data.setVoiceMsg(errMsgOut);
                data.setErrMsg(true);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, data);
            }
            RemoteLogUtils.reportScanFail(errCodeOut + "", errMsgOut);
        }

    }

    /**
     * 演示模式处理
     */
    private static boolean handleDemoMode(ScanResult scanResult, ScanCallBack scanCallBack,
            long scanDuration) {
        // Returns true when it has answered the scan itself. That happens when demo mode is
        // already on and the code is non-empty, or when the code exactly matches a DEMO_CODE_VAL
        // entry. The canned result has no amount, and no parse or cache step runs.
        if (!TextUtils.isEmpty(scanResult.scanResultString) && GlassSDKImpl.sIsDemoMode) {
            AlipayScanResult scanResult1 = new AlipayScanResult();
            scanResult1.shopName = "支付宝模拟小店";
            scanResult1.logo = "https://mdn.alipayobjects"
                    + ".com/portal_rxpjmq/afts/img/A*vyjyTrst54kAAAAANJAAAAgAAQAAAQ/original";
            scanResult1.transCurrency = "CNY";
            scanResult1.transCurrencyName = "人民币";
            RemoteLogUtils.onScanStage(2, System.currentTimeMillis());
            scanCallBack.onScanSuccess(scanResult1);
            BizLogUtil.scanResult(true, scanDuration, null, scanResult.isBle, GlassSDKImpl.sIsDemoMode, scanResult.scanResultString, null);
            AsrIntentManager.getInstance().setScanResult(scanResult1);
            AsrIntentManager.getInstance().onParseCodeResult(true);
            return true;
        }
        // This only runs when demo mode is off or the code is empty. An empty or null string
        // matches no entry, so the method returns false.
        for (int i = 0; i < DEMO_CODE_VAL.length; i++) {
            if (TextUtils.equals(scanResult.scanResultString, DEMO_CODE_VAL[i])) {
                // Turns the global demo flag on. Nothing in this class turns it off, so later
                // scans take the first branch.
                GlassSDKImpl.sIsDemoMode = true;
                DemoMode.getInstance().updateState("STEP_GLASS_SCAN_SUCCESS");
                AlipayScanResult scanResult1 = new AlipayScanResult();
                scanResult1.shopName = "支付宝模拟小店";
                scanResult1.logo = "https://mdn.alipayobjects"
                        + ".com/portal_rxpjmq/afts/img/A*vyjyTrst54kAAAAANJAAAAgAAQAAAQ/original";
                scanResult1.transCurrency = "CNY";
                scanResult1.transCurrencyName = "人民币";
                RemoteLogUtils.onScanStage(2, System.currentTimeMillis());
                scanCallBack.onScanSuccess(scanResult1);
                BizLogUtil.scanResult(true, scanDuration, null, scanResult.isBle, GlassSDKImpl.sIsDemoMode, scanResult.scanResultString, null);
                AsrIntentManager.getInstance().setScanResult(scanResult1);
                AsrIntentManager.getInstance().onParseCodeResult(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while a hint task is pending. The first hint plays 500 ms after the post.
     */
    public static void startVoiceTask() {
        try {
            if (isVoiceTaskRunning) {
                Log.d(TAG, "startVoiceTask: task is already running, ignore");
                return;
            }

            // Reads device metadata through the SDK singleton. An exception here goes to the catch
            // below, which leaves the task unposted and the flag false, so a later call can try
            // again.
            AlipayGlassSdk alipayGlassSdk = AlipayGlassSdk.getInstance(WatchApp.get());
            GlassMetaInfo metaInfo = alipayGlassSdk.getGlassSDKImpl().getMetaInfo();
            String isvName = metaInfo.getIsvName();
            "xiaomi".equalsIgnoreCase(isvName);

            // The flag is set before posting, so a second call made after this point returns
            // early.
            isVoiceTaskRunning = true;
            ThreadUtils.getBackgroundHandler().postDelayed(mRepatedHintTask, 500);
            Log.d(TAG, "startVoiceTask posted with delay: " + 500);
        } catch (Exception e) {
            Log.e(TAG, "startVoiceTask error:" + e.getMessage());
            isVoiceTaskRunning = false;
        }
    }

    /**
     * Does nothing when the flag is false, including after the task has ended itself, since those
     * exit paths clear the flag too.
     */
    public static void clearVoiceTask() {
        if (!isVoiceTaskRunning) {
            Log.d(TAG, "clearVoiceTask: task is not running, ignore");
            return;
        }
        // Removes a pending run of the task. A run already in progress is not stopped by this
        // call, but it checks the scan state and stop flag before playing.
        ThreadUtils.getBackgroundHandler().removeCallbacks(mRepatedHintTask);
        isVoiceTaskRunning = false;
        Log.d(TAG, "clearVoiceTask removeCallbacks called");
    }

}
