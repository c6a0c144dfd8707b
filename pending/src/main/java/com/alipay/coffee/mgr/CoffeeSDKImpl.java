/*
 * Turns JSON stage messages into glass state-machine transitions and UI events for a voice-driven
 * coffee ordering flow. handleAiData reads the message type, maps it to a GlobalState through
 * CoffeeHelper, and onStageChanged dispatches to one handler per stage. Each handler sets the
 * global state, pushes an event whose data is built from the JSON payload, and reports progress to
 * CoffeeStateReport. mPrevBusinessState and mLastBusinessState remember earlier non-transient
 * stages, so NOTICE and ORDER_REVIEW can react to where the flow came from. One shared TimeoutTask
 * is restarted by interactive stages and cleared on payment outcomes or exit; when it expires,
 * doExit ends the flow.
 */
package com.alipay.coffee.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glasspay.R;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.coffee.mgr.model.CoffeeCart;
import com.alipay.coffee.mgr.model.CoffeeOrder;
import com.alipay.coffee.mgr.model.CoffeeRecommend;
import com.alipay.coffee.mgr.model.CoffeeShopInfo;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.SyncDataManager;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressEventData;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.CoffeeStateReport;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoffeeSDKImpl {
    public static final String TAG = "CoffeeSDKImpl";
    public static final String COFFEE_ORDER = "CoffeeOrder";

    private Context mContext;
    /**
     * Idle timer shared by all interactive stages; on expiry it exits with the generic exit voice
     * text, or with the payment-timeout text when mPrevBusinessState is COFFEE_ORDER_PAYING.
     * Example: PAYING arrives, then START_PROCESSING, which restarts the timer; the transient
     * stage copies PAYING into mPrevBusinessState, so a timeout 30 s later shows the
     * payment-timeout text.
     */
    private final TimeoutTask mRepeatTask = new TimeoutTask(new TimeoutTask.TimeoutListener() {
        @Override
        public void onTimeout() {
            Log.i(TAG, "onTimeout,prevBusinessState=" + mPrevBusinessState);
            String exitContent = GlassVoiceEnum.GV_COFFEE_EXIT.getVoiceMessage();
            if (mPrevBusinessState == GlobalState.COFFEE_ORDER_PAYING) {
                exitContent = "支付超时";
            }
            doExit(exitContent);
        }
    });
    /**
     * Holds what mLastBusinessState was just before the latest accepted stage message; after
     * PAYING followed by NOTICE, both fields read PAYING.
     */
    private GlobalState mPrevBusinessState;
    /**
     * Last non-transient stage received; transient stages leave it unchanged.
     */
    private GlobalState mLastBusinessState = null;

    private CoffeeCart orderReviewContent = null;

    /**
     * Registered by loading(); whenever the global state becomes COFFEE_EXIT or SDK_EXIT, from
     * this class or elsewhere, it cancels the idle timer so the timer cannot call doExit after the
     * flow has already ended.
     */
    private final GlassStateMachine.GlassStateMachineCallback mStateMachineCallback = new GlassStateMachine.GlassStateMachineCallback() {
        @Override
        public void onStateChange(String sessionId, GlobalState oldState, GlobalState curState) {
            if (curState == GlobalState.COFFEE_EXIT || curState == GlobalState.SDK_EXIT) {
                mRepeatTask.clearVoiceTask();
            }
        }
    };

    public CoffeeSDKImpl(Context context) {
        this.mContext = context;
    }


    /**
     * Looked up through the SDK singleton on every call; loading() passes the result to
     * SyncDataManager.
     */
    public GlassMetaInfo getMetaInfo() {
        return AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().getMetaInfo();
    }

    /**
     * Expects a JSON object with a string "type" and an optional "data" field. JSON without a type
     * is ignored. A type that CoffeeHelper cannot map produces a spoken system-error prompt only
     * when the raw text contains SYSTEM_ERROR, and is otherwise dropped.
     */
    public void handleAiData(String data) {
        Log.i(TAG, "handleAiData:" + data +
                ",currentState=" + GlassStateMachine.getState());
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("type")) {
            return;
        }
        String type = jsonObject.getString("type");
        GlobalState curState = CoffeeHelper.getState(type);
        if (curState == null) {
            if (data != null && data.contains("SYSTEM_ERROR")) {
                TTSEventData ttsEventData = new TTSEventData();
                ttsEventData.setVoiceMsg("系统错误");
                ttsEventData.setPriority(1);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
            }
            return;
        }
        String objData = null;
        // getString yields the string form of the field, so a nested object reaches the handlers
        // as JSON text and each handler parses it again.
        if (jsonObject.containsKey("data")) {
            objData = jsonObject.getString("data");
        }
        onStageChanged(curState,objData);
    }

    /**
     * Public entry point that also accepts an already-mapped state. Any exception from a handler
     * is logged and swallowed here, so a bad payload for one stage does not reach the caller.
     */
    public void onStageChanged(GlobalState curState, String data) {
        try {
            GlobalState preState = GlassStateMachine.getState();
            Log.i(TAG, "onStageChanged, curState=" + preState
                    + ", content=" + data
                    + ",new state= " + curState);
            // Once the flow is exiting or has exited, only COFFEE_BEGIN can start it again; every
            // other message is dropped before the history fields change.
            if ((preState == GlobalState.SDK_EXITING
                    || preState == GlobalState.SDK_EXIT
                    || preState == GlobalState.COFFEE_EXIT) && curState != GlobalState.COFFEE_BEGIN) {
                Log.w(TAG, "onStageChanged coffee already done! ignore message");
                return;
            }
            // History is updated before dispatch, so handlers and the timeout listener see the
            // stage that preceded this message. Example: RECOMMEND then NOTICE gives
            // prev=RECOMMEND and last=RECOMMEND, so notice() runs.
            this.mPrevBusinessState = mLastBusinessState;
            if (!isTransientState(curState)) {
                mLastBusinessState = curState;
            }
            switch (curState) {
                case COFFEE_BEGIN:
                    loading();
                    break;
                case COFFEE_AUTH:
                    needAuth(data);
                    break;
                case COFFEE_NOTICE:
                    Log.i(TAG, "notice onStageChanged, prevBusinessState=" + mPrevBusinessState);
                    // A NOTICE that follows a selection or review stage is shown as a message, one
                    // that follows AUTH or BEGIN is treated as a failure and shows the common
                    // error, and one that follows any other stage is ignored.
                    if (mPrevBusinessState == GlobalState.COFFEE_RECOMMEND
                            || mPrevBusinessState == GlobalState.COFFEE_ORDER_REVIEW
                            || mPrevBusinessState == GlobalState.COFFEE_SHOP_SELECT
                    ) {
                        notice(data);
                    } else if (mPrevBusinessState == GlobalState.COFFEE_AUTH || mPrevBusinessState == GlobalState.COFFEE_BEGIN) {
                        error();
                    }
                    break;
                case COFFEE_RECOMMEND:
                    recommend(data);
                    break;
                case COFFEE_SHOP_SELECT:
                    showShopList(data);
                    break;
                case COFFEE_ORDER_REVIEW:
                    orderReview(data);
                    Log.i(TAG, "orderReview onStageChanged, prevBusinessState=" + mPrevBusinessState);
                    // Only when the review directly follows shop selection is an extra shop-update
                    // event, with an empty order event, pushed after the review event.
                    if (mPrevBusinessState == GlobalState.COFFEE_SHOP_SELECT) {
                        onShopSelectToOrderReview(data);
                    }
                    break;
                case COFFEE_CLEAR_CARTLIST:
                    clearCart(data);
                    break;
                case COFFEE_ORDER_PAYING:
                    orderPaying(data);
                    break;
                case COFFEE_ORDER_FAILED:
                    payFailed(data);
                    break;
                case COFFEE_ORDER_SUCCESS:
                    paySuccess(data);
                    break;
                case COFFEE_PAYMENT_COMPLETE:
                    paymentComplete(data);
                    break;
                case COFFEE_START_PROCESSING:
                    startProcessing(data);
                    break;
                case COFFEE_END_PROCESSING:
                    endProcessing(data);
                    break;
                case COFFEE_EXIT:
                    exit(data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "onStageChanged error", e);
        }
    }


    /**
     * These stages are not recorded as the last business stage, so a later NOTICE check or timeout
     * message still sees the stage that came before them.
     */
    private boolean isTransientState(GlobalState state) {
        return state == GlobalState.COFFEE_START_PROCESSING
                || state == GlobalState.COFFEE_END_PROCESSING
                || state == GlobalState.COFFEE_NOTICE;
    }

    private void onShopSelectToOrderReview(String data) {
        Log.i(TAG, "onShopSelectToOrderReview enter");
        LuckinOrderEventData orderEventData = new LuckinOrderEventData();
        GlassStateMachine.pushEvent(EventState.COFFEE_ORDER_SHOP_UPDATE_EVENT, orderEventData);
    }

    /**
     * With exit=true in the payload it shows the common error and stays in place. Otherwise it
     * speaks any notice and restarts the flow through loading(), which re-registers the state
     * callback and requests a data sync. A payload that parses to null is handled as exit=false
     * with no notice.
     */
    private void clearCart(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        boolean exit = jsonObject != null && jsonObject.getBooleanValue("exit");
        if (exit) {
            error();
        } else {
            String notice = jsonObject != null ? jsonObject.getString("notice") : null;
            if (!TextUtils.isEmpty(notice)) {
                TTSEventData ttsEventData = new TTSEventData();
                ttsEventData.setVoiceMsg(notice);
                ttsEventData.setPriority(3);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
            }
            loading();
            CoffeeStateReport.clearCart(notice);

        }
    }

    /**
     * Unregistering before registering keeps repeated calls, from BEGIN and from clearCart, from
     * stacking the callback. The global state set here is SDK_SCAN_BEGIN rather than a coffee
     * state.
     */
    private void loading() {//开始loading，扫码
        GlassStateMachine.unregister(mStateMachineCallback);
        GlassStateMachine.register(mStateMachineCallback);
        GlassStateMachine.setState(GlobalState.SDK_SCAN_BEGIN);

        NormalEventData normalEventData = new NormalEventData();
        GlassStateMachine.pushEvent(EventState.COFFEE_LOADING, normalEventData);

        SyncDataManager.requestSyncData(this.mContext, getMetaInfo());

        // Scan parameters fall back to defaults: a missing init ASR becomes an empty string and a
        // missing launchQuick becomes false. An exception here is only logged, so the loading
        // event and sync request above have already gone out.
        try {
            String asr = (String) PaySDKWrapper.getScanParams().getOrDefault("PAY_INIT_ASR", "");
            Boolean launchQuick = (Boolean) PaySDKWrapper.getScanParams().getOrDefault("launchQuick", Boolean.FALSE);
            CoffeeStateReport.start(launchQuick != null && launchQuick, asr);
        } catch (Exception e) {
            Log.e(TAG, "loading error", e);
        }
    }

    /**
     * The exit is reported before setState, so the report carries the stage the flow is leaving.
     * The flow then moves to COFFEE_EXIT, drops the callback and clears the timer directly, so no
     * later timeout can run doExit again.
     */
    private void doExit(String content) {
        CoffeeStateReport.exit(content, GlassStateMachine.getState());

        GlassStateMachine.setState(GlobalState.COFFEE_EXIT);
        GlassStateMachine.unregister(mStateMachineCallback);

        //doExit 主流程退出
        mRepeatTask.clearVoiceTask();
        //延迟3秒后退出绑定支付
        ThreadUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                PaySDKWrapper.getInstance().exitBindingPay(false, false);
            }
        }, TAG, 3000);

        NormalEventData errorEventData = new NormalEventData();
        errorEventData.setMessage(content);
        errorEventData.setPriority(3);
        errorEventData.setTopImageResourceId(R.drawable.luckin_coffee_big_icon_light);
        errorEventData.setAutoExitTimeInSeconds(3);

        GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, errorEventData);
    }

    /**
     * Each NOTICE with a payload restarts the idle timer; a message event is pushed only when the
     * payload has a notice key.
     */
    private void notice(String data) {//提示消息
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "notice content empty!");
            return;
        }
        mRepeatTask.restartVoiceTask();
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject.containsKey("notice")) {
            NormalEventData orderEventData = new NormalEventData();
            String content = jsonObject.getString("notice");
            orderEventData.setMessage(content);
            orderEventData.setPriority(1);
            GlassStateMachine.pushEvent(EventState.COFFEE_ORDER_EVENT_ERROR, orderEventData);
        }
    }

    /**
     * The report is sent first, so it covers the failure cases too. An empty payload, a missing
     * mobileNo or a blank mobileNo each exits with the no-phone message. Otherwise the flow enters
     * AUTH, shows the phone number with a spoken-consent prompt, and starts the idle timer.
     */
    private void needAuth(String data) {
        CoffeeStateReport.needAuth(data);
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "needAuth content empty!");
            doExit("没有可授权手机号");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("mobileNo")) {
            doExit("没有可授权手机号");
            return;
        }
        String mobile = jsonObject.getString("mobileNo");
        if (TextUtils.isEmpty(mobile)) {
            doExit("没有可授权手机号");
            return;
        }
        GlassStateMachine.setState(GlobalState.COFFEE_AUTH);
        LuckinBindEventData bindEventData = new LuckinBindEventData();
        bindEventData.setBindPhone(mobile);
        bindEventData.setVoiceInputPromptString("同意请说“好的”");

        GlassStateMachine.pushEvent(EventState.LUCKIN_BIND_EVENT_START, bindEventData);
        mRepeatTask.restartVoiceTask();
    }


    /**
     * Logs the current call stack to show which path reached the error, restarts the idle timer
     * and shows the common coffee error; the global state is left unchanged.
     */
    private void error() {
        Log.i(TAG, "error called at " + android.util.Log.getStackTraceString(new Throwable()));
        mRepeatTask.restartVoiceTask();

        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(GlassVoiceEnum.GV_COFFEE_COMMON_ERROR.getVoiceMessage());
        normalEventData.setPriority(2);
        normalEventData.setVoiceId(GlassVoiceEnum.GV_COFFEE_COMMON_ERROR.getVoiceId());

        GlassStateMachine.pushEvent(EventState.COFFEE_ERROR, normalEventData);
    }

    /**
     * State and timer are set before parsing, so when CoffeeHelper returns no recommendation the
     * flow still sits in RECOMMEND with only a log warning.
     */
    private void recommend(String data) {//推荐商品选择页面
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "recommend content empty!");
            return;
        }
        mRepeatTask.restartVoiceTask();
        GlassStateMachine.setState(GlobalState.COFFEE_RECOMMEND);
        CoffeeRecommend recommend = JSON.parseObject(data, CoffeeRecommend.class);
        LuckinRecomEventData luckinRecomEventData = CoffeeHelper.genRecommendEventData(recommend);//推荐商品
        if(luckinRecomEventData != null){
            GlassStateMachine.pushEvent(EventState.COFFEE_RECOMMEND_EVENT_START, luckinRecomEventData);
        }else{
            Log.w(TAG, "recommend empty!");
        }
        CoffeeStateReport.recommend(null);
    }

    /**
     * Unlike the other page handlers, an empty payload still sets the state and restarts the
     * timer. The shop event and report happen only when a "shops" field exists; that field is
     * parsed as a CoffeeShopInfo array.
     */
    private void showShopList(String data) {//门店选择页面
        mRepeatTask.restartVoiceTask();
        GlassStateMachine.setState(GlobalState.COFFEE_SHOP_SELECT);
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject != null && jsonObject.containsKey("shops")) {
            String shops = jsonObject.getString("shops");
            List<CoffeeShopInfo> shopInfoList = JSON.parseArray(shops, CoffeeShopInfo.class);
            Log.i(TAG, "showShopList " + shopInfoList.size());
            LuckinShopAddressEventData orderEventData = CoffeeHelper.genShopListEventData(shopInfoList);//门店列表
            GlassStateMachine.pushEvent(EventState.COFFEE_SHOP_ADDRESS_SELECT_EVENT_START, orderEventData);
            CoffeeStateReport.showShop(jsonObject.getString("notice"));
        }
    }

    /**
     * The parsed cart feeds both the review event and the stored orderReviewContent, and its
     * notice text goes to the report.
     */
    private void orderReview(String data) {//确认订单页
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "orderReview content empty!");
            return;
        }
        mRepeatTask.restartVoiceTask();
        GlassStateMachine.setState(GlobalState.COFFEE_ORDER_REVIEW);
        CoffeeCart cart = JSON.parseObject(data, CoffeeCart.class);
        LuckinOrderEventData orderEventData = CoffeeHelper.genOrderReviewEventData(cart);

        GlassStateMachine.pushEvent(EventState.COFFEE_ORDER_REVIEW, orderEventData);
        this.orderReviewContent = cart;
        CoffeeStateReport.orderReview(cart.getNotice());
    }

    /**
     * Leaves the timer alone, so one started by an earlier stage keeps counting. An amount is
     * shown in yuan only when present. The infinite animation keeps the paying screen up until a
     * later event replaces it.
     */
    private void orderPaying(String data) {//支付中展示页面
        GlassStateMachine.setState(GlobalState.COFFEE_ORDER_PAYING);
        JSONObject jsonObject = JSON.parseObject(data);
        NormalEventData normalEventData = new NormalEventData();
        if (jsonObject != null && jsonObject.containsKey("amount")) {
            normalEventData.setAmount(jsonObject.getString("amount"));
            normalEventData.setCurrencyType("¥");
            normalEventData.setCurrencyTypeName("元");
        }
        normalEventData.setMessage(GlassVoiceEnum.GV_PAY_PAYING.getTipMessage());
        normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_paying.json");
        normalEventData.setAnimInfinite(true);//不能自动消失，根据其他消息更新界面

        GlassStateMachine.pushEvent(EventState.PAY_EVENT_PAY_REQUEST_STARTED, normalEventData);
        CoffeeStateReport.orderPaying();
    }

    /**
     * Maps resultCode to an ErrorCode whose message is shown; a missing, empty or unknown code
     * keeps Q100500, and both VERIFY_PENDING and VERIFY_FAIL give Q100563. Example:
     * {"resultCode":"PAY_RESULT_SAME_USER"} shows Q100564's message. State moves through
     * ORDER_FAILED to COFFEE_EXIT after the failure event, which closes itself after 3 seconds.
     */
    private void payFailed(String data) {//支付失败页面
        mRepeatTask.clearVoiceTask();
        ErrorCode errorCode = ErrorCode.Q100500;
        GlassStateMachine.setState(GlobalState.COFFEE_ORDER_FAILED);
        String resultCode = null;
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("resultCode")) {
                resultCode = jsonObject.getString("resultCode");
                if (!TextUtils.isEmpty(resultCode)) {
                    switch (resultCode) {
                        case "PAY_RESULT_EXCEED_LIMIT":
                            errorCode = ErrorCode.Q100560;
                            break;
                        case "PAY_RESULT_PAYMENT_CLOSED":
                            errorCode = ErrorCode.Q100559;
                            break;
                        case "PAY_RESULT_UNSUPPORT_CODE":
                            errorCode = ErrorCode.Q100561;
                            break;
                        case "PAY_RESULT_BALANCE_NOT_ENOUGH":
                            errorCode = ErrorCode.Q100562;
                            break;
                        case "PAY_RESULT_VERIFY_PENDING":
                            errorCode = ErrorCode.Q100563;
                            break;
                        case "PAY_RESULT_VERIFY_FAIL":
                            errorCode = ErrorCode.Q100563;
                            break;
                        case "PAY_RESULT_ALREADY_UNBIND":
                            errorCode = ErrorCode.Q100504;
                            break;
                        case "PAY_RESULT_SAME_USER":
                            errorCode = ErrorCode.Q100564;
                            break;
                    }
                }
            }
        }
        Log.i(TAG, "payFailed errorCode:" + errorCode + " content:" + data);
        NormalEventData orderEventData = new NormalEventData();
        orderEventData.setMessage(errorCode.getMessage());
        orderEventData.setPriority(3);
        orderEventData.setTopAnimViewResourceId("rokid_anim/rokid_common_error.json");
        orderEventData.setAutoExitTimeInSeconds(3);

        GlassStateMachine.pushEvent(EventState.PAY_EVENT_FAILED, orderEventData);

        GlassStateMachine.setState(GlobalState.COFFEE_EXIT);
        CoffeeStateReport.orderFail(resultCode);
    }

    /**
     * Clears the timer and enters ORDER_SUCCESS. The amount shown comes from totalPrice in yuan,
     * and the tip message is blanked.
     */
    private void paySuccess(String data) {//支付成功页面
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "paySuccess content empty!");
            return;
        }
        mRepeatTask.clearVoiceTask();
        GlassStateMachine.setState(GlobalState.COFFEE_ORDER_SUCCESS);
        JSONObject jsonObject = JSON.parseObject(data);
        NormalEventData orderEventData = new NormalEventData();
        if (jsonObject != null && jsonObject.containsKey("totalPrice")) {
            orderEventData.setAmount(jsonObject.getString("totalPrice"));
            orderEventData.setCurrencyType("¥");
            orderEventData.setCurrencyTypeName("元");
        }
        if (jsonObject != null && jsonObject.containsKey("products")) {
            JSONArray products = jsonObject.getJSONArray("products");
            if (products != null && !products.isEmpty()) {
                JSONObject product = products.getJSONObject(0);
                if (product != null && product.containsKey("name")) {
                    product.getString("name");
                }
            }
        }
        orderEventData.setMessage("支付成功");
        orderEventData.setPriority(3);
        orderEventData.setTipMessage("");
        orderEventData.setTopAnimViewResourceId("rokid_anim/rokid_pay_success.json");

        GlassStateMachine.pushEvent(EventState.PAY_EVENT_SUCCESS, orderEventData);
        Log.w(TAG, "paySuccess done");
        CoffeeStateReport.orderSuccess();
    }

    /**
     * Pushes the pick-up event built from the order, then sets COFFEE_EXIT. If the host has set a
     * callback, it also sends a COFFEE_ORDER event carrying a notification title with the pick-up
     * code, the order status text, a link and the code; shop name, address and distance are added
     * only when the order has shop info.
     */
    private void paymentComplete(String data) {//支付成功,自提页面
        if (TextUtils.isEmpty(data)) {
            Log.w(TAG, "paymentComplete content empty!");
            return;
        }
        mRepeatTask.clearVoiceTask();
        GlassStateMachine.setState(GlobalState.COFFEE_PAYMENT_COMPLETE);

        CoffeeOrder order = JSON.parseObject(data, CoffeeOrder.class);
        LuckinPickNumEventData orderEventData = CoffeeHelper.genOrderSuccessInfo(order);

        GlassStateMachine.pushEvent(EventState.COFFEE_PICK_NUM_EVENT_START, orderEventData);
        GlassStateMachine.setState(GlobalState.COFFEE_EXIT);
        Log.w(TAG, "paymentComplete done");

        GlassSDKCallback glassCallback = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().getGlassCallback();
        if (glassCallback != null) {
            Map params = new HashMap<>();
            params.put("notificationTitle", "瑞幸下单成功，取餐号：" + order.getCode());
            params.put("notificationMessage", order.getOrderStatusDesc());
            params.put("notificationUrl", "https://ur.alipay.com/_7qlgugFbslIgI7pFz7Imcq");

            params.put("code", order.getCode());
            CoffeeShopInfo shopInfo = order.getShopInfo();
            if (shopInfo != null) {
                params.put("shopName", shopInfo.getName());
                params.put("address", shopInfo.getAddress());
                params.put("distance", shopInfo.getDistance());
            }

            CoffeeHelper.onEvent(COFFEE_ORDER, null, params, glassCallback);
        }
        CoffeeStateReport.orderComplete();
    }

    /**
     * Transient stage: it restarts the idle timer and shows a loading event without changing the
     * global state.
     */
    private void startProcessing(String data) {
        mRepeatTask.restartVoiceTask();
        NormalEventData orderEventData = new NormalEventData();

        GlassStateMachine.pushEvent(EventState.COFFEE_ORDER_LOADING_EVENT, orderEventData);
    }

    private void endProcessing(String data) {//暂时无用
    }

    /**
     * Uses the payload's notice as the exit text when it is present and non-empty, and otherwise
     * the default exit voice message.
     */
    private void exit(String data) {//退出
        String exitContent = GlassVoiceEnum.GV_COFFEE_EXIT.getVoiceMessage();
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("notice")) {
                String content = jsonObject.getString("notice");
                if (!TextUtils.isEmpty(content)) {
                    exitContent = content;
                }
            }
        }

        doExit(exitContent);
    }
}
