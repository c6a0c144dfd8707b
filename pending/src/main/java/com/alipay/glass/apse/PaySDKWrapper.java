/*
 * Bridges a paired phone and glasses for a payment flow. On the glasses, handleApiCommand runs
 * commands such as initSDK, scanpay, startBinding or getCustomInfo, and each result goes back
 * through the stored GlassSDKCallback's sendDeviceLink as a JSON envelope of action and params. On
 * the other side, handleCallbackCommand routes those actions to callbacks looked up by command
 * name in CmdSessionManager. payOnGateDataReceived parses incoming envelopes and, for actions it
 * does not handle itself, picks between the two dispatchers by whether the SDK runs on glasses.
 * Scan-and-pay parameters live in the static sScanPayParams map, which parseScanPayParams rebuilds
 * and which doScanPay and queryPayInitAsrIntent read, partly from worker threads.
 * paySdkWrapperInit must run before any method that touches the meta info, context or callback.
 */
package com.alipay.glass.apse;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.InnerScanApi.ScanBackFlowManager;
import com.alipay.InnerScanApi.ScanResult;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayIntentionRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayIntentionResponse;
import com.alipay.android.clientintent.GlassClientIntentCallback;
import com.alipay.android.clientintent.GlassClientIntentManager;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassaudio.api.SessionIdGenerator;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.GlassSceneData;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.NetWorkReqMessage;
import com.alipay.api.NetWorkResMessage;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.api.helper.AlipayBindingHelper;
import com.alipay.api.helper.AlipayPayHelper;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.coffee.mgr.CoffeeHelper;
import com.alipay.glass.DemoMode;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.GlassRpcManager;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.AmountEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.stream.StreamCmd;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.glass.ui.voice.GlassVoiceMgr;
import com.alipay.glass.ui.voice.SoundManager;
import com.alipay.log.AlipayLoggerFactory;
import com.alipay.log.BizLogUtil;
import com.alipay.log.InsideLogUtil;
import com.alipay.log.PayStateReport;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.GStringUtils;
import com.alipay.util.GlobalThis;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.watch.common.utils.SystemProperties;
import com.alipay.zoloz.common.app.AppInfo;
import com.alipay.zoloz.common.utils.MD5Utils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class PaySDKWrapper {
    private static final String TAG = "PaySDKWrapper";

    /**
     * Set by paySdkWrapperInit. parseScanPayParams writes the bisToken into it and docommand reads
     * the job operate type. The doInitSDKEnd and updateGlassData paths overwrite the token,
     * version and session fields with values from the peer.
     */
    private GlassMetaInfo mMetaInfo;

    private Context mContext;
    /**
     * Held statically and set by paySdkWrapperInit. Every outbound envelope in this class goes
     * through its sendDeviceLink, so it must be set before any of those paths run or they throw
     * NullPointerException.
     */
    private static GlassSDKCallback mGlassCallback;

    /**
     * Parameters of the current scan-and-pay run. parseScanPayParams replaces it with a fresh map,
     * or clears it in place on empty input, so a reference taken before a replacement keeps seeing
     * the old contents.
     */
    private static Map<String, Object> sScanPayParams = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so puts or removals by a caller change what
     * queryPayInitAsrIntent and doScanPay later read.
     */
    public static Map<String, Object> getScanParams() {
        return sScanPayParams;
    }

    private static volatile PaySDKWrapper manager;

    /**
     * Double-checked locking: the volatile field makes an instance built inside the lock visible
     * to threads that take the unlocked fast path.
     */
    public static PaySDKWrapper getInstance() {
        if (manager == null) {
            synchronized (PaySDKWrapper.class) {
                if (manager == null) {
                    manager = new PaySDKWrapper();
                }
            }
        }
        return manager;
    }

    /**
     * Must be called before the other instance methods, which read these three fields without null
     * checks.
     */
    public void paySdkWrapperInit(Context context, GlassMetaInfo glassMetaInfo, GlassSDKCallback defGlassCallback) {
        this.mMetaInfo = glassMetaInfo;
        this.mGlassCallback = defGlassCallback;
        this.mContext = context;
        Log.i(TAG, "paySdkWrapperInit, callback="+mGlassCallback);
    }


    /**
     * Business type stamped on every DeviceRequireData this class sends, whatever the action.
     */
    public static final String BIZ_TYPE_PAY = "PaySDK";

    /**
     * These values name actions that payOnGateDataReceived matches, but its switch uses the same
     * string literals rather than these constants, so changing a value here does not change
     * dispatch.
     */
    public static final String ACTION_CLIENT_INTENT_DATA = "clientIntentData";
    public static final String ACTION_WEBSYNC_DOWNDATA = "webSyncDownData";
    public static final String ACTION_WSS_DOWNDATA = "wssDownData";
    public static final String ACTION_PHONE_LOG = "phoneLog";
    public static final String ACTION_UPDATE_GLASSDATA_FROM_PHONE = "updateGlassData";
    public static final String ACTION_UPDATE_PHONEDATA_FROM_GLASS = "updatePhoneData";
    public static final String ACTION_UPDATE_COFFEE_NOTICE_STATUS = "updateCoffeeNoticeStatus";
    /**
     * Builds an intention request from the shared scan parameters and sends it through the network
     * agent under the command COMMAND_QUERY_INIT_INTENTION, blocking until sendMessage returns.
     * Returns null without sending when there is no PAY_INIT_ASR text, and null when the agent
     * gives no response or no params. When PAY_INIT_AMOUNT is present, the parsed response is
     * returned without intent handling; otherwise parsePayInitAsrIntent may set the amount first.
     */
    public GlassPayIntentionResponse queryPayInitAsrIntent() {
        Map<String, String> extInfo = new HashMap<>();
        GlassPayIntentionRequest request = new GlassPayIntentionRequest();
        request.extInfo = extInfo;
        // mMetaInfo must already be set by paySdkWrapperInit, or this line throws
        // NullPointerException.
        request.deviceBrand = mMetaInfo.getIsvName();

        Map<String, Object> scanPayParams = PaySDKWrapper.getScanParams();
        // The cast assumes the value was stored as a String; any other type throws
        // ClassCastException.
        if (scanPayParams.containsKey(PAY_INIT_ASR)) {
            request.asrText = (String)scanPayParams.get(PAY_INIT_ASR);
        }
        // Location and scene are copied only when present, so extInfo carries only the keys the
        // caller supplied. locationLat and locationLnt are renamed to latitude and longitude on
        // the way.
        if (scanPayParams.containsKey("locationLat")) {
            extInfo.put("latitude", (String)scanPayParams.get("locationLat"));
        }
        if (scanPayParams.containsKey("locationLnt")) {
            extInfo.put("longitude", (String)scanPayParams.get("locationLnt"));
        }
        if (scanPayParams.containsKey("coordType")) {
            extInfo.put("coordType", (String)scanPayParams.get("coordType"));
        }
        if (scanPayParams.containsKey("scene")) {
            extInfo.put("scene", (String)scanPayParams.get("scene"));
        }
        // Fixed intention marker sent with every request regardless of scene.
        extInfo.put("AI_GLASS_INTENTION", "PAY_ASR_GLASS_DEFINE");

        // Device tokens are fetched before the asrText check below, so this lookup runs even when
        // the method then returns null.
        IGlassAPDID.TokenResultWrap tokenResultWrap = ApdidSecureManager.getInstance().getTokenResultWrap(mContext);
        extInfo.put("apdidToken", tokenResultWrap.apdidToken);
        extInfo.put("utdId", tokenResultWrap.utdid);
        extInfo.put("umidToken", tokenResultWrap.umidToken);

        // Empty or missing spoken text ends the query here with null. Both callers in doScanPay
        // ignore the return value, so in that case nothing is sent and nothing further happens.
        if (TextUtils.isEmpty(request.asrText)) {
            return null;
        }
        // User id and tid come from the native interface. traceid and bizSession both reuse the
        // bisToken that parseScanPayParams stored.
        request.userId = JNIInterface.getJAlipayItemUid();
        request.tid = JNIInterface.getJAlipayItemTid();
        request.traceid = mMetaInfo.getBisToken();
        request.bizSession = mMetaInfo.getBisToken();
        request.bizTid = mMetaInfo.getDeviceSn();

        // The request is serialized into a string and nested under payload, so the outer params is
        // JSON whose payload field is itself JSON text.
        String spayLoad = JSON.toJSONString(request);
        JSONObject actionObj = new JSONObject();
        actionObj.put("command", "COMMAND_QUERY_INIT_INTENTION");
        actionObj.put("payload", spayLoad);
        NetWorkReqMessage netWorkReqMessage = new NetWorkReqMessage();
        netWorkReqMessage.params = actionObj.toJSONString();
        Log.i(TAG, "queryPayInitAsrIntent request="+netWorkReqMessage.params);
        NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance().getNetWorkInterface().sendMessage(netWorkReqMessage);
        GlassPayIntentionResponse glassPayIntentionResponse = null;
        if ((netWorkResMessage != null) && (netWorkResMessage.params != null)) {
            Log.i(TAG, "queryPayInitAsrIntent glassPayIntentionResponse="+netWorkResMessage.params);
            glassPayIntentionResponse = JSON.parseObject(netWorkResMessage.params, GlassPayIntentionResponse.class);
            // With a preset amount the intention is not parsed, so setAmount is not triggered by
            // this response.
            if (scanPayParams.containsKey(PAY_INIT_AMOUNT)) {
                return glassPayIntentionResponse;
            }
            // The response is serialized back to text because parsePayInitAsrIntent takes JSON
            // text, which it then parses into the same type again.
            parsePayInitAsrIntent(request, JSON.toJSONString(glassPayIntentionResponse));
        } else {
            Log.w(TAG, "queryPayInitAsrIntent but null netWorkResMessage");
        }
        return glassPayIntentionResponse;
    }

    /**
     * Reads a response whose intention is JSON text holding a content field that is itself JSON
     * text. Example: intention
     * {"content":"{\"intentAction\":\"confirm_amount\",\"amount\":\"12.5\"}"} logs the pair and
     * calls setAmount with 12.5, while any other intentAction is only logged. Missing keys return
     * quietly, and every exception, including one from a null businessInfo, is caught and logged.
     */
    public void parsePayInitAsrIntent(GlassPayIntentionRequest glassPayIntentionRequest, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            GlassPayIntentionResponse payInitRes = JSON.parseObject(data, GlassPayIntentionResponse.class);
            if (!TextUtils.isEmpty(payInitRes.intention) ) {
                JSONObject intentionObj = JSON.parseObject(payInitRes.intention);
                if (intentionObj == null || !intentionObj.containsKey("content")) {
                    return;
                }
                JSONObject businessInfo = JSON.parseObject(intentionObj.getString("content"));
                if (!businessInfo.containsKey("intentAction")) {
                    return;
                }
                String intentionAction = businessInfo.getString("intentAction");
                String amount = businessInfo.getString("amount");
                Log.i(TAG, "parsePayInitAsrIntent="+payInitRes.intention+", amount="+amount);
                AlipayLoggerFactory.getBehaviorLogger().add("parsePayInitAsrIntent")
                        .param("param1", glassPayIntentionRequest.asrText)
                        .param("param2", intentionAction)
                        .param("param3", amount)
                        .submit();
                if (TextUtils.equals(intentionAction, "confirm_amount")) {
                    setAmount(amount);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Validates the spoken amount as CNY and acts on three outcomes. Below the minimum pushes a
     * TTS event that quotes the amount. Above the maximum pushes a TTS event whose message is the
     * fixed text 1000. A valid amount is passed to AsrIntentManager. Any other validity result
     * takes no action at all.
     */
    private void setAmount(String amount) {
        GStringUtils.PayAmountValidity amountValid = GStringUtils.checkAmountValidityRange(amount, "CNY");
        // 金额低于下限
        if (amountValid == GStringUtils.PayAmountValidity.INVALID_BELOW_MIN) {
            TTSEventData eventData = new TTSEventData();
            eventData.setPriority(1);
            eventData.setVoiceEnum(GlassVoiceEnum.GV_AMOUNT_NEED_ABOVE_O);
            eventData.setVoiceMsg(amount);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
            // 超过限额
        } else if (amountValid == GStringUtils.PayAmountValidity.VALID_EXCEED_MAX) {
            TTSEventData eventData = new TTSEventData();
            eventData.setPriority(1);
            eventData.setVoiceEnum(GlassVoiceEnum.GV_AMOUNT_EXCEED_MAX_LIMIT);
            eventData.setVoiceMsg(String.valueOf(1000));
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
        } else if (amountValid == GStringUtils.PayAmountValidity.VALID) {
            AsrIntentManager.getInstance().setAmount(amount);
        }
    }

    /**
     * Same value that parseScanPayParams returns when it handles an existing order; doScanPay
     * compares against the literal 1 rather than this constant.
     */
    public static final int KEY_HAS_CREATEORDER_SAY_PAY = 1;
    /**
     * Keys read from the shared scan parameters. PAY_INIT_ASR holds the spoken text sent for
     * intent parsing, and the mere presence of PAY_INIT_AMOUNT makes queryPayInitAsrIntent skip
     * intent parsing.
     */
    public static final String PAY_INIT_ASR = "PAY_INIT_ASR";
    public static final String PAY_INIT_AMOUNT = "PAY_INIT_AMOUNT";
    public static final String PAY_INIT_ASR_INTENTION = "PAY_INIT_ASR_INTENTION";
    /**
     *
     * @return 1 when an existing order is handled directly, otherwise 0
     */
    public static int parseScanPayParams(Map<String, Object> params) {
        // Rebuilds the shared parameters from params, overlaid by a JSON map from global config,
        // then stores the bisToken and the optional flags. On the glasses, input carrying tradeNo
        // or orderStr is acted on at once and 1 is returned; every other path returns 0. Requires
        // paySdkWrapperInit to have run, since mMetaInfo is written through the singleton.
        Log.i(TAG, "parseScanPayParams params="+params);
        // Null or empty input clears the shared map in place and returns 0, leaving the bisToken
        // and the flags as they were.
        if ((params == null) || params.isEmpty()) {
            // reset value
            sScanPayParams.clear();
            return 0;
        }

        // A mock location setting of 1, 2 or 3 overwrites the coordinates in the caller's own map
        // before it is copied, so the caller sees that change too. Any other setting leaves the
        // coordinates alone.
        String slocation = CoffeeHelper.mockLocation();
        if (TextUtils.equals(slocation, "1")) {
            params.put("locationLat",  "39.982172");
            params.put("locationLnt", "116.393157");
        } else if (TextUtils.equals(slocation, "2")) {
            params.put("locationLat",  "40.022339");
            params.put("locationLnt", "116.661803");
        } else if (TextUtils.equals(slocation, "3")) {
            params.put("locationLat",  "40.248899");
            params.put("locationLnt", "90.27165");
        }

        // The copy keeps the removals below from touching the caller's map. Config values are
        // applied with putAll after the copy, so on a duplicate key the config wins. Example:
        // params with scene Payment plus config {"scene":"Coffee"} leaves Coffee.
        sScanPayParams = new HashMap<>(params);
        String businessScanpayParams = GlobalConfig.getInstance().getConfig("business", "scanpayParams", "");
        if (!TextUtils.isEmpty(businessScanpayParams)) {
            Map<String, Object> scanPayParams = JSON.parseObject(businessScanpayParams, new TypeReference<Map<String, Object>>(){});
            sScanPayParams.putAll(scanPayParams);
        }

        // An alias, not a copy. The remove calls below take keys out of the shared map, so
        // queryPayInitAsrIntent no longer sees tradeNo, amount, verifyId, orderStr or
        // tradeStep2SdkState.
        Map<String, Object> scanParamsMap = sScanPayParams;

        // Uses the supplied bisToken, or a newly generated session id when the key is absent. The
        // default is generated on every call, because Java evaluates the argument before
        // getOrDefault runs.
        String holdBisToken = scanParamsMap.getOrDefault("bisToken", SessionIdGenerator.generateSessionId()).toString();
        PaySDKWrapper.getInstance().mMetaInfo.setBisToken(holdBisToken);
        // These flags must be stored as Boolean values; any other type makes the cast throw
        // ClassCastException.
        if (scanParamsMap.containsKey("disableTransparent")) {
            GlassesTransparentActivity.disableTransparent = (Boolean) scanParamsMap.get("disableTransparent");
        }
        if (scanParamsMap.containsKey("USE_DEMO_MODE")) {
            GlassSDKImpl.sIsDemoMode = (Boolean) scanParamsMap.get("USE_DEMO_MODE");
        }

        // A Coffee scene is rewritten to Payment in the shared map when coffee is unsupported.
        // doScanPay reads this rewritten scene for the scene data, but its display check still
        // uses the caller's original scene.
        if (scanParamsMap.containsKey("scene") && TextUtils.equals((String) sScanPayParams.get("scene"), GlassSceneData.GlassScene.Coffee.name())) {
            if (!CoffeeHelper.supportCoffee()) {
                // fall back to payment when coffee is not supported
                sScanPayParams.put("scene", GlassSceneData.GlassScene.Payment.name());
            }
        }

        // on glasses, an existing tradeNo or orderStr is handled directly
        if (AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().isGlass()) {
            // On the glasses only: when tradeNo or orderStr is present, scanning is skipped and
            // the step named by tradeStep2SdkState resumes with the given order.
            if (scanParamsMap.containsKey("tradeNo") || scanParamsMap.containsKey("orderStr")) {
                String tradeNo = (String) scanParamsMap.remove("tradeNo");
                String amount = (String) scanParamsMap.remove("amount");
                String verifyId = (String) scanParamsMap.remove("verifyId");
                String orderStr = (String) scanParamsMap.remove("orderStr");
                String tradeStep2SdkState = (String) scanParamsMap.remove("tradeStep2SdkState");
                // verifyId is null when the key is absent, and it is passed on unchanged in that
                // case.
                VerifyIdentityWrapper.getInstance().setExternSessionId(verifyId);
                AlipayScanResult payResult = new AlipayScanResult();
                payResult.shopName = "";
                payResult.amount = amount;
                payResult.scanResultString = "";

                // Only non-empty tradeNo and verifyId enter extInfo, so a call that carries only
                // orderStr yields the text {}.
                JSONObject extInfo = new JSONObject();
                if (!TextUtils.isEmpty(tradeNo)) {
                    extInfo.put("tradeNo", tradeNo);
                }
                if (!TextUtils.isEmpty(verifyId)) {
                    extInfo.put("verifyId", verifyId);
                }
                payResult.extInfo = extInfo.toJSONString();

                // Marks the pay report as carrying a trade number on all three paths below.
                BizLogUtil.payReport.setHasTradeNo(true);

                // tradeStep2SdkState picks the resume point. SDK_SCAN_END hands orderStr to the
                // scan-result handler. SDK_AMOUNT_CONFIRM gives the built result to
                // AsrIntentManager for voice confirmation. Any other value, including absent, pays
                // the amount at once.
                if (TextUtils.equals(tradeStep2SdkState, GlobalState.SDK_SCAN_END.name())) {
                    // The state moves to SDK_BIND_BEGIN before the order string is handled only
                    // for the manufacturer string tested here.
                    if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
                        GlassStateMachine.setState(GlobalState.SDK_BIND_BEGIN);
                    }
                    BizLogUtil.payReport.setCurState(PayStateReport.PayInfoState.PARSE_CODE_STAGE);
                    AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().updateOperateType("GLASS_PAY_MEDIA");
                    handleStep2SdkScanEnd(orderStr);
                } else if (TextUtils.equals(tradeStep2SdkState, GlobalState.SDK_AMOUNT_CONFIRM.name())) {
                    BizLogUtil.payReport.setCurState(PayStateReport.PayInfoState.VOICE_STAGE);
                    AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().updateOperateType("GLASS_PAY_MEDIA");
                    AsrIntentManager.getInstance().setScanResult(payResult);
                } else {
                    // The state is set before pay starts, and the callback below moves it to
                    // SDK_PAY_END once a result arrives.
                    GlassStateMachine.setState(GlobalState.SDK_AMOUNT_MODIFY);
                    BizLogUtil.payReport.setCurState(PayStateReport.PayInfoState.PAY_STAGE);
                    // amount is null when the input carried no amount key, and it is passed
                    // through unchanged.
                    AlipayGlassSdk.getInstance(GlobalThis.context).pay(amount, "CNY", payResult.extInfo,
                            new PayCallBack() {
                                @Override
                                public void onPayResult(String resultCode, String memo, String card, JSONObject context) {
                                    Log.i(TAG, "onPayResult resultCode:"+resultCode+", memo:"+memo);
                                    DemoMode.getInstance().updateState("STEP_GLASS_PAY_SUCCESS");
                                    AmountEventData eventData = new AmountEventData();
                                    eventData.setAmount(amount);
                                    eventData.setTitle(memo);
                                    // Only result code 9000 pushes the success event; every other
                                    // code, including null, pushes the failure event. The result
                                    // is then forwarded through doPayResult, either to the scanpay
                                    // callback or to the peer.
                                    if ("9000".equals(resultCode)) {
                                        GlassStateMachine.pushEvent(EventState.PAY_EVENT_SUCCESS, eventData);
                                    } else {
                                        GlassStateMachine.pushEvent(EventState.PAY_EVENT_FAILED, eventData);
                                    }
                                    GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                                    PaySDKWrapper.getInstance().doPayResult(resultCode, memo);
                                }
                            });
                }

                // Returned on all three branches, which tells doScanPay to skip its own scan flow.
                return 1;
            }
        }

        // Reached on the phone side, or on the glasses when neither tradeNo nor orderStr is
        // present.
        return 0;
    }

    /**
     * Starts a scan and forwards each of its three callbacks to the peer as an envelope. The
     * action names the callback, and params is a JSON object holding the full scan result, the
     * errorCode, or process and tips. The peer's handleCallbackCommand decodes these under the
     * same action names. Nothing is delivered locally.
     */
    private void scanPayInternal() {
        AlipayGlassSdk.getInstance(mContext).alipayScan(new ScanCallBack() {
            @Override
            public void onScanSuccess(AlipayScanResult result) {
                Log.d(TAG, "alipayScan result: " + result.shopName);
                // fastjson's toJSON maps the result bean to a JSONObject of its properties, which
                // is the type the cast expects.
                JSONObject json = (JSONObject) JSON.toJSON(result);

                // Envelope shape shared by every outbound message in this class: action plus
                // params, wrapped with BIZ_TYPE_PAY.
                JSONObject data = new JSONObject();
                data.put("action", "onScanSuccess");
                data.put("params", json);
                String extStr = data.toJSONString();
                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onScanSuccess-sendDeviceLink receive: " + JSON.toJSONString(deviceRequireData));
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.d(TAG, "onScanFailed errorCode: " + errorCode);

                JSONObject json = new JSONObject();
                json.put("errorCode", errorCode);

                JSONObject data = new JSONObject();
                data.put("action", "onScanFailed");
                data.put("params", json);
                String extStr = data.toJSONString();
                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onScanFailed-sendDeviceLink receive: " + JSON.toJSONString(deviceRequireData));
            }

            @Override
            public void onScanProcess(int process, String tips) {
                JSONObject json = new JSONObject();
                json.put("process", process);
                json.put("tips", tips);

                JSONObject data = new JSONObject();
                data.put("action", "onScanProcess");
                data.put("params", json);
                String extStr = data.toJSONString();
                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onScanProcess-sendDeviceLink receive: " + JSON.toJSONString(deviceRequireData));
            }
        });
    }

    /**
     * Feeds an existing order string into the normal scan-result handling. It wraps the order as
     * AgentPay extra data with a fixed client IP, alongside a fixed scanResultString. The callback
     * only logs success and ignores progress and failure, so this method reports nothing back
     * itself.
     */
    private static void handleStep2SdkScanEnd(String orderStr) {
        ScanCallBack scanCallBack = new ScanCallBack() {

            @Override
            public void onScanProcess(int process, String tips) {

            }

            @Override
            public void onScanSuccess(AlipayScanResult result) {
                Log.d(TAG, "handleOrderString onScanSuccess="+result);
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        };

        ScanResult scanResult = new ScanResult();
        scanResult.scanResultString = "orderStrplaceHolder";
        Map extraData = new HashMap<>();
        JSONObject agentPayData = new JSONObject();
        agentPayData.put("clientIp", "127.0.0.1");
        agentPayData.put("orderStr", orderStr);
        // The AgentPay entry is a JSON string, not a nested object, holding clientIp and orderStr.
        extraData.put("AgentPay", agentPayData.toJSONString());

        AlipayScanHelper.handleScanResult(scanResult, scanCallBack, 0, extraData);
    }

    /**
     * Entry point for the scanpay command. An existing order found by parseScanPayParams is
     * handled on the calling thread, which then returns early. Otherwise a worker sets the scene
     * and starts either the coffee order or a scan. Before doing so it posts a second task that
     * runs the intent query and the location and coffee checks, and it does not wait for that task
     * to finish.
     */
    public void doScanPay(String extInfo) {
        Log.i(TAG, "doScanPay: " + extInfo + " called at " + android.util.Log.getStackTraceString(new Throwable()));

        Map<String, Object> paramMap = JSON.parseObject(extInfo, new TypeReference<Map<String, Object>>() {
        });

        // For the manufacturer string tested here, recording starts before any scan or order work,
        // tagged with the method name.
        if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
            mGlassCallback.onStartRecording("doScanPay");
        }

        // Defaults to Payment. The caller's scene is read before parseScanPayParams and is not
        // touched by its coffee fallback, so it still says Coffee when coffee is unsupported.
        String sceneStr = GlassSceneData.GlassScene.Payment.name();
        if (!TextUtils.isEmpty(extInfo)) {
            try {
                // The value must be a String for the cast. A failure here, like any failure in
                // parseScanPayParams, is caught and the async flow below runs; if the cast itself
                // failed, sceneStr stays at Payment.
                sceneStr = (String) paramMap.getOrDefault("scene", GlassSceneData.GlassScene.Payment.name());
                // an existing order goes straight to payment
                if (parseScanPayParams(paramMap) == 1) {
                    // Existing-order case: the scene is forced to Payment, and the intent query
                    // runs synchronously on this thread with parameters from which the order keys
                    // were already removed.
                    AlipayGlassSdk.getInstance(mContext).getSceneData().setScene(GlassSceneData.GlassScene.Payment);

                    getInstance().queryPayInitAsrIntent();
                    return;
                }
            } catch (Throwable e) {
                Log.w(TAG, "doScanPay check orderStr", e);
            }
        }

        // Built from the caller's scene before the async work starts, and captured by the inner
        // task for the display check below.
        final GlassSceneData.GlassScene sourceSceneEnum = GlassSceneData.GlassScene.valueOf(sceneStr);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "queryPayInitAsrIntent begin");
                GlassSceneData.GlassScene sceneEnum;
                try {
                    // Reads the scene after parseScanPayParams, so a Coffee request on a device
                    // without coffee support becomes Payment here. Any stored value is converted
                    // with toString, and an unknown name falls back to Payment through the catch.
                    sceneEnum = GlassSceneData.GlassScene.valueOf(PaySDKWrapper.getScanParams().containsKey("scene") ? (String) PaySDKWrapper.getScanParams().get("scene").toString() : GlassSceneData.GlassScene.Payment.name());
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "unknown scene, use Payment");
                    sceneEnum = GlassSceneData.GlassScene.Payment;
                }
                Log.i(TAG, "initSceneEnum " + sceneEnum);
                AlipayGlassSdk.getInstance(mContext).getSceneData().setScene(sceneEnum);
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Location and launchQuick are read from the shared map when the task
                        // runs; launchQuick must be stored as a Boolean.
                        String latitude = null, longitude = null;
                        if (sScanPayParams.containsKey("locationLat")) {
                            latitude = (String)sScanPayParams.get("locationLat");
                        }
                        if (sScanPayParams.containsKey("locationLnt")) {
                            longitude = (String)sScanPayParams.get("locationLnt");
                        }
                        boolean launchQuick = false;
                        if (sScanPayParams.containsKey("launchQuick")) {
                            launchQuick = (Boolean)sScanPayParams.get("launchQuick");
                        }
                        // Location counts as missing when either coordinate is empty or is the
                        // text null in any case. Example: latitude NULL with a valid longitude
                        // still counts as missing.
                        boolean isNoLocation = TextUtils.isEmpty(latitude) || "null".equalsIgnoreCase(latitude) || TextUtils.isEmpty(longitude) || "null".equalsIgnoreCase(longitude);

                        // Only the value 1 of this system property counts as a device with a
                        // panel; any other value, or none, counts as no panel.
                        String is_rokid_withpanel_value = SystemProperties.get("ro.boot.glassesWithPanel");
                        // Coffee requested by the caller on this ISV without a panel exits coffee
                        // with a not-supported notice. The check does not return, so the location
                        // check and the intent query below still run.
                        if ((sourceSceneEnum == GlassSceneData.GlassScene.Coffee)
                                && ("Rokid".equalsIgnoreCase(mMetaInfo.getIsvName()))
                                && (!TextUtils.equals(is_rokid_withpanel_value, "1"))
                        ) {
                            // none display rokid does not support coffee
                            Log.e(TAG, "doScanPay none display rokid not support coffee!");
                            JSONObject voiceNotice = new JSONObject();
                            voiceNotice.put("notice", GlassVoiceEnum.GV_COFFEE_NOT_SUPPORT_COFFEE.getVoiceMessage());
                            AlipayGlassSdk.getInstance(mContext).getCoffeeImpl().onStageChanged(GlobalState.COFFEE_EXIT, voiceNotice.toJSONString());
                        }

                        // In the coffee scene, missing location exits coffee with a voice notice
                        // and skips the intent query. Otherwise the intent query runs, and in the
                        // coffee scene with launchQuick set the cart list is cleared afterwards.
                        if (AlipayGlassSdk.getInstance(mContext).getSceneData().isCoffee() && isNoLocation) {
                            //---------------------to support coffee pay
                            Log.e(TAG, "doScanPay latitude or longitude is empty");
                            JSONObject voiceNotice = new JSONObject();
                            voiceNotice.put("notice", GlassVoiceEnum.GV_COFFEE_EXIT_WITH_NO_LOCATION.getVoiceMessage());
                            AlipayGlassSdk.getInstance(mContext).getCoffeeImpl().onStageChanged(GlobalState.COFFEE_EXIT, voiceNotice.toJSONString());
                        }else {
                            PaySDKWrapper.getInstance().queryPayInitAsrIntent();
                            //---------------------to support coffee continuous order
                            if (AlipayGlassSdk.getInstance(mContext).getSceneData().isCoffee() && launchQuick) {
                                Log.e(TAG, "launchQuick true");
                                JSONObject cartList = new JSONObject();
                                cartList.put("exit", true);
                                AlipayGlassSdk.getInstance(mContext).getCoffeeImpl().onStageChanged(GlobalState.COFFEE_CLEAR_CARTLIST, cartList.toJSONString());
                            }
                        }
                    }
                }, "queryPayInitAsrIntent");

                // Chosen by the scene just set above, not by the caller's original scene. Coffee
                // orders receive the caller's parsed map, while other scenes start a scan whose
                // callbacks go to the peer.
                if (AlipayGlassSdk.getInstance(mContext).getSceneData().isCoffee()) {
                    AlipayGlassSdk.getInstance(mContext).orderCoffee(paramMap);
                } else {
                    scanPayInternal();
                }
            }
        }, "doScanPay");

    }

    public void exitBindingPay(boolean needVoice, boolean exitUI) {
        Log.i(TAG, "exitBindingPay,needVoice=" + needVoice + ", exitUI=" + exitUI);
        AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().doCommandExit(needVoice, exitUI);
    }

    /**
     * Delivers a pay result to the scanpay callback registered in CmdSessionManager when one
     * exists. Otherwise it wraps resultCode and memo in an onPayResult envelope for the peer,
     * whose handleCallbackCommand passes them to its own scanpay callback.
     */
    public void doPayResult(String errCode, String errMsg) {
        IScanPayCallbck scanPayCallbck = (IScanPayCallbck) CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
        if (scanPayCallbck == null) {
            Log.i(TAG, "not find scanpay's callback, may phoneCommand mode!");
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("resultCode", errCode);
            jsonParam.put("memo", errMsg);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "onPayResult");
            jsonObject.put("params", jsonParam);
            String extInfo = jsonObject.toJSONString();
            DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extInfo);
            Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);
            Log.d(TAG, "onPayResult-sendDeviceLink receive: " + JSON.toJSONString(reponse));

        } else {
            scanPayCallbck.onPayResult(errCode, errMsg);
        }

    }

    /**
     * Dispatcher for the side where isGlass() is false: each action from the glasses is decoded
     * from params and handed to the callback registered under the matching command name. Most
     * cases call that callback without a null check, so the command must have been issued and its
     * callback registered first. The data argument is not read, unknown actions are ignored, and
     * the return value is always the empty string.
     */
    public String handleCallbackCommand(String command, String params, String data) {
        Log.i(TAG, "handleCallbackCommand action=" + command + ", params=" + params);

        switch (command) {
            case "onFetchGlassData":
                // The consumer registered for fetchGlassData receives the tid map that
                // doFetchGlassData sends from the glasses.
                Consumer<Map<String, String>> fetchGlassDataCb = (Consumer<Map<String, String>>) CmdSessionManager.getInstance().getCallbackByCmd("fetchGlassData");
                fetchGlassDataCb.accept(JSON.parseObject(params, new TypeReference<Map<String, String>>() {
                }));
                break;
            case "onScanProcess":
                JSONObject json = JSON.parseObject(params);
                int process = json.getIntValue("process");
                String tips = json.getString("tips");
                IScanPayCallbck scanPayCallbckTmp = (IScanPayCallbck) CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
                scanPayCallbckTmp.onScanProcess(process, tips);
                break;
            case "onScanSuccess":
                AlipayScanResult result = JSON.parseObject(params, AlipayScanResult.class);
                IScanPayCallbck scanPayCallbck = (IScanPayCallbck) CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
                // Only this case tolerates a missing scanpay callback; the quick-mode setup below
                // still runs without one.
                if (scanPayCallbck != null) {
                    scanPayCallbck.onScanSuccess(result);
                }
                boolean isEnableQuickMode = false;
                boolean enableClientIntentSaveFile = false;
                boolean useClientIntent = false;
                // The three flags come from the result's extInfo JSON, and each one stays false
                // unless its key is present.
                JSONObject resultJson = JSON.parseObject(result.extInfo);
                if (resultJson != null && resultJson.containsKey("isEnableQuickMode")) {
                    isEnableQuickMode = resultJson.getBoolean("isEnableQuickMode");
                }
                if (resultJson != null && resultJson.containsKey("enableClientIntentSaveFile")) {
                    enableClientIntentSaveFile = resultJson.getBoolean("enableClientIntentSaveFile");
                }
                if (resultJson != null && resultJson.containsKey("useClientIntent")) {
                    useClientIntent = resultJson.getBoolean("useClientIntent");
                }
                Log.i(TAG, "isEnableQuickMode = " + isEnableQuickMode + ",enableClientIntentSaveFile =" + enableClientIntentSaveFile + ",useClientIntent = " + useClientIntent);
                // 开启特速模式
                if (isEnableQuickMode && useClientIntent) {
                    // The client-intent engine is initialized only when it is not yet initialized,
                    // and later sessions just restart it. Each recognized intent goes to the
                    // glasses as a clientIntentData envelope. Its params hold bizType intentData
                    // and a content string carrying the intentAction and isClientIntent set to
                    // true.
                    if (!GlassClientIntentManager.getInstance().isInit())
                        GlassClientIntentManager.getInstance().initClientIntent(mContext, new GlassClientIntentCallback() {
                            @Override
                            public void onClientIntent(String s) {
                                Log.i(TAG, "onClientIntent,intentData = " + s);
                                JSONObject intentJson = new JSONObject();
                                intentJson.put("bizType", "intentData");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("intentAction", s);
                                jsonObject.put("isClientIntent", true);
                                intentJson.put("content", jsonObject.toJSONString());
                                JSONObject json = new JSONObject();
                                json.put("action", "clientIntentData");
                                json.put("params", intentJson.toJSONString());
                                String extStr = json.toJSONString();
                                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);
                                Log.d(TAG, "send to glaas clientIntentData-intentData=" + extStr);
                                mGlassCallback.sendDeviceLink(deviceRequireData);
                            }
                        });
                    // Stopping before starting restarts any running session with the current
                    // save-file flag.
                    GlassClientIntentManager.getInstance().stopClientIntent();
                    GlassClientIntentManager.getInstance().startClientIntent(enableClientIntentSaveFile);
                }
                break;
            case "onGetBindingSchemeSuccess":
                JSONObject jsonObject = JSON.parseObject(params);
                String bindingScheme = jsonObject.getString("bindingScheme");
                String token = jsonObject.getString("token");
                // The bind token is stored in the local meta info before the binding callback sees
                // it.
                mMetaInfo.setBindToken(token);
                BindingCallBack callBack = (BindingCallBack) CmdSessionManager.getInstance().getCallbackByCmd("startBinding");
                callBack.onGetBindingSchemeSuccess(bindingScheme, token);
                break;
            case "onBindingFailed":
                jsonObject = JSON.parseObject(params);
                String errorCode = jsonObject.getString("errorCode");
                callBack = (BindingCallBack) CmdSessionManager.getInstance().getCallbackByCmd("startBinding");
                callBack.onBindingFailed(errorCode);
                break;
            case "onGetBindExtInfo":
                // extInfo2 is split off the map and passed as the second argument. This undoes the
                // way dostartBinding's onGetBindExtInfo folds info2 into the same object.
                Map<String, Object> extInfoMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>() {
                });
                String out = null;
                if (extInfoMap.containsKey("extInfo2")) {
                    out = (String) extInfoMap.remove("extInfo2");
                }

                callBack = (BindingCallBack) CmdSessionManager.getInstance().getCallbackByCmd("startBinding");
                callBack.onGetBindExtInfo(extInfoMap, out);
                break;
            case "onBindingSuccess":
                callBack = (BindingCallBack) CmdSessionManager.getInstance().getCallbackByCmd("startBinding");
                callBack.onBindingSuccess();
                break;
            case "onGetBindStatus":
                jsonObject = JSON.parseObject(params);
                // isBinded must be present, because the Boolean from getBoolean is unboxed here.
                // extInfo arrives as JSON text and stays null when empty.
                boolean isBinded = jsonObject.getBoolean("isBinded");
                String extInfoStr = jsonObject.getString("extInfo");
                Map<String, Object> extInfoMap2 = null;
                if (!TextUtils.isEmpty(extInfoStr)) {
                    extInfoMap2 = (Map<String, Object>) JSON.parseObject(extInfoStr, new TypeReference<Map<String, Object>>() {
                    });
                }
                BindStatusCallBack callBack2 = (BindStatusCallBack) CmdSessionManager.getInstance().getCallbackByCmd("getBindStatus");
                callBack2.onGetBindStatus(isBinded, extInfoMap2);
                break;
            case "onEvent":
                jsonObject = JSON.parseObject(params);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                Map<String, Object> extInfoMap3 = null;
                if (jsonObject.containsKey("extInfo")) {
                    extInfoMap3 = (Map<String, Object>) jsonObject.getObject("extInfo", new TypeReference<Map<String, Object>>() {
                    });
                }
                // Events, recording and playback go to the callback registered under initSDK, not
                // to mGlassCallback.
                GlassSDKCallback glassCallback = (GlassSDKCallback) CmdSessionManager.getInstance().getCallbackByCmd("initSDK");
                glassCallback.onEvent(code, message, extInfoMap3);
                break;
            case "onStartRecording":
                jsonObject = JSON.parseObject(params);
                String uploadToken = jsonObject.getString("token");
                GlassSDKCallback glassSDKCallback = (GlassSDKCallback) CmdSessionManager.getInstance().getCallbackByCmd("initSDK");
                glassSDKCallback.onStartRecording(uploadToken);
                break;
            case "onStopRecording":
                glassSDKCallback = (GlassSDKCallback) CmdSessionManager.getInstance().getCallbackByCmd("initSDK");
                glassSDKCallback.onStopRecording();
                break;
            case "onStartPlayback":
                jsonObject = JSON.parseObject(params);
                String ttsData = jsonObject.getString("ttsData");
                String extInfo2 = jsonObject.getString("ext");
                Map<String, Object> extInfoMap4 = null;
                if (!TextUtils.isEmpty(extInfo2)) {
                    extInfoMap4 = (Map<String, Object>) JSON.parseObject(extInfo2, new TypeReference<Map<String, Object>>() {
                    });

                }
                GlassSDKCallback glassSDKCallback2 = (GlassSDKCallback) CmdSessionManager.getInstance().getCallbackByCmd("initSDK");
                // Both playback overloads are invoked with the same text; the second also receives
                // the parsed ext map, which is null when ext was empty.
                glassSDKCallback2.onStartPlayback(ttsData);
                glassSDKCallback2.onStartPlayback(ttsData, extInfoMap4);
                break;
            case "onPayResult":
                jsonObject = JSON.parseObject(params);
                String resultCode = jsonObject.getString("resultCode");
                String memo = jsonObject.getString("memo");
                IScanPayCallbck scanPayCallbck2 = (IScanPayCallbck) CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
                scanPayCallbck2.onPayResult(resultCode, memo);
                break;
            case "playRingSound":
                jsonObject = JSON.parseObject(params);
                int ringIndex = jsonObject.getIntValue("ringIndex");
                boolean isLoop = jsonObject.getBoolean("isLoop");
                // The ring index is mapped to a raw resource id, and a non-positive id means no
                // sound is played.
                int ringRawId = SoundManager.getRawIdByIndex(ringIndex);
                if (ringRawId > 0) {
                    GlassVoiceMgr.playRingSound(ringRawId, isLoop);
                }
                break;
            case "stopRingSound":
                GlassVoiceMgr.stopRingSound();
                break;
            case "onScanFailed":
                int errorCode3 = JSON.parseObject(params).getIntValue("errorCode");
                IScanPayCallbck scanPayCallbck3 = (IScanPayCallbck) CmdSessionManager.getInstance().getCallbackByCmd("scanpay");
                scanPayCallbck3.onScanFailed(errorCode3);
                break;
            case "doInitSDKEnd":
                // Copies only the APDID token and app version from the meta info that doInitSDK
                // sends from the glasses; all other fields are ignored.
                GlassMetaInfo remoteMetaInfo = JSON.parseObject(params, GlassMetaInfo.class);
                Log.i(TAG, "update phone's getGlassApdidToken="+remoteMetaInfo.getGlassApdidToken()+", old="+mMetaInfo.getGlassApdidToken());
                mMetaInfo.setGlassApdidToken(remoteMetaInfo.getGlassApdidToken());
                mMetaInfo.setGlassAppVersion(remoteMetaInfo.getGlassAppVersion());
                break;
            case "releaseSDK":
                AlipayGlassSdk.getInstance(mContext).releaseSDK();
                break;
            case "onCustomInfo":
                // Custom info sent back by doGetCustomInfoV1V2 on the glasses is delivered to the
                // waiting local callback.
                doOnCustomInfo("getCustomInfo", params);
                break;
            default:
                break;
        }

        return "";
    }

    /**
     * Tries the callback under command, then under getCustomInfoV2. It calls the callback with an
     * empty first argument and then removes it, so each request is answered once. One of the two
     * must be registered, or the call throws NullPointerException.
     */
    private void doOnCustomInfo(String command, String params) {
        Map<String, Object> extInfoMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>() {
        });

        CustomInfoCallback customInfoCallback = (CustomInfoCallback) CmdSessionManager.getInstance().getCallbackByCmd(command);
        if (customInfoCallback == null) {
            command = "getCustomInfoV2";
            customInfoCallback = (CustomInfoCallback) CmdSessionManager.getInstance().getCallbackByCmd(command);
        }

        customInfoCallback.onCustomInfo("", extInfoMap);
        CmdSessionManager.getInstance().removeCallback(command);

    }



    /**
     * Dispatcher on the glasses: maps command names from the peer to their handlers. getCustomInfo
     * and getCustomInfoV2 share one handler, which receives the name. Unknown commands are
     * ignored, data is not read, and the empty string is always returned.
     */
    public String handleApiCommand(String command, String params, String data) {
        Log.i(TAG, "handleApiCommand action=" + command + ", params=" + params);
        switch (command) {
            case "command":
                docommand(params);
                break;
            case "initSDK":
                doInitSDK(params);
                break;
            case "startBinding":
                dostartBinding(params);
                break;
            case "setWearingState":
                doSetWearingState(params);
                break;
            case "startAlipayService":
                doStartAlipayServcie(params);
                break;
            case "unbind":
                dounbind(params);
                break;
            case "getBindStatus":
                dogetBindStatus(params);
                break;
            case "getCustomInfo":
            case "getCustomInfoV2":
                doGetCustomInfoV1V2(command, params);
                break;
            case "setConfig":
                doSetConfig(params);
                break;
            case "fetchGlassData":
                doFetchGlassData(params);
                break;
            case "scanpay":
                doScanPay(params);
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Only commandCode 0 acts, as an exit; a missing code becomes -1 and does nothing. The code
     * must be stored as an Integer. The exit is logged with the current state unless the SDK is in
     * SDK_INIT or SDK_EXIT.
     */
    private void docommand(String params) {
        Map<String, Object> paramMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>() {
        });
        int commandCode = paramMap.containsKey("commandCode") ? (Integer) paramMap.get("commandCode") : -1;
        String source = paramMap.containsKey("source") ? (String) paramMap.get("source") : "command exit";
        Log.i(TAG, "doCommand commandCode=" + commandCode);
        if (commandCode == 0) {
            if (GlassStateMachine.getState() != GlobalState.SDK_INIT
                    && GlassStateMachine.getState() != GlobalState.SDK_EXIT) {
                BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.BY_OUTSIDE, params);
            }
            // An exit message is chosen only when source starts with Q100010 or Q1010 and the ISV
            // differs from the one named by the constant. Example: source Q1010-abc on another ISV
            // yields the Q100010 message, while the default source command exit yields null.
            String exitMessage = !TextUtils.isEmpty(source) && (source.startsWith("Q100010") || source.startsWith("Q1010"))
                    && !GlassMetaInfo.ISV_QUARK.equalsIgnoreCase(mMetaInfo.getIsvName())
                    ? ErrorCode.Q100010.getMessage() : null;
            // During a media pay job, the scanpay side gets a Q100572 result, with the source as
            // memo, before the exit runs.
            if (TextUtils.equals(mMetaInfo.getJobOperateType(), "GLASS_PAY_MEDIA")) {
                getInstance().doPayResult(ErrorCode.Q100572.name(), source);
            }
            AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().doCommandExit(true, exitMessage, true);
        }
    }

    /**
     * Answers fetchGlassData by sending this device's tid to the peer under onFetchGlassData,
     * where handleCallbackCommand passes it to the waiting consumer. params is only logged.
     */
    private void doFetchGlassData(String params) {
        Log.i(TAG, "doFetchGlassData params: " + params);
        Map<String, String> extInfo = new HashMap<>();
        extInfo.put("tid", JNIInterface.getAlipayItemTid());

        String spayLoad = JSON.toJSONString(extInfo);
        JSONObject json = new JSONObject();
        json.put("action", "onFetchGlassData");
        json.put("params", spayLoad);
        String extStr = json.toJSONString();
        DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

        Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

        Log.i(TAG, "doFetchGlassData-sendDeviceLink receive: " + JSON.toJSONString(reponse));
    }

    /**
     * Collects the requested values into resultMap. It then answers locally if a getCustomInfo or
     * getCustomInfoV2 callback is registered, removing that callback afterwards, or else sends
     * resultMap to the peer as onCustomInfo. Keys it does not know are skipped, so an unrecognized
     * request yields an empty map rather than an error.
     */
    private void doGetCustomInfoV1V2(String command, String params) {
        Map<String, Object> resultMap = new HashMap<>();

        // params: a JSON object, or keys joined by '#'
        Map<String, Object> extInfoMap = new HashMap<>();
        // params must be non-null. Example: currentAlipayUid#glassDeviceSn becomes two keys with
        // empty values. A JSON object keeps its values, which AlipayManageGlassPage appends as
        // extra query text.
        if (params.startsWith("{")) {
            extInfoMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>(){});
        } else {
            String[] split = params.split("#");
            for (int i=0; i<split.length; i++) {
                extInfoMap.put(split[i], "");
            }
        }

        // An empty params string splits into one empty key, and this check then skips the loop,
        // leaving resultMap empty.
        if (!TextUtils.isEmpty(params)) {
            for (Map.Entry<String, Object> entry : extInfoMap.entrySet()) {
                // Keys are trimmed only for matching, so a key with a leading space such as "
                // glassDeviceSn" still matches. A non-string value becomes the empty string.
                String key = entry.getKey().trim();
                String data = entry.getValue() != null && (entry.getValue() instanceof String) ? (String)entry.getValue() : "";
                switch (key) {
                    case "currentAlipayUid":
                        resultMap.put("currentAlipayUid", JNIInterface.getJAlipayItemUid());
                        break;
                    case "glassOnBinding":
                        // bool
                        GlobalState curState = GlassStateMachine.getState();
                        Log.i(TAG, "curState="+curState);
                        // True only in SDK_BIND_BEGIN. The state is read twice: once for the log
                        // and the null check, and again for the comparison.
                        resultMap.put("glassOnBinding", curState != null && GlassStateMachine.getState() == GlobalState.SDK_BIND_BEGIN);
                        break;
                    case "currentTradeUrl":
                        String lastReusltData = AlipayPayHelper.getLastPayResult();
                        String tradeUrl = "";
                        // The trade number comes from the last pay result JSON, and the assignment
                        // inside the condition feeds the link built on the next line. When the
                        // result is empty or has no tradeNo, the value is the empty string.
                        if ((!TextUtils.isEmpty(lastReusltData))&&
                                (!TextUtils.isEmpty(tradeUrl = JSON.parseObject(lastReusltData).getString("tradeNo")))) {
                            tradeUrl = "alipays://platformapi/startApp?appId=YOUR_BILL_APP_ID&actionType=toBillDetails&tradeNO=" + tradeUrl;
                        } else {
                            tradeUrl = "";
                        }
                        resultMap.put("currentTradeUrl", tradeUrl);
                        break;
                    case "glassApdidToken":
                        String token = ApdidSecureManager.getInstance().getApdIdToken(mContext);
                        resultMap.put("glassApdidToken", token);
                        break;
                    case "currentAlipayStid":
                        // encrypted tid
                        byte[] token2 = JNIInterfaceImpl.encryptWsgAES128(JNIInterface.getJAlipayItemTid().getBytes());
                        // The tid bytes come from the platform default charset and the encrypted
                        // bytes are decoded back with it. A null result from the native call gives
                        // the empty string.
                        resultMap.put("currentAlipayStid", token2 != null ? new String(token2) : "");
                        break;
                    case "AlipayAppDownloadUrl":
                        // const
                        resultMap.put("AlipayAppDownloadUrl", "https://download.example/p/s/i");
                        break;
                    case "AlipayManageGlassPage":
                        // The tid is sent as its MD5 hex digest. Example: with data a=1, the page
                        // path ends with fromSource=vendor&a=1&sourceFunction=getCustomInfo, and
                        // the whole path is then URL-encoded as one page parameter.
                        String tid =  MD5Utils.encodeToHexMD5(JNIInterface.getJAlipayItemTid());
                        String url = "pages/ar-glass/ar-glass-device-detail/index?tid="+tid+"&fromSource=vendor";
                        if (!TextUtils.isEmpty(data)) {
                            url += ("&"+data);
                        }
                        url+="&sourceFunction=getCustomInfo";
                        // URLEncoder.encode with one argument uses the platform default charset.
                        url = "alipays://platformapi/startapp?appId=YOUR_MINI_APP_ID&nbupdate=syncforce&page=" +  URLEncoder.encode(url);
                        resultMap.put("AlipayManageGlassPage", url);
                        break;
                    case "glassOnPaying":
                        // bool
                        GlobalState curState2 = GlassStateMachine.getState();
                        Log.i(TAG, "curState="+curState2);
                        // Paying means the state ordinal lies from SDK_SCAN_BEGIN through
                        // SDK_PAY_END inclusive, or from COFFEE_BEGIN up to but excluding
                        // COFFEE_EXIT. Reordering the GlobalState constants changes this answer.
                        resultMap.put("glassOnPaying", curState2 != null && ((curState2.ordinal() >= GlobalState.SDK_SCAN_BEGIN.ordinal() && curState2.ordinal() <= GlobalState.SDK_PAY_END.ordinal()) ||
                                (curState2.ordinal() >= GlobalState.COFFEE_BEGIN.ordinal() && curState2.ordinal() < GlobalState.COFFEE_EXIT.ordinal())));
                        break;
                    case "glassDeviceSn":
                        resultMap.put("glassDeviceSn", mMetaInfo.getDeviceSn());
                        break;
                    case "glassAppversion":
                        resultMap.put("glassAppversion", AppInfo.getInstance().getVersionName());
                        break;
                }
            }
        }


        // The V1 callback is preferred. The V2 name is tried only when V1 has none, and the name
        // actually used is the one removed.
        CustomInfoCallback customInfoCallback = (CustomInfoCallback) CmdSessionManager.getInstance().getCallbackByCmd(command);
        if (customInfoCallback == null) {
            command = "getCustomInfoV2";
            customInfoCallback = (CustomInfoCallback) CmdSessionManager.getInstance().getCallbackByCmd(command);
        }

        if (customInfoCallback != null) {
            Log.i(TAG, "onCustomInfo="+resultMap);
            customInfoCallback.onCustomInfo("", resultMap);
            CmdSessionManager.getInstance().removeCallback(command);
            return;
        }

        // resultMap -> glass
        String spayLoad = JSON.toJSONString(resultMap);
        // With no local callback, the result goes to the peer, whose handleCallbackCommand routes
        // onCustomInfo to doOnCustomInfo.
        JSONObject json = new JSONObject();
        json.put("action", "onCustomInfo");
        json.put("params", spayLoad);
        String extStr = json.toJSONString();
        Log.i(TAG, "onCustomInfo-sendDeviceLink req data: " + extStr);
        DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

        Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

        Log.i(TAG, "onCustomInfo-sendDeviceLink receive: " + JSON.toJSONString(reponse));
    }

    /**
     * Applies each key and value from the JSON object to the SDK config, in map iteration order.
     */
    private void doSetConfig(String params) {
        Map<String, Object> sendMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>(){});

        for (Map.Entry<String, Object> entry : sendMap.entrySet()) {
            AlipayGlassSdk.getInstance(mContext).setConfig(entry.getKey(),entry.getValue());
        }
    }

    /**
     * Only parses and stores scan parameters, which on glasses may resume an existing order
     * through parseScanPayParams; no scan is started here. Parse errors are logged and swallowed.
     */
    private void doStartAlipayServcie(String params) {
        if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
            mGlassCallback.onStartRecording("doStartAlipayServcie");
        }

        if (!TextUtils.isEmpty(params)) {
            try {
                Map<String, Object> paramMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>() {});
                parseScanPayParams(paramMap);
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * A missing wearing flag leaves the wearing state unchanged.
     */
    private void doSetWearingState(String params) {
        JSONObject jsonParam = JSON.parseObject(params);
        Boolean wearing = jsonParam.getBoolean("wearing");
        if (wearing != null) {
            AlipayGlassSdk.getInstance(mContext).isGlassesWearing(wearing);
        }
    }

    /**
     * params containing a brace anywhere is parsed as a JSON map; otherwise binding starts with a
     * null ext map. Each binding callback is forwarded to the peer under its own action name,
     * where handleCallbackCommand passes it to the startBinding callback.
     */
    private void dostartBinding(String params) {
        Map<String, Object> extInfoMap = null;
        if (params.contains("{")) {
            extInfoMap = JSON.parseObject(params, new TypeReference<Map<String, Object>>(){});
        }
        AlipayGlassSdk.getInstance(mContext).startBinding(extInfoMap, new BindingCallBack() {
            @Override
            public void onBindingSuccess() {

                JSONObject json = new JSONObject();
                json.put("bindSuccess", true);

                JSONObject data = new JSONObject();
                data.put("action", "onBindingSuccess");
                data.put("params", json);
                String extStr = data.toJSONString();
                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onBindingSuccess-sendDeviceLink receive: " + JSON.toJSONString(reponse));
            }

            @Override
            public void onGetBindingSchemeSuccess(String bindingScheme, String token) {

                JSONObject json = new JSONObject();
                json.put("bindingScheme", bindingScheme);
                json.put("token", token);

                JSONObject data = new JSONObject();
                data.put("action", "onGetBindingSchemeSuccess");
                data.put("params", json);
                String extStr = data.toJSONString();

                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onGetBindingSchemeSuccess-sendDeviceLink receive: " + JSON.toJSONString(reponse));
            }

            @Override
            public void onBindingFailed(String error) {

                JSONObject json = new JSONObject();
                json.put("bindFailed", true);
                json.put("errorCode", error);

                JSONObject data = new JSONObject();
                data.put("action", "onBindingFailed");
                data.put("params", json);
                String extStr = data.toJSONString();

                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onBindingFailed-sendDeviceLink receive: " + JSON.toJSONString(reponse));
            }

            @Override
            public String getReturnUrl() {
                return null;
            }

            @Override
            public Map<String, Object> onGetBindExtInfo(Map<String, Object> info, String info2) {
                // info2 is folded into the same object as extInfo2, so one envelope carries both
                // values. The method returns null rather than any answer from the peer.
                final JSONObject json = new JSONObject(info);
                json.put("extInfo2", info2);

                JSONObject data = new JSONObject();
                data.put("action", "onGetBindExtInfo");
                data.put("params", json);
                String extStr = data.toJSONString();

                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onGetBindExtInfo-sendDeviceLink receive: " + JSON.toJSONString(reponse));
                return null;
            }
        });
    }

    /**
     * needCloudStatus must be present in params, because the Boolean is unboxed. The status is
     * forwarded as onGetBindStatus with extInfo nested as an object, which the peer reads back as
     * JSON text.
     */
    private void dogetBindStatus(String params) {
        JSONObject jsonParam = JSON.parseObject(params);
        boolean needCloudStatus = jsonParam.getBoolean("needCloudStatus");
        AlipayGlassSdk.getInstance(mContext).getBindStatus(new BindStatusCallBack() {
            @Override
            public void onGetBindStatus(boolean isBinded, Map<String, Object> extInfo) {
                JSONObject json = new JSONObject();
                json.put("isBinded", isBinded);
                json.put("extInfo", extInfo);

                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", "onGetBindStatus");
                jSONObject.put("params", json);
                String extStr = jSONObject.toJSONString();

                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                Object reponse = mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.d(TAG, "onGetBindStatus-sendDeviceLink receive: " + JSON.toJSONString(reponse));
            }
        }, needCloudStatus);
    }

    /**
     * params is not read; unbinding is done locally.
     */
    private void dounbind(String params) {
        AlipayBindingHelper.unbind();
    }

    /**
     * Starts the SDK with the parsed map and no callback. After a delay of 1000 ms it raises
     * doInitSDKEnd on mGlassCallback and sends the SDK meta info to the peer, whose
     * handleCallbackCommand copies the token and version from it.
     */
    private void doInitSDK(String params) {
        Map<String, Object> maps = (Map<String, Object>) JSON.parseObject(params, new TypeReference<Map<String, Object>>() {
        });
        AlipayGlassSdk.getInstance(mContext).initSDK(mContext, maps, null);
        ThreadUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                mGlassCallback.onEvent("doInitSDKEnd", null, null);

                GlassMetaInfo sendMetaInfo = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().getMetaInfo();
                // fill in apdidToken when missing
                if (TextUtils.isEmpty(sendMetaInfo.getGlassApdidToken())) {
                    // An empty APDID token in the outgoing meta info is filled from the secure
                    // manager, so the peer has a token for its doInitSDKEnd update.
                    sendMetaInfo.setGlassApdidToken(ApdidSecureManager.getInstance().getApdIdToken(mContext));
                }
                String actionData = JSON.toJSONString(sendMetaInfo);

                JSONObject json = new JSONObject();
                json.put("action", "doInitSDKEnd");
                json.put("params", actionData);
                String extStr = json.toJSONString();

                DeviceRequireData deviceRequireData = new DeviceRequireData(BIZ_TYPE_PAY, extStr);

                mGlassCallback.sendDeviceLink(deviceRequireData);

                Log.i(TAG, "doInitSDK-sendDeviceLink data=" + JSON.toJSONString(deviceRequireData));
            }
        }, TAG, 1000);
    }

    /**
     * Logs the data and returns the empty string; nothing is updated.
     */
    private String updatePhoneDataFromGlass(String actioData, String params) {
        Log.i(TAG, "updatePhoneDataFromGlass, params="+actioData);
        return "";
    }

    /**
     * actioData must be JSON with updateType and an extInfo object. Only an updateType that
     * matches GlassMetaInfo, ignoring case, updates the meta info. Only the session id and SDK
     * version keys that are present are copied; all other keys are ignored.
     */
    private String updateGlassDataFromPhone(String actioData, String params) {
        Log.i(TAG, "updateGlassDataFromPhone, params="+actioData);
        JSONObject jsonParam = JSON.parseObject(actioData);
        String updateType = jsonParam.getString("updateType");

        Map<String, Object> resultMap = (Map<String, Object>) jsonParam.getObject("extInfo", new TypeReference<Map<String, Object>>() {
        });

        if (updateType.equalsIgnoreCase(GlassMetaInfo.class.getSimpleName())) {
            if (resultMap.containsKey("wssBasicSessionId")) {
                mMetaInfo.setWssBasicSessionId((String) resultMap.get("wssBasicSessionId"));
            }
            if (resultMap.containsKey("wssIdCheckSessionId")) {
                mMetaInfo.setWssIdCheckSessionId((String) resultMap.get("wssIdCheckSessionId"));
            }
            if (resultMap.containsKey("glassSDKVersion")) {
                mMetaInfo.setGlassSDKVersion((String) resultMap.get("glassSDKVersion"));
            }
        }

        return "";
    }

    /**
     * Parses an incoming envelope of action and params and handles transport-level actions itself;
     * any other action goes to handleApiCommand on the glasses or to handleCallbackCommand
     * elsewhere. Returns a status-only response for handled actions and a filled response for
     * getApdid and rpc. Returns null for empty input, text without an action, and any exception.
     */
    public NetWorkResMessage payOnGateDataReceived(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(params);
            // Null JSON, or text that never mentions the word action, returns null before any key
            // is read.
            if (json == null || !params.contains("action")){
                return null;
            }
            String action = json.getString("action");
            String actionData = json.getString("params");
            // A missing params becomes the empty string, so handlers receive empty text rather
            // than null.
            if (actionData == null) {
                actionData = "";
            }

            NetWorkResMessage netWorkResMessage = new NetWorkResMessage();
            netWorkResMessage.status = "1000";

            switch (action) {
                case "clientIntentData":
                    StreamCmd.handleClientIntent(mContext, actionData);
                    break;
                case "webSyncDownData":
                    JSONObject webSyncJsonObject = JSON.parseObject(actionData);
                    String topic = webSyncJsonObject.getString("topic");
                    String bizId = webSyncJsonObject.getString("bizId");
                    String payload = webSyncJsonObject.getString("payload");
                    StreamCmd.handleWebSyncDownData(mContext, topic, bizId, payload);
                    break;
                case "wssDownData":
                    StreamCmd.handleWssDownData(mContext, actionData);
                    break;
                case "phoneLog":
                    InsideLogUtil.submitPhoneLog(actionData);
                    break;
                case "updatePhoneData":
                    updatePhoneDataFromGlass(actionData, params);
                    break;
                case "updateGlassData":
                    updateGlassDataFromPhone(actionData, params);
                    break;
                case "bizLog":
                    InsideLogUtil.uploadLog(actionData);
                    break;
                case "getApdid":
                    // getApdid and rpc return early with their payload in the response. Other
                    // actions return the status-only response after the switch.
                    netWorkResMessage.params = ApdidSecureManager.getInstance().getApdIdToken(GlobalThis.context);
                    Log.i(TAG, "curDevice=Phone,apdidToken="+netWorkResMessage.params);
                    return netWorkResMessage;
                case "rpc":
                    GlassRpcManager.getInstance(mContext).handlePayRpcRequest(actionData, netWorkResMessage);
                    Log.i(TAG, "handlePayRpcRequest retStatus="+netWorkResMessage);
                    return netWorkResMessage;
                case "scanImageUpload":
                    ScanBackFlowManager.getInstance().hanldeImageUploadAction(actionData, mContext);
                    break;
                case "updateCoffeeNoticeStatus":
                    JSONObject noticeStatusObj = JSON.parseObject(actionData);
                    boolean noticeStatus = false;
                    // noticeStatus defaults to false when the key is absent.
                    if (noticeStatusObj.containsKey("noticeStatus")) {
                        noticeStatus = noticeStatusObj.getBoolean("noticeStatus");
                    }
                    CoffeeHelper.setNoticeCountdownRunning(noticeStatus);
                    break;
                default:
                    // Unknown transport actions are treated as API commands on the glasses and as
                    // callbacks on the other side. Both dispatchers get the inner params and the
                    // whole raw text.
                    if (AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().isGlass()) {
                        getInstance().handleApiCommand(action, actionData, params);
                    } else {
                        getInstance().handleCallbackCommand(action, actionData, params);
                    }
                    break;
            }
            return netWorkResMessage;
        } catch (Throwable e) {
            if ((e instanceof JSONException) && (e.getMessage() != null && e.getMessage().startsWith("syntax error, pos"))) {
                if (e.getMessage().matches("syntax error, pos \\d+, line 1, column \\d+.*")) {
                    Log.d(TAG, "data is not json format, data=" + params);
                    return null;
                }
            }
            Log.e(TAG, "payOnGateDataReceived error", e);
        }
        return null;
    }

    /**
     * Returns Coffee only when the intention's content JSON holds one specific intentAction value;
     * any missing piece, including a null response, gives Payment. There is no catch here, so
     * malformed intention text throws to the caller.
     */
    public GlassSceneData.GlassScene extractScene(GlassPayIntentionResponse glassPayIntentionResponse) {
        GlassSceneData.GlassScene glassScene = GlassSceneData.GlassScene.Payment;
        if (glassPayIntentionResponse ==null || TextUtils.isEmpty(glassPayIntentionResponse.intention)) {
            return glassScene;
        }
        JSONObject parseObject = JSON.parseObject(glassPayIntentionResponse.intention);
        if (parseObject == null || !parseObject.containsKey("content")) {
            return glassScene;
        }
        JSONObject contentObj = JSON.parseObject(parseObject.getString("content"));
        if (!contentObj.containsKey("intentAction")) {
            return glassScene;
        }
        String intentAction = contentObj.getString("intentAction");
        if ("WAKE_LUCKIN_COFFEE".equals(intentAction)) {
            glassScene = GlassSceneData.GlassScene.Coffee;
        }
        return glassScene;
    }
}
