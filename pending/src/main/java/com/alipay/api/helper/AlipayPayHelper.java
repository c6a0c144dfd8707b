/*
 * Runs one payment on a glass device. pay() stores the payment's details, checks the callback and
 * the network, and then works on an executor thread. There it builds a JSON request from the
 * amount, a verify id, device tokens and caller extras, sends it through JNIInterface.confirmPay,
 * and turns the reply into a callback code. A processing status hands control to queryOrderStatus,
 * which polls JNIInterface.queryPay with a retry count that drops by one each time.
 * handleWebSyncResult takes a pushed copy of the same result. All three paths share
 * sPaymentContext, sLastPayResult and the sHasDealPayResult flag, and the first path to flip that
 * flag from false to true delivers the outcome.
 */
package com.alipay.api.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerBleApi.ScanDeviceBleManagerV2;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayBaseResponse;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.callback.PayCallBack;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.apse.ApdidSecureManager;
import com.alipay.glass.apse.IGlassAPDID;
import com.alipay.glass.apse.VerifyIdentityWrapper;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.BizLogUtil;
import com.alipay.util.AlipayExecutor;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.ConnectivityUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.util.RemoteLogUtils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, so only one payment is tracked at a time, and each pay() call replaces
 * the context of the one before.
 */
public class AlipayPayHelper {
    public static final String TAG = "AlipayPayHelper";
    /**
     * Numeric errCode values that can come back in a failed confirmPay reply. pay() looks up the
     * error code as 100500 plus the value, so 60 is looked up as 100560.
     */
    public static final int PAY_RESULT_CODE_NO_NETWORK = 7;
    public static final int PAY_RESULT_CODE_DEVICE_UNBIND = 4;
    public static final int PAY_RESULT_CODE_PHONE_UNBIND = 58;
    public static final int PAY_RESULT_CODE_PHONE_PAY_CODE_CLOSED = 59;
    public static final int PAY_RESULT_CODE_EXCEED_MAX_LIMIT = 60;
    public static final int PAY_RESULT_CODE_BALANCE_NOT_ENOUGH = 62;
    public static final int PAY_RESULT_CODE_VERIFY_FAIL = 63;
    public static final int PAY_RESULT_UNSUPPORT_CODE = 64;
    public static final int PAY_RESULT_CODE_VERIFY_PENDING = 65;
    //上一次支付的结果
    private static String sLastPayResult = "";

    /**
     * Claimed with compareAndSet(false, true) by whichever result path handles the outcome first;
     * any later path sees true and drops its result. pay() resets it to false, and so does the
     * switch to polling.
     */
    private static AtomicBoolean sHasDealPayResult = new AtomicBoolean(false);

    /**
     * Holds the amount, currency, extras and callback of the latest pay() call. It stays null
     * until pay() runs, and while it is null handleWebSyncResult ignores every push.
     */
    private static PaymentContext sPaymentContext;

    /**
     * Returns the raw JSON of the last successful or door-unlocked response. It is "" after pay()
     * resets it, and it stays "" when the payment failed.
     */
    public static String getLastPayResult() {
        return sLastPayResult;
    }

    /**
     * Handles a result pushed from outside the pay/poll loop. It delivers the result only when web
     * sync is enabled, a payment context exists, the amounts match and no other path has claimed
     * the result yet.
     */
    public static void handleWebSyncResult(String orderId, String payResponse){
        // The config key defaults to true, so web sync stays on unless it is turned off
        // explicitly.
        boolean useWebSync = GlobalConfig.getInstance().getConfig("business", "openWebSync", true);
        // The push is parsed and logged before any of the checks below, so rejected pushes still
        // show up in the log.
        GlassPayBaseResponse payResult = JSON.parseObject(payResponse, GlassPayBaseResponse.class);
        com.alipay.glass.log.Log.i(TAG, "useWebSync=" + useWebSync
                + ",webSync payResponse=" + JSON.toJSONString(payResult));
        if(!useWebSync){
            return;
        }
        if(sPaymentContext == null){
            return;
        }
        // Guards against a push that belongs to another payment. The amounts are compared as
        // strings, so "12.00" against "12.0" counts as a mismatch and the push is dropped.
        if(!TextUtils.equals(sPaymentContext.amount, payResult.amount)){
            Log.w(TAG,"handleWebSyncResult but amount is inconsistent");
            return;
        }
        boolean needReportLogAndCallback = false;
        // Only the first path to claim the flag continues. If the confirmPay reply or a poll
        // already claimed it, this push is ignored.
        if(sHasDealPayResult.compareAndSet(false, true)){
            needReportLogAndCallback = true;
        }
        if(!needReportLogAndCallback){
            Log.w("handleWebSyncResult but sHasDealPayResult has true");
            return;
        }
        PayCallBack payCallBack = sPaymentContext.getPayCallback();

        String billNo = payResult.tradeNo;
        String errCodeOut = payResult.resultCode;
        String errMsgOut = payResult.memo;
        String orderStatus = payResult.orderStatus;
        Map<String, String> extMap = payResult.extInfo;
        String extInfoStr = "";
        if(extMap != null){
            extInfoStr = JSON.toJSONString(extMap);
        }
        // A second parse as a plain JSONObject, so the callback gets the full response, including
        // fields the typed model does not hold.
        JSONObject rpcResponse = JSON.parseObject(payResponse);
        ErrorCode resultErrorCode = null;

        // orderStatus is checked first. The resultCode comparisons are reached only when
        // orderStatus matches none of the known values. Success and unlock call back directly and
        // leave resultErrorCode null.
        if(payResult.success){
            if ("PAY_STATUS_SUCCESS".equalsIgnoreCase(orderStatus)) {
                LocalLogUtils.log(TAG, "paysuccess");
                sLastPayResult = payResponse;
                payCallBack.onPayResult("9000", "支付成功", "", rpcResponse);
                RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                BizLogUtil.payResult(true, "9000", billNo, sPaymentContext.amount, sPaymentContext.transCurrency, errCodeOut, extInfoStr);
            } else if ("PAY_STATUS_PROCESSING".equalsIgnoreCase(orderStatus)) {
                // A pushed processing status makes no callback and sets no error code, so the
                // block at the end is skipped while the claimed flag stays true.
                com.alipay.glass.log.Log.w("websync push payResponse should not processing!");
            } else if ("UNLOCKING_STATUS_SUCCESS".equalsIgnoreCase(orderStatus)) {
                GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                BizLogUtil.payResult(true, "9000", billNo, sPaymentContext.amount, sPaymentContext.transCurrency, errCodeOut, extInfoStr);
                Log.i(TAG, "open door success");
                sLastPayResult = payResponse;
                payCallBack.onPayResult("9000", "识别成功，等待开门后购物", "", rpcResponse);
                RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
            } else if ("PAY_RESULT_EXCEED_LIMIT".equalsIgnoreCase(orderStatus)) {
                // For example, a successful push with orderStatus PAY_RESULT_EXCEED_LIMIT gets
                // Q100560 here and is reported through the error block below.
                resultErrorCode = ErrorCode.Q100560;
            } else if ("PAY_STATUS_FAIL".equalsIgnoreCase(orderStatus) || "PAY_RESULT_FAIL".equalsIgnoreCase(orderStatus)) {
                resultErrorCode = ErrorCode.Q100599;
            } else if (TextUtils.equals("PAY_RESULT_ALREADY_UNBIND", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100504;
            } else if (TextUtils.equals("PAY_RESULT_PAYMENT_CLOSED", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100559;
            } else if (TextUtils.equals("PAY_RESULT_UNSUPPORT_CODE", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100561;
            } else if (TextUtils.equals("PAY_RESULT_BALANCE_NOT_ENOUGH", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100562;
            } else if (TextUtils.equals("PAY_RESULT_VERIFY_FAIL", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100563;
            } else if (TextUtils.equals("PAY_RESULT_VERIFY_PENDING", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100565;
            } else if (TextUtils.equals("PAY_RESULT_SAME_USER", errCodeOut)) {
                resultErrorCode = ErrorCode.Q100564;
            } else {
                // Any other combination of success=true with an unknown status or code falls back
                // to Q100500.
                resultErrorCode = ErrorCode.Q100500;
            }
        } else {
            // A push with success=false always maps to Q100501, whatever orderStatus says.
            resultErrorCode = ErrorCode.Q100501;
        }

        if(resultErrorCode != null){
            String errorMsg = resultErrorCode.getMessage();
            // A non-empty memo from the server replaces the error code's built-in message in the
            // callback. The remote failure report still uses the built-in message.
            if(!TextUtils.isEmpty(errMsgOut)){
                errorMsg = errMsgOut;
            }
            payCallBack.onPayResult(resultErrorCode.name(), errorMsg, "", rpcResponse);
            BizLogUtil.payResult(false, resultErrorCode.name(), null, sPaymentContext.amount, sPaymentContext.transCurrency, errCodeOut, extInfoStr);
            GlassStateMachine.setState(GlobalState.SDK_PAY_END);
            RemoteLogUtils.reportPayFail(resultErrorCode.name(), resultErrorCode.getMessage());
            RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
        }
    }

    /**
     * Starts a payment and returns at once. The result arrives later on iPayCallback, called from
     * a worker thread, except for the two early failures below, which call back or log on the
     * calling thread.
     */
    public static void pay(final Context context, final String amount, final String transCurrency, final String externalInfo, NetWorkInterface networkInterface, PayCallBack iPayCallback) {
        // This state is reset before the callback is checked, so even a rejected call clears the
        // previous payment's result and flag.
        GlobalThis.context = context;
        sLastPayResult = "";
        sHasDealPayResult.set(false);
        sPaymentContext = new PaymentContext(amount, transCurrency, externalInfo, iPayCallback);
        Log.iu(TAG, "pay:" + amount + ",glassSDK=1.2.3.uncommitid.2601131733");
        BizLogUtil.confirmPay(amount, transCurrency);
        // Without a callback, the failure is only logged with code "3000" and nothing else
        // happens.
        if (iPayCallback == null) {
            BizLogUtil.payResult(false, "3000", null, amount, transCurrency, null, null);
            Log.e(TAG, "pay callBack is null");
            return;
        }
        // When there is no network, an offline voice prompt is queued with priority 2 and the
        // caller gets code "1003" with a fallback tip. No request is sent.
        if (!ConnectivityUtil.isNetworkAvailable(context)) {
            Log.e(TAG, "startPay network is not available");
            TTSEventData ttsEventData = new TTSEventData();
            ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_PAY_NON_NETWORK);
            ttsEventData.setPriority(2);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);

            iPayCallback.onPayResult("1003", GlassVoiceEnum.GV_PAY_NON_NETWORK.getTipMessage(),
                    "请使用手机支付宝付款", null);
            BizLogUtil.payResult(false, "1003", null, amount, transCurrency, null, null);
            return;
        }
        // The network agent must be in place before the native confirmPay call below.
        NetWorkAgentManager.getInstance().setNetWorkAgentManager(networkInterface);

        // Pay stages are 0 for the start, 1 once a response is in and 2 for the end. Every end
        // path below reports stage 2.
        RemoteLogUtils.onPayStage(0, System.currentTimeMillis());
        AlipayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] response = null;
                JSONObject responseJson = null;
                String errCodeOut = null;
                ErrorCode errorCode = null;
                String errorMsg = null;
                String tradeNo = null;
                try {
                    // Demo mode fakes a success after one second and then clears itself, so only
                    // the next single payment is mocked.
                    if (GlassSDKImpl.sIsDemoMode) {
                        RemoteLogUtils.onPayStage(1, System.currentTimeMillis());
                        Thread.sleep(1000);
                        Log.iu(TAG, "sIsDemoMode return mock pay success!");
                        GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                        BizLogUtil.payResult(true, "isDemo", null, amount, transCurrency, null, null);
                        iPayCallback.onPayResult("9000", "支付成功", "", null);
                        RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                        GlassSDKImpl.sIsDemoMode = false;
                        return;
                    }

                    // Every request carries the current verify session id.
                    String verifyId = VerifyIdentityWrapper.getInstance().getHeshenSessionId();
                    JSONObject reqJson = new JSONObject();
                    // Forcing one cent changes only the amount sent. For example, "25.00" is sent
                    // as "0.01", while the logs and callbacks still use "25.00".
                    if (BizLocalConfig.getInstance().isForceOneCent()) {
                        Log.i(TAG, "pay: will pay " + amount + ", but force one cent!");
                        reqJson.put("amount", "0.01");
                    } else {
                        reqJson.put("amount", amount);
                    }
                    reqJson.put("verifyId", verifyId);
                    // The device tokens and the serial, model and brand fields go into extInfo.
                    GlassMetaInfo glassMetaInfo = AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo();
                    IGlassAPDID.TokenResultWrap tokenResultWrap = ApdidSecureManager.getInstance().getTokenResultWrap(context);
                    JSONObject extInfo = new JSONObject();

                    extInfo.put("apdidToken", tokenResultWrap.apdidToken);
                    extInfo.put("utdId", tokenResultWrap.utdid);
                    extInfo.put("umidToken", tokenResultWrap.umidToken);
                    extInfo.put("deviceSn", glassMetaInfo.getDeviceSn());
                    extInfo.put("deviceModel", glassMetaInfo.getDeviceModel());
                    extInfo.put("deviceBrand", glassMetaInfo.getIsvName());

                    //外部传入的字段
                    if (!TextUtils.isEmpty(externalInfo)) {
                        // The caller's keys are merged last, so they overwrite any device key of
                        // the same name, such as deviceSn.
                        JSONObject externalInfoJson = JSON.parseObject(externalInfo);
                        if (externalInfoJson != null) {
                            extInfo.putAll(externalInfoJson);
                        }
                    }

                    // extInfo is sent as a JSON string nested inside the request, not as an
                    // object.
                    reqJson.put("extInfo", extInfo.toString());
                    Log.iu(TAG, "confirmPay reqJson=" + reqJson.toString());
                    // Blocking native call. On a null reply the payment ends with Q100500 and BLE
                    // is stopped.
                    response = JNIInterface.confirmPay(reqJson.toString());

                    if (response == null) {
                        GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                        errorCode = ErrorCode.Q100500;
                        BizLogUtil.payResult(false, "empty result", null, amount, transCurrency, null, null);
                        iPayCallback.onPayResult(errorCode.name(), errorCode.getMessage(), "", null);
                        stopBle(context);
                        return;
                    }

                    // Everything from here up to the flag claim runs for every reply, including
                    // the stage-1 report, even when a push has already delivered the result.
                    Log.iu(TAG, "payResult: " + new String(response));
                    responseJson = JSON.parseObject(new String(response));
                    com.alipay.glass.log.Log.i(TAG, "confirmPay rpcResponse=" + responseJson.toString());
                    RemoteLogUtils.onPayStage(1, System.currentTimeMillis());
                    tradeNo = responseJson.getString("tradeNo");
                    errCodeOut = responseJson.getString("resultCode");
                    errorMsg = responseJson.getString("errorMessage");
                    String extInfoStr = responseJson.getString("extInfo");

                    // The flag is claimed only after the reply has been parsed. If a web-sync push
                    // claimed it first, this reply is dropped without a callback.
                    if(!sHasDealPayResult.compareAndSet(false, true)){
                        Log.w("sHasDealPayResult has true");
                        return;
                    }
                    sHasDealPayResult.set(true);

                    if (responseJson.containsKey("success")) {
                        if (responseJson.getBoolean("success")) {
                            String orderStatus = responseJson.getString("orderStatus");
                            if ("PAY_STATUS_SUCCESS".equalsIgnoreCase(orderStatus)) {
                                GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                                BizLogUtil.payResult(true, "9000", tradeNo, amount, transCurrency, errCodeOut, extInfoStr);
                                Log.i(TAG, "paysuccess");
                                sLastPayResult = new String(response);
                                iPayCallback.onPayResult("9000", "支付成功", "", responseJson);
                                RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                            } else if ("PAY_STATUS_PROCESSING".equalsIgnoreCase(orderStatus)) {//处理中
                                // The claim is released so that either the poll or a pushed result
                                // can deliver the final outcome. Polling starts with 20 tries.
                                sHasDealPayResult.set(false);
                                queryOrderStatus(amount, transCurrency, 20, iPayCallback);
                            } else if ("UNLOCKING_STATUS_SUCCESS".equalsIgnoreCase(orderStatus)) {
                                GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                                BizLogUtil.payResult(true, "9000", tradeNo, amount, transCurrency, errCodeOut, extInfoStr);
                                Log.i(TAG, "open door success");
                                sLastPayResult = new String(response);
                                iPayCallback.onPayResult("9000", "识别成功，等待开门后购物", "", responseJson);
                                RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                            } else {
                                Log.i(TAG, "pay 100500, orderStatus=" + orderStatus);
                                // An unknown orderStatus on a successful reply falls through to
                                // the shared error block with Q100500.
                                errorCode = ErrorCode.Q100500;
                            }

                        } else {
                            // A failed reply is mapped by its numeric errCode, so 62 is looked up
                            // as 100562, with Q100500 as the default. If errCode is absent,
                            // unboxing throws and the catch below yields Q100598.
                            int errCodeInt = responseJson.getInteger("errCode");
                            errorCode = ErrorCode.getErrorCodeByInt(100500 + errCodeInt, ErrorCode.Q100500);
                            if (errCodeInt == PAY_RESULT_CODE_PHONE_UNBIND) {
                            } else if (errCodeInt == PAY_RESULT_CODE_DEVICE_UNBIND) {
                            } else if (errCodeInt == PAY_RESULT_CODE_PHONE_PAY_CODE_CLOSED) {
                            } else if (errCodeInt == PAY_RESULT_CODE_EXCEED_MAX_LIMIT) {
                            } else if (errCodeInt == PAY_RESULT_CODE_NO_NETWORK) {
                                Log.i(TAG, "pay no network");
                            }
                        }
                    } else {
                        // A reply with no "success" key at all is treated as Q100501.
                        errorCode = ErrorCode.Q100501;
                    }

                    // Runs after every branch that does not throw, including success and the
                    // switch to polling.
                    stopBle(context);
                } catch (Exception e) {
                    Log.e(TAG, "pay error", e);
                    errorCode = ErrorCode.Q100598;
                }

                // The shared failure path. A non-empty errorMessage from the server replaces the
                // code's own message, while the logs keep the code's message.
                if (errorCode != null) {
                    Log.iu(TAG, "errCodeOut=" + errorCode + ", errMsgOut=" + errorCode.getMessage());
                    String errorMsgTemp = errorCode.getMessage();
                    if(!TextUtils.isEmpty(errorMsg)){
                        errorMsgTemp = errorMsg;
                    }
                    iPayCallback.onPayResult(errorCode.name(), errorMsgTemp, "", responseJson);
                    BizLogUtil.payResult(false, errorCode.name(), null, amount, transCurrency, errCodeOut, null);

                    // Q100565, and Q100560 on any manufacturer other than the one named here,
                    // return before the state change to SDK_PAY_END and before the failure report
                    // and stage 2.
                    if(ErrorCode.Q100565 ==  errorCode ||
                            (ErrorCode.Q100560 == errorCode &&
                                    !AndroidCameraUtil.getGlassManufacturer().equals("Quark"))){
                        return;
                    }
                    GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                    RemoteLogUtils.reportPayFail(errorCode.name(), errorCode.getMessage());
                    RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Polls the order status until it becomes final. Each step runs on a ThreadUtils task and
     * schedules the next step by calling this method again with tryCnt - 1.
     */
    private static void queryOrderStatus(final String amount, final String transCurrency, final int tryCnt, PayCallBack payCallBack) {
        Log.iu(TAG, "queryOrderStatus tryCnt=" + tryCnt + ", curState" + "=" + GlassStateMachine.getState());
        // Checked before every scheduled step. Once the SDK is exiting, polling stops with a
        // cancel code instead of querying again.
        if (GlassStateMachine.getState() == GlobalState.SDK_EXIT) {
            Log.iu(TAG, "queryOrderStatus cancel loop because state=SDK_EXIT");
            ErrorCode errorCodeCancelPay = ErrorCode.Q100595;
            BizLogUtil.payResult(false, errorCodeCancelPay.name(), null, amount, transCurrency, null, null);
            payCallBack.onPayResult(errorCodeCancelPay.name(), errorCodeCancelPay.getMessage(), "", null);
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                LocalLogUtils.log(TAG, "queryOrderStatus - tryCnt： " + tryCnt);
                // Starting from 20, the calls with counts 20 down to 1 each query once and the
                // call with 0 reports a timeout. That gives at most 20 queries, each at least 200
                // ms apart.
                if (tryCnt <= 0) {
                    ErrorCode errorCode = ErrorCode.Q100596;
                    payCallBack.onPayResult(errorCode.name(), errorCode.getMessage(), "", null);
                    RemoteLogUtils.reportPayFail(errorCode.name(), errorCode.getMessage());
                    BizLogUtil.payResult(false, errorCode.name(), null, amount, transCurrency, null, null);
                    return;
                }

                String errCodeOut = null;
                ErrorCode errorCode = null;
                String errMsgOut = null;
                String tradeNo = null;
                JSONObject jsonRes = null;
                try {
                    // Waiting on the runnable's own monitor serves only as a 200 ms delay before
                    // each query.
                    synchronized (this) {
                        this.wait(200);
                    }
                    byte[] result = JNIInterface.queryPay();
                    Log.iu(TAG, "queryOrderStatus result： " + new String(result));

                    jsonRes = JSON.parseObject(new String(result));
                    tradeNo = jsonRes.getString("tradeNo");
                    errCodeOut = jsonRes.getString("resultCode");
                    errMsgOut = jsonRes.getString("errorMessage");
                    String extInfoStr = jsonRes.getString("extInfo");

                    // success=false is not final. Like a processing status, it is polled again
                    // until the tries run out.
                    if (jsonRes.getBoolean("success")) {
                        String orderStatus = jsonRes.getString("orderStatus");
                        if ("PAY_STATUS_SUCCESS".equalsIgnoreCase(orderStatus)) {
                            // Only a final success claims the flag here. A push that already
                            // claimed it wins, and this result is dropped.
                            if (!sHasDealPayResult.compareAndSet(false, true)) {
                                Log.w("sHasDealPayResult has true");
                                return;
                            }
                            LocalLogUtils.log(TAG, "paysuccess");
                            sLastPayResult = new String(result);
                            payCallBack.onPayResult("9000", "支付成功", "", jsonRes);
                            GlassStateMachine.setState(GlobalState.SDK_PAY_END);
                            RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                            BizLogUtil.payResult(true, "9000", tradeNo, amount, transCurrency, errCodeOut, extInfoStr);
                        } else if ("PAY_STATUS_PROCESSING".equalsIgnoreCase(orderStatus)) {
                            // A retry goes back through queryOrderStatus, so the exit check runs
                            // again before the next query.
                            queryOrderStatus(amount, transCurrency, (tryCnt - 1), payCallBack);
                        } else if ("PAY_RESULT_EXCEED_LIMIT".equalsIgnoreCase(orderStatus)) {
                            errorCode = ErrorCode.Q100560;
                            // Unlike the pay path, the limit case here goes to the callback with a
                            // tip for raising the daily limit.
                            payCallBack.onPayResult(errorCode.name(), errorCode.getMessage(), "请在支付宝搜索「智能设备」\\n修改每日额度", jsonRes);
                        } else if ("PAY_STATUS_FAIL".equalsIgnoreCase(orderStatus) || "PAY_RESULT_FAIL".equalsIgnoreCase(orderStatus)) {
                            errorCode = ErrorCode.Q100599;
                            payCallBack.onPayResult(errorCode.name(), errorCode.getMessage(), "", jsonRes);
                        } else {
                            errorCode = ErrorCode.Q100500;
                            String errorMsgTemp = errorCode.getMessage();
                            // As in pay(), a server errorMessage replaces the code's default text,
                            // but only in this fallback branch.
                            if(!TextUtils.isEmpty(errMsgOut)){
                                errorMsgTemp = errMsgOut;
                            }
                            payCallBack.onPayResult(errorCode.name(), errorMsgTemp, "", jsonRes);
                        }
                    } else {
                        queryOrderStatus(amount, transCurrency, (tryCnt - 1), payCallBack);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "queryOrderStatus catch json " + e);
                    errorCode = ErrorCode.Q100597;
                    payCallBack.onPayResult(ErrorCode.Q100598.name(), ErrorCode.Q100598.getMessage(), "", jsonRes);
                } catch (Exception e) {
                    Log.w(TAG, "queryOrderStatus err " + e);
                    errorCode = ErrorCode.Q100598;
                    payCallBack.onPayResult(errorCode.name(), errorCode.getMessage(), "", jsonRes);
                }

                // Failures mark the result as handled, so a later push is ignored. The logged code
                // and the trade number go to the business log.
                if (errorCode != null) {
                    sHasDealPayResult.set(true);
                    Log.w(TAG, "queryOrderStatus errCodeOut=" + errorCode + ", errMsgOut=" + errorCode.getMessage());
                    RemoteLogUtils.reportPayFail(errorCode.name(), errorCode.getMessage());
                    BizLogUtil.payResult(false, errorCode.name(), tradeNo, amount, transCurrency, errCodeOut, null);
                    RemoteLogUtils.onPayStage(2, System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Stops the BLE board after a pay attempt. Errors are logged and swallowed so they cannot
     * affect the payment callback.
     */
    private static void stopBle(Context context) {
        try {
            LocalLogUtils.w(TAG, "onScanCompleted: ScanDeviceBleManagerV2 begin stopBleBoard ");
            ScanDeviceBleManagerV2.getInstance(context).stopBleBoard();
        } catch (Exception e) {
            LocalLogUtils.w(TAG, "onScanCompleted: ScanDeviceBleManagerV2 stopBleBoard error: ", e);
        }
    }
}
