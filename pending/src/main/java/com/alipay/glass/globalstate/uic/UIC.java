/*
 * Turns global-state events from an EventBus into spoken prompts and on-glass UI updates for
 * binding, scanning, payment, door opening, TTS and coffee-ordering flows. A single eagerly
 * created UIC instance is set up by init, which stores the application context and the bus and
 * registers one handler per EventState. Each handler checks or casts the BaseEventData payload to
 * the subtype it expects, plays a sound or TTS through GlassVoiceMgr, then builds an update event
 * or dialog parameters and hands them to whatever UI GlassUIHolder returns at that moment. Most
 * handlers reject a wrong payload type with IllegalArgumentException; the rest ignore the payload,
 * skip their work for an unexpected type, or branch on it. The pay request-started, success and
 * failure handlers also branch on the concrete UI class, showing a dialog for one implementation
 * and a pay-UI update for the others.
 */
package com.alipay.glass.globalstate.uic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.glasspay.R;
import com.alipay.glass.globalstate.event.AmountEventData;
import com.alipay.glass.globalstate.event.BaseEventData;
import com.alipay.glass.globalstate.event.EventBus;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.ScanErrorEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.ui.GlassUIDialogParams;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.GlassUIUpdateEvent;
import com.alipay.glass.ui.event.BindUIUpdateEvent;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.impl.rokid.RokidGlassUI;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressUpdateEvent;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.glass.ui.voice.GlassVoiceMgr;

import java.util.Map;

/**
 * Keeps no per-flow state of its own beyond the two fields set in init. Every handler calls
 * GlassUIHolder.getGlassUI() when its event arrives, so a UI placed in the holder after init is
 * used without registering again.
 */
public class UIC {
    /**
     * Built at class load through the private constructor, so getInstance never returns null, but
     * the instance handles nothing until init has registered its handlers.
     */
    private static final UIC instance = new UIC();
    /**
     * Assigned in init before any handler is registered, so handlers always see it set. Only the
     * order-review handler reads it, to load a string resource.
     */
    private Context mContext;
    private EventBus mEventBus;

    private UIC() {
    }

    /**
     * Callers must call init on the returned instance once before events are posted, since
     * handlers exist only after registration.
     */
    public static UIC getInstance() {
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so a short-lived context such
     * as an Activity is not held by this singleton. Then registers one lambda per EventState; each
     * lambda forwards the BaseEventData unchanged to a private handler, so a new event needs both
     * a handler and a line here. Both arguments are dereferenced at once and must be non-null.
     */
    public void init(Context context, EventBus eventBus) {
        mContext = context.getApplicationContext();
        mEventBus = eventBus;
        // The generic bind events drive BindUIUpdateEvent and onNeedUpdateBindUI, while the coffee
        // bind events registered next use their own update class and UI method.
        mEventBus.register(EventState.BIND_EVENT_START, (data) -> onBindStart(data));
        mEventBus.register(EventState.BIND_EVENT_FAIL, (data) -> onBindFailed(data));
        mEventBus.register(EventState.BIND_EVENT_EXIT, (data) -> onBindExit(data));
        mEventBus.register(EventState.BIND_EVENT_SUCCESS, (data) -> onBindSuccess(data));
        mEventBus.register(EventState.LUCKIN_BIND_EVENT_START, (data) -> onLuckinBindStart(data));
        mEventBus.register(EventState.LUCKIN_BIND_EVENT_FAIL, (data) -> onLuckinBindFailed(data));
        mEventBus.register(EventState.LUCKIN_BIND_EVENT_EXIT, (data) -> onLuckinBindExit(data));
        mEventBus.register(EventState.LUCKIN_BIND_EVENT_SUCCESS, (data) -> onLuckinBindSuccess(data));
        mEventBus.register(EventState.BIND_EVENT_UNBIND, (data) -> onBindUnbind(data));
        // Scan events go to the scan UI methods; the pay and door events after them all end in
        // PayUIUpdateEvent or, for some pay outcomes, a dialog.
        mEventBus.register(EventState.SCAN_EVENT_START, (data) -> onScanStart(data));
        mEventBus.register(EventState.SCAN_EVENT_SUCCESS, (data) -> onScanSuccess(data));
        mEventBus.register(EventState.SCAN_EVENT_ERROR, (data) -> onScanError(data));
        mEventBus.register(EventState.PAY_EVENT_ERROR, (data) -> onPayEventError(data));
        mEventBus.register(EventState.PAY_EVENT_START, (data) -> onPayStart(data));
        mEventBus.register(EventState.PAY_EVENT_SET_AMOUNT, (data) -> onPaySetAmount(data));
        mEventBus.register(EventState.PAY_EVENT_NFC_NEED_CONFIRM, (data) -> onPayNfcNeedConfirm(data));
        mEventBus.register(EventState.OPEN_DOOR_EVENT_NFC_NEED_CONFIRM, (data) -> onOpenDoorNfcNeedConfirm(data));
        mEventBus.register(EventState.PAY_EVENT_NEED_CONFIRM, (data) -> onPayNeedConfirm(data));
        mEventBus.register(EventState.PAY_EVENT_ALREADY_AMOUNT_START, (data) -> onPayAlreadyAmountStart(data));
        mEventBus.register(EventState.PAY_EVENT_PAY_REQUEST_STARTED, (data) -> onPayRequestStarted(data));
        mEventBus.register(EventState.PAY_EVENT_SUCCESS, (data) -> onPaySuccess(data));
        mEventBus.register(EventState.PAY_EVENT_FAILED, (data) -> onPayFailed(data));
        // The three TTS events only call GlassVoiceMgr and never touch the UI.
        mEventBus.register(EventState.TTS_EVENT, (data) -> onTTSEvent(data));
        mEventBus.register(EventState.TTS_EVENT_RING, (data) -> onTTSRingEvent(data));
        mEventBus.register(EventState.TTS_EVENT_RING_STOP, (data) -> onTTSRingStopEvent(data));
        // Command events forward to the UI's exit and client-command hooks; the error-dialog and
        // amount-limit events follow.
        mEventBus.register(EventState.COMMAND_EVENT_EXIT, (data) -> onCommandExit(data));
        mEventBus.register(EventState.COMMAND_EVENT_CLIENT, (data) -> onCommandClient(data));
        mEventBus.register(EventState.ERROR_EVENT_SHOW_DIALOG, (data) -> onErrorShowDialog(data));
        mEventBus.register(EventState.PAY_AMOUNT_LIMIT, (data) -> onAmountLimit(data));
        // From here on each registration serves the coffee flow: recommendation, cart, order
        // review, spec, shop and count updates, shop selection, pick number, loading and error.
        mEventBus.register(EventState.COFFEE_RECOMMEND_EVENT_START, (data) -> onLuckinRecommendStart(data));
        mEventBus.register(EventState.COFFEE_RECOMMEND_EVENT_ERROR, (data) -> onLuckinRecommendErrorToast(data));
        mEventBus.register(EventState.COFFEE_CART_ADD, (data) -> onLuckinCartAdd(data));
        mEventBus.register(EventState.COFFEE_ORDER_REVIEW, (data) -> onLuckinOrderStart(data));
        mEventBus.register(EventState.COFFEE_ORDER_EVENT_ERROR, (data) -> onLuckinOrderErrorToast(data));
        mEventBus.register(EventState.COFFEE_ORDER_SPEC_UPDATE_EVENT, (data) -> onLuckinOrderSpec(data));
        mEventBus.register(EventState.COFFEE_ORDER_SHOP_UPDATE_EVENT, (data) -> onLuckinOrderShopAddressUpdate(data));
        mEventBus.register(EventState.COFFEE_ORDER_NUM_UPDATE_EVENT, (data) -> onLuckinOrderNumUpdate(data));
        mEventBus.register(EventState.COFFEE_ORDER_LOADING_EVENT, (data) -> onLuckinOrderLoading(data));
        mEventBus.register(EventState.COFFEE_SHOP_ADDRESS_SELECT_EVENT_START, (data) -> onLuckinShopSelectStart(data));
        mEventBus.register(EventState.COFFEE_SHOP_ADDRESS_EVENT_ERROR, (data) -> onLuckinShopAddressErrorToast(data));
        mEventBus.register(EventState.COFFEE_PICK_NUM_EVENT_START, (data) -> onLuckinPickNumStart(data));
        mEventBus.register(EventState.COFFEE_LOADING, (data) -> onLuckinCoffeeLoading(data));
        mEventBus.register(EventState.COFFEE_ERROR, (data) -> onLuckinCoffeeError(data));
    }

    /**
     * Ignores the payload and tells the current UI the client was unbound; no sound is played.
     */
    private void onBindUnbind(BaseEventData data) {
        GlassUIHolder.getGlassUI().onClientUnbind();
    }

    /**
     * Used for the error-dialog event and also by onPayRequestStarted for one UI class, so both
     * paths need NormalEventData.
     */
    private void onErrorShowDialog(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onErrorShowDialog: Invalid event data type");
        }

        NormalEventData normalData = (NormalEventData) data;
        // TextUtils.isEmpty treats null and "" alike, so an unset ttsMessage falls back to
        // speaking the shown message. For example, message "Network error" with no ttsMessage
        // speaks "Network error"; a ttsMessage of "Please retry" is spoken instead while "Network
        // error" is still shown.
        String tts = normalData.getTtsMessage();
        GlassVoiceMgr.playTTSSession(TextUtils.isEmpty(tts) ? normalData.getMessage() : tts,
                normalData.getPriority(), false, normalData.getVoiceId());
        // Copies every dialog field from the payload, including the top image and
        // infinite-animation flag; the dialog branches of onPaySuccess and onPayFailed copy the
        // same fields except those two.
        GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
        builder.errorCode(normalData.getErrorCode());
        builder.message(normalData.getMessage());
        builder.amount(normalData.getAmount());
        builder.setCurrencyType(normalData.getCurrencyType());
        builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
        builder.subMessage(normalData.getSubMessage());
        builder.tipMessage(normalData.getTipMessage());
        builder.topAnimViewResourceId(normalData.getTopAnimViewResourceId());
        builder.topImageResourceId(normalData.getTopImageResourceId());
        builder.isAnimInfinite(normalData.isAnimInfinite());
        builder.autoExitTimeInSeconds(normalData.getAutoExitTimeInSeconds());
        builder.ignoreCommandExit(normalData.isIgnoreCommandExit());
        GlassUIHolder.getGlassUI().showDialog(builder.build());
    }

    /**
     * Three outcomes by message: exactly "voice" plays the near-overtime exit prompt and then
     * forwards the message to the UI exit; any other non-null message exits without sound; a null
     * message does nothing at all.
     */
    private void onCommandExit(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onCommandExit: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        if (normalData.getMessage() != null && TextUtils.equals(normalData.getMessage(), "voice")) {
            // The prompt is requested before the UI is told to exit, so the order of these two
            // calls sets which happens first.
            GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT, 2, false);
            GlassUIHolder.getGlassUI().onCommandExit(((NormalEventData) data).getMessage());
        } else {
            // Reached for any message other than "voice", including null, which is why the null
            // check is repeated here.
            if (normalData.getMessage() != null) {
                GlassUIHolder.getGlassUI().onCommandExit(((NormalEventData) data).getMessage());
            }
        }
    }

    /**
     * Hands the raw client command map straight to the UI; its keys are read there, not here.
     */
    private void onCommandClient(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onCommandClient: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassUIHolder.getGlassUI().onClientCommand(normalData.getClient_command_params());
    }

    /**
     * Ignores the payload. Tells the UI binding started, plays the start-binding prompt, then
     * pushes a StartVoiceBind update, in that order.
     */
    private void onBindStart(BaseEventData data) {
        GlassUIHolder.getGlassUI().onClientStartBinding();

        GlassVoiceEnum gve = GlassVoiceEnum.GV_START_BINDING_ON_PHONE;
        GlassVoiceMgr.playVoiceEnum(gve, 1, false);

        BindUIUpdateEvent event = new BindUIUpdateEvent.Builder()
                .setType(BindUIUpdateEvent.Type.StartVoiceBind)
                .setTitleString(gve.getVoiceMessage())
                .setTitleString("支付绑定中，请保持佩戴").build();
        GlassUIHolder.getGlassUI().onNeedUpdateBindUI(event);

    }

    /**
     * Success, failure and exit share one shape: an optional prompt, then an update that carries
     * only its type.
     */
    private void onBindSuccess(BaseEventData data) {
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_BIND_SUCCESS, 2, false);
        BindUIUpdateEvent.Builder builder = new BindUIUpdateEvent.Builder();
        builder.setType(BindUIUpdateEvent.Type.Success);
        BindUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateBindUI(event);
    }

    private void onBindFailed(BaseEventData data) {
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_BIND_FAILED, 2, false);
        BindUIUpdateEvent.Builder builder = new BindUIUpdateEvent.Builder();
        builder.setType(BindUIUpdateEvent.Type.Fail);
        BindUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateBindUI(event);
    }

    /**
     * Exit is the only generic bind outcome with no sound, so the UI changes without a spoken
     * prompt.
     */
    private void onBindExit(BaseEventData data) {
        BindUIUpdateEvent.Builder builder = new BindUIUpdateEvent.Builder();
        builder.setType(BindUIUpdateEvent.Type.Exit);
        BindUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateBindUI(event);
    }

    /**
     * A payload of any other type is skipped without an exception: no sound and no UI update.
     * Otherwise the bound phone and voice-input prompt text are copied into a StartVoiceBind
     * update.
     */
    private void onLuckinBindStart(BaseEventData data) {
        if (data instanceof LuckinBindEventData) {
            LuckinBindEventData bindData = (LuckinBindEventData) data;
            GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_BIND_PHONE_START, 1, false);
            LuckinBindUpdateEvent.Builder builder = new LuckinBindUpdateEvent.Builder();
            builder.setType(LuckinBindUpdateEvent.Type.StartVoiceBind);
            builder.setBindPhone(bindData.getBindPhone());
            builder.setVoiceInputPromptString(bindData.getVoiceInputPromptString());
            LuckinBindUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdateLuckinBindUI(event);
        }
    }

    /**
     * Uses the same success and failure prompts as the generic bind flow but routes the update to
     * the coffee bind UI method.
     */
    private void onLuckinBindSuccess(BaseEventData data) {
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_BIND_SUCCESS, 2, false);
        LuckinBindUpdateEvent.Builder builder = new LuckinBindUpdateEvent.Builder();
        builder.setType(LuckinBindUpdateEvent.Type.Success);
        LuckinBindUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinBindUI(event);
    }

    private void onLuckinBindFailed(BaseEventData data) {
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_BIND_FAILED, 2, false);
        LuckinBindUpdateEvent.Builder builder = new LuckinBindUpdateEvent.Builder();
        builder.setType(LuckinBindUpdateEvent.Type.Fail);
        LuckinBindUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinBindUI(event);
    }

    /**
     * Like the generic exit, plays nothing and sends only the Exit type.
     */
    private void onLuckinBindExit(BaseEventData data) {
        LuckinBindUpdateEvent.Builder builder = new LuckinBindUpdateEvent.Builder();
        builder.setType(LuckinBindUpdateEvent.Type.Exit);
        LuckinBindUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinBindUI(event);
    }

    /**
     * Requires LuckinRecomEventData. Plays the recommendation prompt, then sends shop name,
     * distance and coffee types with type Start.
     */
    private void onLuckinRecommendStart(BaseEventData data) {
        if (!(data instanceof LuckinRecomEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendStart: Invalid event data type");
        }
        LuckinRecomEventData recomData = (LuckinRecomEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_RECOMMEND_START, 1, false);
        LuckinRecomUpdateEvent.Builder builder = new LuckinRecomUpdateEvent.Builder();
        builder.setType(LuckinRecomUpdateEvent.Type.Start);
        builder.setShopName(recomData.getShopName());
        builder.setDistance(recomData.getDistance());
        builder.setCoffeeTypes(recomData.getCoffeeTypes());
        LuckinRecomUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinRecommendUI(event);
    }

    /**
     * The error-toast handlers for recommendation, shop address and order all speak the payload
     * message and show that same string, so the heard and shown text match. Priority and voice id
     * come from the payload.
     */
    private void onLuckinRecommendErrorToast(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(normalData.getMessage(), normalData.getPriority(), false, normalData.getVoiceId());
        LuckinRecomUpdateEvent.Builder builder = new LuckinRecomUpdateEvent.Builder();
        builder.setErrorToast(normalData.getMessage());
        builder.setType(LuckinRecomUpdateEvent.Type.ShowErrorToast);
        LuckinRecomUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinRecommendUI(event);

    }

    /**
     * Requires LuckinShopAddressEventData. Plays the shop-selection prompt, then passes the shop
     * list to the UI unchanged.
     */
    private void onLuckinShopSelectStart(BaseEventData data) {
        if (!(data instanceof LuckinShopAddressEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendStart: Invalid event data type");
        }
        LuckinShopAddressEventData shopData = (LuckinShopAddressEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_SHOP_SELECT_START, 1, false);
        LuckinShopAddressUpdateEvent.Builder builder = new LuckinShopAddressUpdateEvent.Builder();
        builder.setType(LuckinShopAddressUpdateEvent.Type.Start);
        builder.setShopList(shopData.getShopList());
        LuckinShopAddressUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinShopAddressUI(event);
    }

    /**
     * Same toast pattern as the recommendation error, sent to the shop-address UI.
     */
    private void onLuckinShopAddressErrorToast(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(normalData.getMessage(), normalData.getPriority(), false, normalData.getVoiceId());
        LuckinShopAddressUpdateEvent.Builder builder = new LuckinShopAddressUpdateEvent.Builder();
        builder.setType(LuckinShopAddressUpdateEvent.Type.ShowErrorToast);
        builder.setErrorToast(normalData.getMessage());
        LuckinShopAddressUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinShopAddressUI(event);
    }

    /**
     * Same toast pattern again, sent to the order UI; the three toast handlers differ only in
     * update class and UI method.
     */
    private void onLuckinOrderErrorToast(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(normalData.getMessage(), normalData.getPriority(), false, normalData.getVoiceId());
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setErrorToast(normalData.getMessage());
        builder.setType(LuckinOrderUpdateEvent.Type.ShowErrorToast);
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * Plays no sound; the update carries the UpdateNum type, the coffee count and the new total,
     * nothing else.
     */
    private void onLuckinOrderNumUpdate(BaseEventData data) {
        if (!(data instanceof LuckinOrderEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        LuckinOrderEventData orderData = (LuckinOrderEventData) data;
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.UpdateNum).setCoffeeNum(orderData.getCoffeeNum())
                .setTotalAmount(orderData.getTotalAmount());
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * Plays no sound; sends size, temperature, concentration and sugar together with the total in
     * one UpdateSpec update.
     */
    private void onLuckinOrderSpec(BaseEventData data) {
        if (!(data instanceof LuckinOrderEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        LuckinOrderEventData orderData = (LuckinOrderEventData) data;
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.UpdateSpec).setCoffeeSize(orderData.getCoffeeSize())
                .setCoffeeCold(orderData.getCoffeeCold()).setConcentration(orderData.getConcentration())
                .setSugar(orderData.getSugar()).setTotalAmount(orderData.getTotalAmount());
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * Unlike the count and spec updates, a shop change plays the update-done prompt before sending
     * the new address and its distance.
     */
    private void onLuckinOrderShopAddressUpdate(BaseEventData data) {
        if (!(data instanceof LuckinOrderEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        LuckinOrderEventData orderData = (LuckinOrderEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_ORDER_UPDATE_DONE, 1, false);
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.UpdateShopAddress)
                .setShopAddress(orderData.getShopAddress())
                .setShopAddressDistance(orderData.getShopAddressDistance());
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * The payload must be NormalEventData, yet none of its fields are read; the update carries
     * only the Loading type.
     */
    private void onLuckinOrderLoading(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendErrorToast: Invalid event data type");
        }
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.Loading);
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }


    /**
     * Requires LuckinOrderEventData. The coffee name and total are passed to the cart-add prompt
     * as extra voice arguments, then the order UI is started with the coffee list, shop, distance,
     * pick time, total and original amount.
     */
    private void onLuckinCartAdd(BaseEventData data) {
        if (!(data instanceof LuckinOrderEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendStart: Invalid event data type");
        }
        LuckinOrderEventData orderData = (LuckinOrderEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_CART_ADD, 1, false,
                orderData.getCoffeeName(), orderData.getTotalAmount());

        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.Start);
        builder.setCoffeeTypeList(orderData.getCoffeeTypeList());
        builder.setShopAddress(orderData.getShopAddress());
        builder.setShopAddressDistance(orderData.getShopAddressDistance());
        builder.setPickTime(orderData.getPickTime());
        builder.setTotalAmount(orderData.getTotalAmount());
        builder.setOriginAmount(orderData.getOriginAmount());
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * Builds the same Start update as cart add plus a title, preceded by two voice requests: the
     * review prompt with notice and total, then a separate TTS of the notice itself with fixed
     * priority 2 and voice id 0.
     */
    private void onLuckinOrderStart(BaseEventData data) {
        if (!(data instanceof LuckinOrderEventData)) {
            throw new IllegalArgumentException("onLuckinRecommendStart: Invalid event data type");
        }
        LuckinOrderEventData orderData = (LuckinOrderEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_ORDER_REVIEW, 1, false,
                orderData.getNotice(), orderData.getTotalAmount());
        GlassVoiceMgr.playTTSSession(orderData.getNotice(), 2,
                false, 0);
        LuckinOrderUpdateEvent.Builder builder = new LuckinOrderUpdateEvent.Builder();
        builder.setType(LuckinOrderUpdateEvent.Type.Start);
        builder.setCoffeeTypeList(orderData.getCoffeeTypeList());
        builder.setShopAddress(orderData.getShopAddress());
        builder.setTitleString(orderData.getTitleString());
        builder.setShopAddressDistance(orderData.getShopAddressDistance());
        builder.setPickTime(orderData.getPickTime());
        builder.setTotalAmount(orderData.getTotalAmount());
        builder.setOriginAmount(orderData.getOriginAmount());
        builder.setTitleString(mContext.getString(R.string.amount_confirm));
        LuckinOrderUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateLuckinOrderUI(event);
    }

    /**
     * A payload of another type is skipped without an exception, as in the coffee bind start. The
     * pick number is both spoken, as a prompt argument, and shown; the auto-exit time and
     * ignore-command-exit flag are copied onto an event built with setters rather than a builder.
     */
    private void onLuckinPickNumStart(BaseEventData data) {
        if (data instanceof LuckinPickNumEventData) {
            LuckinPickNumEventData pickNumData = (LuckinPickNumEventData) data;
            GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_COFFEE_PICK_NUM_START, 3, false, pickNumData.getPickNum());
            LuckinPickNumUpdateEvent event = new LuckinPickNumUpdateEvent();
            event.setPickNum(pickNumData.getPickNum());
            event.setPickTime(pickNumData.getPickTime());
            event.setAutoExitTimeInSeconds(pickNumData.getAutoExitTimeInSeconds());
            event.setIgnoreCommandExit(pickNumData.isIgnoreCommandExit());
            GlassUIHolder.getGlassUI().onNeedStartLuckinPickNumUI(event);
        }
    }

    /**
     * Requires NormalEventData though no field is read; only asks the UI to show its coffee
     * loading view.
     */
    private void onLuckinCoffeeLoading(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onErrorShowDialog: Invalid event data type");
        }
        GlassUIHolder.getGlassUI().showLuckinCoffeeLoading();
    }

    /**
     * Speaks the payload message; the error view itself receives no text from this handler.
     */
    private void onLuckinCoffeeError(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onLuckinCoffeeError: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(normalData.getMessage(), normalData.getPriority(), false, normalData.getVoiceId());
        GlassUIHolder.getGlassUI().showLuckinCoffeeError();
    }

    /**
     * Two payload shapes. AmountEventData plays the success sound with the default say-amount
     * prompt when ttsMessage is null or empty, or the custom text otherwise, and sends title,
     * currency, shop name and quick mode. Any other payload must be NormalEventData or the cast
     * throws ClassCastException; that path always plays the default prompt and sends only the
     * currency fields.
     */
    private void onPayStart(BaseEventData data) {
        if (data instanceof AmountEventData) {
            AmountEventData amountData = (AmountEventData) data;
            if (TextUtils.isEmpty(amountData.getTtsMessage())) {
                // The true flag sits where other calls pass isOpenMic or !disableMic, so this
                // prompt opens the microphone.
                GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_PAY_AMOUNT, true);
            } else {
                GlassVoiceMgr.playTTSSession(R.raw.common_success, amountData.getTtsMessage(), true,0);
            }
            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setTitleString(amountData.getTitle());
            builder.setCurrencyType(amountData.getCurrencyType());
            builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
            builder.setType(PayUIUpdateEvent.Type.Start);
            builder.setShopName(amountData.getShopName());
            builder.setQuickMode(amountData.isQuickMode());
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        } else {
            NormalEventData normalData = (NormalEventData) data;
            GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_PAY_AMOUNT, true);

            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setType(PayUIUpdateEvent.Type.Start);
            builder.setCurrencyType(normalData.getCurrencyType());
            builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        }
    }

    /**
     * Plays no sound. Refreshes the pay screen with the amount while keeping type Start, so the
     * screen stays in its start state and gains the amount.
     */
    private void onPaySetAmount(BaseEventData data) {
        if (!(data instanceof AmountEventData)) {
            throw new IllegalArgumentException("onPaySetAmount: Invalid event data type");
        }
        AmountEventData amountData = (AmountEventData) data;
        PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
        builder.setAmount(amountData.getAmount());
        builder.setCurrencyType(amountData.getCurrencyType());
        builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
        builder.setTitleString(amountData.getTitle());
        builder.setType(PayUIUpdateEvent.Type.Start);
        builder.setShopName(amountData.getShopName());
        builder.setQuickMode(amountData.isQuickMode());
        PayUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);

    }

    /**
     * Custom TTS wins when non-empty; otherwise the will-pay prompt gets the amount and the
     * currency's voice name as its two arguments, for example amount "25" plus that name. The tip
     * message is then shown as the voice-input prompt under type Start.
     */
    private void onPayAlreadyAmountStart(BaseEventData data) {
        if (!(data instanceof AmountEventData)) {
            throw new IllegalArgumentException("onPayAlreadyAmountStart: Invalid event data type");
        }
        AmountEventData amountData = (AmountEventData) data;
        if (!TextUtils.isEmpty(amountData.getTtsMessage())) {
            GlassVoiceMgr.playTTSSession(R.raw.common_success, amountData.getTtsMessage(), true,0);
        } else {
            GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY, true,
                    amountData.getAmount(), amountData.getCurrencyVoiceTypeName());
        }


        PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
        builder.setAmount(amountData.getAmount());
        builder.setCurrencyType(amountData.getCurrencyType());
        builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
        builder.setVoiceInputPromptString(amountData.getTipMessage());
        builder.setTitleString(amountData.getTitle());
        builder.setType(PayUIUpdateEvent.Type.Start);
        builder.setShopName(amountData.getShopName());
        builder.setQuickMode(amountData.isQuickMode());
        PayUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
    }

    /**
     * Always plays the will-pay prompt with amount and currency voice name, with no custom-TTS
     * check and no success sound, and switches the screen to AmountNeedConfirm.
     */
    private void onPayNeedConfirm(BaseEventData data) {
        if (!(data instanceof AmountEventData)) {
            throw new IllegalArgumentException("onPayNeedConfirm: Invalid event data type");
        }
        AmountEventData amountData = (AmountEventData) data;
        GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY, 1, true,
                amountData.getAmount(), amountData.getCurrencyVoiceTypeName());

        PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
        builder.setAmount(amountData.getAmount());
        builder.setCurrencyType(amountData.getCurrencyType());
        builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
        builder.setTitleString(amountData.getTitle());
        builder.setVoiceInputPromptString(amountData.getTipMessage());
        builder.setQuickMode(amountData.isQuickMode());
        builder.setType(PayUIUpdateEvent.Type.AmountNeedConfirm);
        PayUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
    }

    /**
     * On the amount path a non-empty amount is read out in the confirm prompt; a null or empty
     * amount falls back to the plain say-confirm prompt, so amount "" gives only the confirm
     * request. Other payloads must be NormalEventData or the cast throws.
     */
    private void onPayNfcNeedConfirm(BaseEventData data) {
        if (data instanceof AmountEventData) {
            AmountEventData amountData = (AmountEventData) data;

            if (!TextUtils.isEmpty(amountData.getAmount())) {
                GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY, true,
                        amountData.getAmount(), amountData.getCurrencyVoiceTypeName());
            } else {
                GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_COMFIRMPAY, true);
            }

            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setType(PayUIUpdateEvent.Type.NfcPayNeedConfirm);
            builder.setAmount(amountData.getAmount());
            builder.setQuickMode(amountData.isQuickMode());
            builder.setCurrencyType(amountData.getCurrencyType());
            builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
            builder.setTitleString(amountData.getTitle());
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        } else {
            NormalEventData normalData = (NormalEventData) data;
            GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_COMFIRMPAY, true);
            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setType(PayUIUpdateEvent.Type.NfcPayNeedConfirm);
            // Quick mode on this path comes from the extInfo key "quickMode", defaulting to false
            // when it is absent.
            builder.setQuickMode(normalData.getExtInfo("quickMode", false));
            builder.setCurrencyType(normalData.getCurrencyType());
            builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        }
    }


    /**
     * Both branches play the same confirm-open-door prompt and set type NfcOpenDoorNeedConfirm;
     * AmountEventData only adds its title. The else branch never casts, so it accepts any payload
     * type.
     */
    private void onOpenDoorNfcNeedConfirm(BaseEventData data) {
        if (data instanceof AmountEventData) {
            GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_COMFIRMOPENDOOR, true);

            AmountEventData amountData = (AmountEventData) data;

            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setType(PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm);
            builder.setTitleString(amountData.getTitle());
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        } else {
            GlassVoiceMgr.playVoiceEnum(R.raw.common_success, GlassVoiceEnum.GV_SAY_COMFIRMOPENDOOR, true);
            PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
            builder.setType(PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm);
            PayUIUpdateEvent event = builder.build();
            GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
        }
    }

    /**
     * For the UI class checked first, the request-started state becomes a dialog through
     * onErrorShowDialog, which throws unless the payload is NormalEventData. Otherwise
     * AmountEventData and NormalEventData each produce a PayRequestStarted update, the Normal path
     * adding the shop name; any other payload type gets no sound and no update.
     */
    private void onPayRequestStarted(BaseEventData data) {
        if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI) {
            onErrorShowDialog(data);
        } else {
            if (data instanceof AmountEventData) {
                GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_PAY_PAYING, 2, false);
                AmountEventData amountData = (AmountEventData) data;
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setType(PayUIUpdateEvent.Type.PayRequestStarted);
                builder.setAmount(amountData.getAmount());
                builder.setCurrencyType(amountData.getCurrencyType());
                builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            } else if (data instanceof NormalEventData) {
                NormalEventData normalData = (NormalEventData) data;
                GlassVoiceMgr.playVoiceEnum(GlassVoiceEnum.GV_PAY_PAYING, 1, false);
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setType(PayUIUpdateEvent.Type.PayRequestStarted);
                builder.setAmount(normalData.getAmount());
                builder.setShopName(normalData.getShopName());
                builder.setCurrencyType(normalData.getCurrencyType());
                builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            }
        }
    }

    /**
     * For the UI class checked first, success is a dialog, with the payload message spoken after
     * the pay-success sound. For other UIs the fixed success phrase is spoken instead of the
     * payload message.
     */
    private void onPaySuccess(BaseEventData data) {
        if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI) {
            if (!(data instanceof NormalEventData)) {
                throw new IllegalArgumentException("onErrorShowDialog: Invalid event data type");
            }

            NormalEventData normalData = (NormalEventData) data;
            GlassVoiceMgr.playTTSSession(R.raw.pay_success, normalData.getMessage(), false, normalData.getVoiceId());
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.errorCode(normalData.getErrorCode());
            builder.message(normalData.getMessage());
            builder.amount(normalData.getAmount());
            builder.setCurrencyType(normalData.getCurrencyType());
            builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
            builder.subMessage(normalData.getSubMessage());
            builder.tipMessage(normalData.getTipMessage());
            builder.topAnimViewResourceId(normalData.getTopAnimViewResourceId());
            builder.autoExitTimeInSeconds(normalData.getAutoExitTimeInSeconds());
            builder.ignoreCommandExit(normalData.isIgnoreCommandExit());
            GlassUIHolder.getGlassUI().showDialog(builder.build());
        } else {
            if (data instanceof AmountEventData) {
                AmountEventData amountData = (AmountEventData) data;
                // The phrase and voice id both come from GV_PAY_SUCCESS, so nothing in the
                // AmountEventData affects what is spoken.
                GlassVoiceMgr.playTTSSession(R.raw.pay_success, GlassVoiceEnum.GV_PAY_SUCCESS.getVoiceMessage(), false, GlassVoiceEnum.GV_PAY_SUCCESS.getVoiceId());
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setType(PayUIUpdateEvent.Type.Success);
                builder.setAmount(amountData.getAmount());
                builder.setCurrencyType(amountData.getCurrencyType());
                builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            } else {
                // Any payload that is not AmountEventData must be NormalEventData here, or the
                // cast throws ClassCastException.
                NormalEventData normalData = (NormalEventData) data;

                // The demo-mode phrase is chosen only when the client command map exists, has the
                // key "sIsDemoMode", and its value is true. For example, a map holding
                // "sIsDemoMode" = false, or no map at all, takes the normal phrase.
                Map<String, Object> clientCommandParams = normalData.getClient_command_params();
                if (clientCommandParams != null &&
                        clientCommandParams.containsKey("sIsDemoMode") &&
                        (Boolean) clientCommandParams.get("sIsDemoMode")) {
                    GlassVoiceMgr.playTTSSession(R.raw.pay_success, GlassVoiceEnum.GV_PAY_SUCCESS_DEMO_MODE.getVoiceMessage(), false, GlassVoiceEnum.GV_PAY_SUCCESS_DEMO_MODE.getVoiceId());
                } else {
                    GlassVoiceMgr.playTTSSession(R.raw.pay_success, GlassVoiceEnum.GV_PAY_SUCCESS.getVoiceMessage(), false, GlassVoiceEnum.GV_PAY_SUCCESS.getVoiceId());
                }
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setType(PayUIUpdateEvent.Type.Success);
                builder.setCurrencyType(normalData.getCurrencyType());
                builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
                builder.setShopName(normalData.getShopName());
                builder.setAmount(normalData.getAmount());
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            }
        }
    }

    /**
     * For the UI class checked first, failure is a dialog with the payload message spoken after
     * the error sound. For other UIs, AmountEventData speaks and shows its title, and any other
     * payload must be NormalEventData.
     */
    private void onPayFailed(BaseEventData data) {
        if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI) {
            if (!(data instanceof NormalEventData)) {
                throw new IllegalArgumentException("onErrorShowDialog: Invalid event data type");
            }

            NormalEventData normalData = (NormalEventData) data;
            GlassVoiceMgr.playTTSSession(R.raw.exception_error, normalData.getMessage(), false, normalData.getVoiceId());
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.errorCode(normalData.getErrorCode());
            builder.message(normalData.getMessage());
            builder.amount(normalData.getAmount());
            builder.setCurrencyType(normalData.getCurrencyType());
            builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
            builder.subMessage(normalData.getSubMessage());
            builder.tipMessage(normalData.getTipMessage());
            builder.topAnimViewResourceId(normalData.getTopAnimViewResourceId());
            builder.autoExitTimeInSeconds(normalData.getAutoExitTimeInSeconds());
            builder.ignoreCommandExit(normalData.isIgnoreCommandExit());
            GlassUIHolder.getGlassUI().showDialog(builder.build());
        } else {
            if (data instanceof AmountEventData) {
                AmountEventData amountData = (AmountEventData) data;
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setCurrencyType(amountData.getCurrencyType());
                builder.setCurrencyTypeName(amountData.getCurrencyTypeName());
                builder.setType(PayUIUpdateEvent.Type.Fail);
                builder.setTitleString(amountData.getTitle());
                // The title is both the spoken text and the shown title on this path, preceded by
                // the error sound.
                GlassVoiceMgr.playTTSSession(R.raw.exception_error, amountData.getTitle(), false, 0);
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            } else {
                NormalEventData normalData = (NormalEventData) data;
                // Speaks ttsMessage, or message when that is empty, but shows message, so the two
                // can differ on this path.
                GlassVoiceMgr.playTTSSession(TextUtils.isEmpty(normalData.getTtsMessage()) ? normalData.getMessage() : normalData.getTtsMessage(), 2, false, normalData.getVoiceId());
                PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
                builder.setType(PayUIUpdateEvent.Type.Fail);
                builder.setTitleString(normalData.getMessage());
                builder.setCurrencyType(normalData.getCurrencyType());
                builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
                builder.setAmount(normalData.getAmount());
                builder.setShopName(normalData.getShopName());
                PayUIUpdateEvent event = builder.build();
                GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
            }
        }
    }

    /**
     * Speaks and shows the same message as a ShowErrorToast; unlike the dialog handler there is no
     * ttsMessage fallback, and the mic flag comes from the payload's isOpenMic.
     */
    private void onPayEventError(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onScanError: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(normalData.getMessage(), 2, normalData.isOpenMic(), normalData.getVoiceId());
        PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
        builder.setTitleString(normalData.getMessage());
        builder.setType(PayUIUpdateEvent.Type.ShowErrorToast);
        builder.setAmount(normalData.getAmount());
        builder.setCurrencyType(normalData.getCurrencyType());
        builder.setCurrencyTypeName(normalData.getCurrencyTypeName());
        PayUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);

    }

    /**
     * The spoken text is the message but the shown title is the tip message, so the two can
     * differ. The error sound plays before the speech, and isOpenMic sets the mic flag.
     */
    private void onAmountLimit(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onAmountLimit: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassVoiceMgr.playTTSSession(R.raw.exception_error, normalData.getMessage(), normalData.isOpenMic(), normalData.getVoiceId());
        PayUIUpdateEvent.Builder builder = new PayUIUpdateEvent.Builder();
        builder.setType(PayUIUpdateEvent.Type.AmountLimit);
        builder.setTitleString(normalData.getTipMessage());
        PayUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdatePayUI(event);
    }

    /**
     * Picks one of four calls from which of voiceMsg and voiceEnum are set. When both are null
     * nothing is played, and isErrMsg matters only when there is a message but no enum. The mic
     * opens unless disableMic is true.
     */
    private void onTTSEvent(BaseEventData data) {
        if (!(data instanceof TTSEventData)) {
            throw new IllegalArgumentException("onTTSEvent: Invalid event data type");
        }
        TTSEventData ttsData = (TTSEventData) data;
        if (ttsData.getVoiceMsg() == null && ttsData.getVoiceEnum() != null) {
            // Enum only: the voice id is taken from the enum itself.
            GlassVoiceMgr.playVoiceEnum(ttsData.getVoiceEnum(), ttsData.getPriority(), !ttsData.disableMic(), ttsData.getVoiceEnum().getVoiceId());
        } else if (ttsData.getVoiceMsg() != null && ttsData.getVoiceEnum() != null) {
            // Enum and message: the message is passed as a prompt argument, with the currency name
            // added only when non-empty. For example, voiceMsg "30" with a currency name gives two
            // arguments; without one it gives one.
            if (!TextUtils.isEmpty(ttsData.getTransCurrencyName())) {
                GlassVoiceMgr.playVoiceEnum(ttsData.getVoiceEnum(), ttsData.getPriority(), !ttsData.disableMic(), ttsData.getVoiceMsg(), ttsData.getTransCurrencyName());
            } else {
                GlassVoiceMgr.playVoiceEnum(ttsData.getVoiceEnum(), ttsData.getPriority(), !ttsData.disableMic(), ttsData.getVoiceMsg());
            }
        } else if (ttsData.getVoiceMsg() != null && ttsData.getVoiceEnum() == null && !ttsData.isErrMsg()) {
            // Message only and not an error: plain TTS with the payload's voice id.
            GlassVoiceMgr.playTTSSession(ttsData.getVoiceMsg(), ttsData.getPriority(), !ttsData.disableMic(), ttsData.getVoiceId());
        } else if (ttsData.getVoiceMsg() != null && ttsData.getVoiceEnum() == null && ttsData.isErrMsg()) {
            // Message only and flagged as an error: same TTS, preceded by the exception_error
            // sound.
            GlassVoiceMgr.playTTSSession(R.raw.exception_error, ttsData.getVoiceMsg(), !ttsData.disableMic(), ttsData.getVoiceId());
        }
    }

    /**
     * Ignores the payload and plays the scan_input_wait sound; onTTSRingStopEvent is the matching
     * stop.
     */
    private void onTTSRingEvent(BaseEventData data){
        GlassVoiceMgr.playRingSound(R.raw.scan_input_wait,  true);
    }

    private void onTTSRingStopEvent(BaseEventData data){
        GlassVoiceMgr.stopRingSound();
    }

    /**
     * Plays no sound. Passes session id, start type and message, as the title, to start the scan
     * UI.
     */
    private void onScanStart(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onScanStart: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        ScanUIUpdateEvent.Builder builder = new ScanUIUpdateEvent.Builder();
        builder.setScanSessionId(normalData.getSessionId())
                .setStartType(normalData.getScanStartType())
                .setTitleString(normalData.getMessage());
        ScanUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedStartScanUI(event);

    }

    /**
     * Wraps the message in a generic GlassUIUpdateEvent of type SCAN_EVENT_SUCCESS rather than a
     * ScanUIUpdateEvent, and sends it through onScanEvent.
     */
    private void onScanSuccess(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onScanSuccess: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        GlassUIUpdateEvent event = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SCAN_EVENT_SUCCESS,
                normalData.getMessage());
        GlassUIHolder.getGlassUI().onScanEvent(event);
    }

    private void onScanError(BaseEventData data) {
        if (!(data instanceof NormalEventData)) {
            throw new IllegalArgumentException("onScanError: Invalid event data type");
        }
        NormalEventData normalData = (NormalEventData) data;
        String tts = normalData.getTtsMessage();
        // 如果自定义了tts，则播放自定义tts，否则播放message
        GlassVoiceMgr.playTTSSession(TextUtils.isEmpty(tts) ? normalData.getMessage() : tts, normalData.getPriority(), false, normalData.getVoiceId());
        ScanUIUpdateEvent.Builder builder = new ScanUIUpdateEvent.Builder();
        // Only the ScanErrorEventData subtype carries an error type; a plain NormalEventData
        // leaves whatever default the builder has.
        if (normalData instanceof ScanErrorEventData) {
            builder.setScanErrorType(((ScanErrorEventData) normalData).getErrorType());
        }
        // The shown title is always the message, even when a custom tts text was spoken above.
        builder.setTitleString(normalData.getMessage());
        builder.setType(ScanUIUpdateEvent.Type.ShowErrorToast);
        ScanUIUpdateEvent event = builder.build();
        GlassUIHolder.getGlassUI().onNeedUpdateScanUI(event);
    }
}
