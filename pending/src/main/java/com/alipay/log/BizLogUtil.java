/*
 * Static recorder for the glasses payment flow. Each method submits a named event through
 * InsideLogUtil, and the pay-flow steps also feed the shared PayStateReport. The elapsed-time
 * fields hold SystemClock.elapsedRealtime marks that one step sets and a later step reads.
 * scanCode feeds startPay, confirmPay feeds payResult, and parseCode seeds the voice-input mark
 * used by the intent and verify durations. A zero mark means not yet set. reset clears the marks
 * and the report between flows. Failed results become exit events whose reason is derived from the
 * step or error code.
 */
package com.alipay.log;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.glass.SyncDataManager;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.util.GlobalThis;
import com.alipay.util.MiscUtil;

import java.util.Map;

public class BizLogUtil {
    /**
     * Reasons passed to exit; the constant's name() is what gets logged and reported.
     */
    public enum ExitReason {
        NON_NETWORK,
        WSS_TIMEOUT,
        WSS_ERROR,
        SN_EMPTY,
        CAMERA_ERROR,
        SCAN_CODE_ERROR,
        PARSE_CODE_ERROR,
        SCAN_CODE_CANCEL,
        VERIFY_IDENTITY_ERROR,
        INTENT_EXIT,
        NO_CB,
        PAY_ERROR,
        DOUBLE_CLICK,
        TIMEOUT,
        BY_OUTSIDE,
        AMOUNT_UPGRADE_FAIL,
        PAY_SUCCESS;
    }

    public synchronized static void startPay(String amount, boolean isBle) {
        // With no scanCode mark there is no start time, so nothing is logged.
        if (startPayTime == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startPayTime;
        // The plain start_alipay event fires only for a non-BLE start with no amount. Any BLE
        // start, or any start with an amount, uses start_alipay_with_amount, and the amount may
        // then be empty.
        if (TextUtils.isEmpty(amount) && !isBle) {
            InsideLogUtil.submitEvent("start_alipay", String.valueOf(duration), String.valueOf(isBle));
        } else {
            InsideLogUtil.submitEvent("start_alipay_with_amount", amount, String.valueOf(duration), String.valueOf(isBle));
        }
    }

    private static final String TAG = "BizLogUtil";

    /**
     * Wall-clock milliseconds of the last alive report, used by reportActive for throttling. It
     * starts at 0, so the first call always reports.
     */
    private static long latestActiveTime;
    /**
     * Current session id, set by startSession or startBinding and cleared only by endSession;
     * reset leaves it alone.
     */
    private static String bizToken;
    public static long createWssTime;
    public static long startPayTime;
    public static long userVoiceInputTime;
    public static long viProcessStageTime;
    public static long intentProcessStageTime;
    public static long confirmPayTime;
    public static PayStateReport payReport = new PayStateReport();


    /**
     * Set when an intent or verify result arrives while the report is in VOICE_STAGE. It is
     * cleared by a successful parseCode and by reset, and is passed along with an exit from
     * VOICE_STAGE.
     */
    private static boolean voiceStageHasVoice = false;

    /**
     * Last verify result enum recorded by verifyIdentityResultIgnoreSkip, used by exit as ext for
     * the VERIFY_IDENTITY_ERROR reason.
     */
    private static String finalVerifyResult = null;

    private static String mConnectDeviceOs = "";

    public static void exit(String stage, ExitReason reason) {
        exit(stage, reason, null);
    }


    public static void exit(String stage, ExitReason reason, String ext) {
        // The exit event is logged with the caller's ext before any substitution, so only the
        // report call below can receive finalVerifyResult.
        InsideLogUtil.submitEvent("exit", stage, reason.name(), ext);
        if (reason.name() == "VERIFY_IDENTITY_ERROR") {
            ext = finalVerifyResult;
        }
        if (payReport.getCurState().name() == "VOICE_STAGE") {
            payReport.exit(stage, reason, ext, String.valueOf(voiceStageHasVoice));
        } else {
            payReport.exit(stage, reason, ext, null);
        }

    }

    public static void bindResult(boolean result, String code) {
        InsideLogUtil.submitEvent("bindResult", String.valueOf(result), code);
    }

    public static void confirmAmountIntent(String amount) {
        long beginTime = intentProcessStageTime;
        // Duration runs from the previous intent mark, or from the voice input mark if no intent
        // has been marked yet; with neither set, nothing is logged. Example: input at 10000 ms and
        // a first intent at 12500 logs 2500, then moves the mark to 12500.
        if (beginTime != 0 || userVoiceInputTime != 0) {
            long duration = SystemClock.elapsedRealtime() - (beginTime == 0 ? userVoiceInputTime : intentProcessStageTime);
            intentProcessStageTime = SystemClock.elapsedRealtime();
            InsideLogUtil.submitEvent("confirm_amount_intent", amount, String.valueOf(duration));
        }
    }

    @Deprecated
    public static void confirmAmountVerifyIdentity(boolean success, long duration) {
        InsideLogUtil.submitEvent("confirm_amount_verifyIdentity", String.valueOf(success), String.valueOf(duration));
    }

    public static void confirmPay(String amount, String payCurrency) {
        confirmPayTime = SystemClock.elapsedRealtime();
        // Measured from userVoiceInputTime; while that mark is 0 the value is the whole
        // elapsedRealtime since boot.
        long duration = SystemClock.elapsedRealtime() - userVoiceInputTime;
        InsideLogUtil.submitEvent("confirm_pay", amount, payCurrency, String.valueOf(SyncDataManager.isEnableQuickMode));
        payReport.confirmPay(true, amount, payCurrency, duration, SyncDataManager.isEnableQuickMode);
    }

    public static void confirmPayIntent(boolean isClientIntent) {
        long beginTime = intentProcessStageTime;
        if (beginTime != 0 || userVoiceInputTime != 0) {
            long duration = SystemClock.elapsedRealtime() - (beginTime == 0 ? userVoiceInputTime : intentProcessStageTime);
            intentProcessStageTime = SystemClock.elapsedRealtime();
            InsideLogUtil.submitEvent("confirm_pay_intent", String.valueOf(duration), String.valueOf(isClientIntent));
        }
    }

    @Deprecated
    public static void confirmPayVerifyIdentity(boolean success, long duration) {
        InsideLogUtil.submitEvent("confirm_pay_verifyIdentity", String.valueOf(success), String.valueOf(duration));
    }

    public static void createWssResult(boolean success, String sessionId) {
        long duration = SystemClock.elapsedRealtime() - createWssTime;
        InsideLogUtil.submitEvent("wss", String.valueOf(success), sessionId, String.valueOf(duration));
    }

    public static void endSession() {
        bizToken = null;
    }

    public static void exitPayIntent(boolean isClientIntent) {
        InsideLogUtil.submitEvent("exit_pay_intent", String.valueOf(isClientIntent));
        // Logs the intent first, then an INTENT_EXIT under the current global state name.
        exit(GlassStateMachine.getState().name(), ExitReason.INTENT_EXIT);
    }

    public static void getBindCode(boolean result, String bindCode, String reason) {
        InsideLogUtil.submitEvent("getBindCode", String.valueOf(result), bindCode, reason);
    }

    public static String getSessionId() {
        return bizToken;
    }

    public static void initSDK(Map<String, Object> extInfo) {
        // extInfo is flattened to a JSON string.
        InsideLogUtil.submitEvent("initSDk", null, null, null,
                new Pair<>("extInfo", JSON.toJSONString(extInfo)));
    }

    public static void intentIgnoreSkip(String action, String state, String content) {
        if (payReport.getCurState() == PayStateReport.PayInfoState.VOICE_STAGE) {
            voiceStageHasVoice = true;
        }
        InsideLogUtil.submitEvent("intentIgnoreSkip", action, state, null, new Pair<>("content", content));
    }

    @Deprecated
    public static void modifyAmountVerifyIdentity(boolean success, long duration) {
        InsideLogUtil.submitEvent("modify_amount_verifyIdentity", String.valueOf(success), String.valueOf(duration));
    }

    public static void onGetBindingSchemeSuccess(String scheme, String token) {
        InsideLogUtil.submitEvent("onGetBindingSchemeSuccess", scheme, token);
    }

    public static void parseCode(boolean success, String errCode, long duration, boolean isBle, String amount, String currency, String resultCode, String codeTypeVal, boolean quickMode) {
        // The first parse of a flow marks the voice-input start that later intent, confirm and
        // verify durations measure from; later parses keep that mark.
        if (userVoiceInputTime == 0) {
            userVoiceInputTime = SystemClock.elapsedRealtime();
        }
        InsideLogUtil.submitEvent("parse_code", String.valueOf(success), errCode, String.valueOf(duration),
                new Pair<>("isBle", String.valueOf(isBle)), new Pair<>("amount", amount),
                new Pair<>("currency", currency), new Pair<>("resultCode", resultCode),
                new Pair<>("codeTypeVal", codeTypeVal),
                new Pair<>("quickMode", String.valueOf(quickMode)));
        // The report gets the channel as the text ble or qr.
        payReport.parseCode(success, errCode, String.valueOf(duration), isBle ? "ble" : "qr", amount, currency, resultCode, quickMode);
        if (!success) {
            exit(GlassStateMachine.getState().name(), ExitReason.PARSE_CODE_ERROR);
        } else {
            // A successful parse starts a fresh voice stage with no voice heard yet.
            voiceStageHasVoice = false;
        }
    }

    public static void payResult(boolean success, String errCode, String tradeNo, String amount, String currency, String resultCode, String extInfo) {
        long duration = SystemClock.elapsedRealtime() - confirmPayTime;
        // Consumes the confirmPay mark, so the next payResult needs a new confirmPay to measure
        // from.
        confirmPayTime = 0;
        InsideLogUtil.submitEvent("pay_result", String.valueOf(success), String.valueOf(duration), errCode,
                new Pair<>("tradeNo", tradeNo), new Pair<>("currency", currency),
                new Pair<>("resultCode", resultCode), new Pair<>("extInfo", extInfo));
        payReport.payResult(success, duration, errCode, tradeNo, amount, currency, resultCode);
        if (!success) {
            // Maps known error codes to exit reasons. 4063 also logs a failed verify step before
            // exiting, Q100565 logs no exit, and any other code is a PAY_ERROR that carries the
            // code as ext. A null errCode here throws NullPointerException at the switch.
            switch (errCode) {
                case "1003":
                    exit(GlassStateMachine.getState().name(), ExitReason.NON_NETWORK);
                    break;
                case "3000":
                    exit(GlassStateMachine.getState().name(), ExitReason.NO_CB);
                    break;
                case "4063":
                    verifyIdentityDuration("false", "PAY_RESULT");
                    exit(GlassStateMachine.getState().name(), ExitReason.VERIFY_IDENTITY_ERROR);
                    break;
                case "Q100565":
                    // no exit is reported for this code
                    break;
                default:
                    exit(GlassStateMachine.getState().name(), ExitReason.PAY_ERROR, errCode);
                    break;
            }
        } else {
            // A success only updates the report with PAY_SUCCESS; no exit event is submitted.
            payReport.exit(GlassStateMachine.getState().name(), ExitReason.PAY_SUCCESS, null, null);
        }
    }

    public static void reportActive() {

        long currentTimeMillis = System.currentTimeMillis();

        // Example: a last report at 23:30 followed by a call at 00:10 still reports, because the
        // Asia/Shanghai day changed even though only 40 minutes passed.
        boolean sameDay = MiscUtil.isSameDay(currentTimeMillis, latestActiveTime, "Asia/Shanghai");
        // report at most once every two hours within the same day
        if(currentTimeMillis - latestActiveTime >= 7200000 || !sameDay) {
            // The mark is updated before bind status and meta info are read, so a failure in those
            // reads still throttles the next call.
            latestActiveTime = currentTimeMillis;
            boolean bindStatus = JNIInterface.getBindStatus();
            GlassMetaInfo info = AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().getMetaInfo();
            InsideLogUtil.submitEvent("alive", String.valueOf(bindStatus), info.getGlassApdidToken());
        }
    }

    public static void reportIntent(String intentAction, String amount, String replayContent) {
        payReport.intent(intentAction, amount, replayContent);
    }

    public static void reportRpc(String operationType, boolean success, long duration, String content) {
        // Success is encoded as 1 or 0.
        InsideLogUtil.submitEvent("reportRpc", operationType, success ? "1" : "0", String.valueOf(duration),
                new Pair("content", content));
    }

    public static void reportScanStart(boolean launchByArouse, String amount, String arouseText, boolean launchQuick) {
        InsideLogUtil.submitEvent("active", String.valueOf(JNIInterface.getBindStatus()), String.valueOf(launchByArouse), arouseText,
                new Pair("launchQuick", String.valueOf(launchQuick)));
        // Opens the report for a new flow, recording whether it was launched by arousal and in
        // quick mode.
        payReport.start(launchByArouse, amount, launchQuick);
    }

    public static void reportTTS(String text) {
        InsideLogUtil.submitEvent("reportTTS", text);
    }

    public static void reportWebsync(String content) {

        InsideLogUtil.submitEvent("reportWebsync", null, null, null,
                new Pair("content", content));
    }


    /**
     * Clears the per-flow marks, flags and report; bizToken and latestActiveTime survive.
     */
    public static void reset() {
        createWssTime = 0;
        startPayTime = 0;
        userVoiceInputTime = 0;
        viProcessStageTime = 0;
        intentProcessStageTime = 0;
        confirmPayTime = 0;
        finalVerifyResult = null;
        voiceStageHasVoice = false;
        mConnectDeviceOs = "";
        payReport.reset();
    }

    public static void scanCancel(long duration) {
        InsideLogUtil.submitEvent("scan_cancel", String.valueOf(duration));
        // No cancel exit is logged once the SDK has already reached pay end or exit.
        if (GlassStateMachine.getState() != GlobalState.SDK_PAY_END &&
                GlassStateMachine.getState() != GlobalState.SDK_EXIT) {
            exit(GlassStateMachine.getState().name(), ExitReason.SCAN_CODE_CANCEL);
        }
    }

    public static void scanCode() {
        // Marks the pay start that startPay measures from.
        startPayTime = SystemClock.elapsedRealtime();
        InsideLogUtil.submitEvent("scan_code");

    }

    public static void scanProcess(String processType, long timeMsFromStartScan, String extMsg) {
        InsideLogUtil.submitEvent("scan_process", processType, String.valueOf(timeMsFromStartScan), extMsg);
    }

    public static void scanResult(boolean success, long duration, String errCode,
                                  boolean isBle, boolean isDemo, String value, String failReason) {
        // Uses the behavior logger builder instead of submitEvent. success and duration go to
        // param1 and param2, and errCode goes to param3, where null becomes the text null. An
        // empty value or failReason is left out.
        AlipayLoggerFactory.getBehaviorLogger().add("scan_result")
                .param(BaseLogger.KEY_PARAM1, success+"")
                .param(BaseLogger.KEY_PARAM2, String.valueOf(duration))
                .param3(errCode+"")
                .param("isBle", String.valueOf(isBle))
                .param("isDemo", String.valueOf(isDemo))
                .param4(value)
                .param5(failReason)
                .submit();

        payReport.scanResult(success, errCode, String.valueOf(duration),
                isBle ? "ble" : "qr", isDemo, value, failReason);
        if (!success) {
            exit(GlassStateMachine.getState().name(), ExitReason.SCAN_CODE_ERROR, errCode);
        }
    }

    public static void setConnectDeviceOs(String connectDeviceOs) {
        mConnectDeviceOs = connectDeviceOs;
        payReport.setConnectDeviceOs(connectDeviceOs);
    }

    public static void startBinding(String bindSession, boolean skipVoiceVi) {
        // Binding sessions get a b_ prefix, e.g. session 42 becomes b_42.
        startSession("b_" + bindSession);
        InsideLogUtil.submitEvent("start_binding", String.valueOf(skipVoiceVi));
    }

    public static void startRecording(String token) {
        InsideLogUtil.submitEvent("startRecording", token);
    }

    public static void startSession(String sessionId) {
        bizToken = sessionId;
    }

    public static void stopRecording() {
        InsideLogUtil.submitEvent("stopRecording");
    }

    public static void unbind(boolean result) {
        InsideLogUtil.submitEvent("unbind", String.valueOf(result));
    }

    public static void verifyBehindPay(String result, String currentStep, String state) {
        long tmpTime = SystemClock.elapsedRealtime();
        // Same mark scheme as the intent durations, but on viProcessStageTime, which is shared
        // with verifyIdentityDuration. A null result throws NullPointerException at toLowerCase
        // once either mark is set.
        if (viProcessStageTime != 0 || userVoiceInputTime != 0) {
            long duration = tmpTime - (viProcessStageTime == 0 ? userVoiceInputTime : viProcessStageTime);
            viProcessStageTime = tmpTime;
            InsideLogUtil.submitEvent("verifyBehindPay", result.toLowerCase(), String.valueOf(duration), currentStep,
                    new Pair<>("state", state));
        }
    }

    public static void verifyIdentityDuration(String result, String currentStep) {
        long tmpTime = SystemClock.elapsedRealtime();
        // Example: voice input at 5000 ms and a verify at 8000 logs 3000; a second verify at 9000
        // logs 1000 from the moved mark.
        if (viProcessStageTime != 0 || userVoiceInputTime != 0) {
            long viDuration = tmpTime - (viProcessStageTime == 0 ? userVoiceInputTime : viProcessStageTime);
            viProcessStageTime = tmpTime;
            InsideLogUtil.submitEvent("verifyIdentity_duration", result.toLowerCase(), String.valueOf(viDuration), currentStep);
            payReport.verify(result.toLowerCase(), currentStep);
        }
    }

    public static void verifyIdentityResultIgnoreSkip(boolean result, String currentStep, String verifyResultEnum, String content) {
        // Counts as voice heard if it arrives while the report is in VOICE_STAGE.
        if (payReport.getCurState() == PayStateReport.PayInfoState.VOICE_STAGE) {
            voiceStageHasVoice = true;
        }
        // Kept for a later exit with VERIFY_IDENTITY_ERROR, which reports it in place of the
        // caller's ext.
        finalVerifyResult = verifyResultEnum;

        InsideLogUtil.submitEvent("verifyIdentity_result_ignoreSkip", String.valueOf(result), currentStep, verifyResultEnum,
                new Pair<>("content", content));
    }


}
