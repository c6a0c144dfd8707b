/*
 * Carries one UI update as an immutable pair of a Type and a raw data string, covering guide-mode
 * binding, Luckin ordering pages, payment-code scanning and payment events. The create method maps
 * an incoming type string onto a Type by comparing each constant's value string, so producers and
 * consumers share the value strings rather than the enum names.
 */
package com.alipay.glass.ui;

import com.alipay.glass.log.Log;

/**
 * UI更新事件 兼容导览模式以及ROKID付款模式
 */
public class GlassUIUpdateEvent {
    /**
     * The create method logs unknown types under the literal tag GlassUIScanEvent, not under this
     * constant.
     */
    public static final String TAG = "GlassUIUpdateEvent";

    /**
     * Parsing matches value, not name, and several differ: SCAN_EVENT_FAILED is scan_event_result,
     * SCAN_EVENT_CANCEL is scan_event_stop, and LUCKIN_BOTTOM_LOADING_EVENT is bottom_loading.
     */
    public enum Type {
        /*导览模式*/
        BIND_EVENT_START("bind_event_start"),
        BIND_EVENT_EXIT("bind_event_exit"),
        BIND_EVENT_FAILED("bind_event_failed"),
        BIND_EVENT_SUCCESS("bind_event_success"),
        SCAN_EVENT_START("scan_event_start"),
        /*luckin coffee 场景相关事件*/
        LUCKIN_BIND_PHONE_EVENT_START("luckin_bind_phone_event_start"),
        LUCKIN_BIND_PHONE_EVENT_EXIT("luckin_bind_phone_event_exit"),
        LUCKIN_BIND_PHONE_EVENT_FAILED("luckin_bind_phone_event_failed"),
        LUCKIN_BIND_PHONE_EVENT_SUCCESS("luckin_bind_phone_event_success"),
        /*luckin coffee 推荐页事件*/
        LUCKIN_RECOMMEND_EVENT_START("luckin_recommend_event_start"),
        LUCKIN_RECOMMEND_EVENT_ERROR("luckin_recommend_event_error"),
        LUCKIN_RECOMMEND_SELECT_CONFIRM("luckin_recommend_select_confirm"),
        /*luckin coffee 点单页事件*/
        LUCKIN_ORDER_EVENT_START("luckin_order_event_start"),
        LUCKIN_ORDER_UPDATE_NUM_EVENT("luckin_order_update_num_event"),
        LUCKIN_BOTTOM_LOADING_EVENT("bottom_loading"),
        LUCKIN_ORDER_EVENT_ERROR("luckin_order_event_error"),
        LUCKIN_ORDER_SPEC_UPDATE_EVENT("luckin_order_spec_update_event"),
        LUCKIN_ORDER_SHOP_UPDATE_EVENT("luckin_order_shop_update_event"),
        /*luckin coffee 门店选择页事件*/
        LUCKIN_SHOP_ADDRESS_SELECT_EVENT_START("luckin_shop_address_select_event_event"),
        LUCKIN_SHOP_ADDRESS_SELECT_CONFIRMED("luckin_shop_address_select_confirm"),
        LUCKIN_SHOP_ADDRESS_EVENT_ERROR("luckin_shop_address_event_error"),
        /*取餐特殊流程页*/
        LUCKIN_PICK_NUM_EVENT_START("luckin_pick_num_event_start"),
        LUCKIN_LOADING("luckin_loading"),
        LUCKIN_ERROR("luckin_error"),
        LUCKIN_NOTICE("luckin_notice"),
        /*付款场景相关事件*/
        SCAN_EVENT_ERROR("scan_event_error"),
        SCAN_EVENT_FAILED("scan_event_result"),
        SCAN_EVENT_SUCCESS("scan_event_success"),
        SCAN_EVENT_CANCEL("scan_event_stop"),
        SCAN_EVENT_CHANGE_TITLE("scan_event_change_title"),
        PAY_EVENT_START("pay_event_start"),
        PAY_EVENT_ERROR("pay_event_error"),
        PAY_EVENT_AMOUNT_NEED_CONFIRM("pay_event_amount_need_confirm"),
        //Nfc钱包支付需要确认
        PAY_EVENT_NFC_PAY_NEED_CONFIRM("pay_event_nfc_pay_need_confirm"),
        //Nfc门禁场景需要确认
        PAY_EVENT_NFC_OPEN_DOOR_NEED_CONFIRM("pay_event_nfc_open_door_need_confirm"),
        PAY_EVENT_AMOUNT_CONFIRMED("pay_event_amount_confirmed"),
        PAY_EVENT_PAY_REQUEST_STARTED("pay_event_pay_request_started"),
        PAY_EVENT_FAILED("pay_event_failed"),
        PAY_EVENT_SUCCESS("pay_event_success"),
        //异常情况，商家设置的限额小于用户输入的限额
        PAY_AMOUNT_LIMIT("pay_amount_limit"),
        SHOW_DIALOG("show_dialog"),
        COMMAND_EXIT("command_exit"),
        /**
         * create does not yield INVALID for an unmatched string; the type stays null instead, so
         * this constant is only set when passed to the constructor directly.
         */
        INVALID("invalid");

        public final String value;

        Type(String type) {
            this.value = type;
        }

    }

    /**
     * Both fields are final and have no setters, so an event cannot change after construction.
     */
    private final String data;
    private final Type type;

    public GlassUIUpdateEvent(Type type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Scans Type.values() in declaration order and takes the first constant whose value equals the
     * input; for example create("scan_event_stop", d) gives SCAN_EVENT_CANCEL. A null or unknown
     * type matches nothing, since item.value.equals(null) is false, so an error is logged and the
     * event is still returned with a null type that callers must handle.
     */
    public static GlassUIUpdateEvent create(String type, String data) {
        Type eventType = null;
        for (Type item : Type.values()) {
            if (item.value.equals(type)) {
                eventType = item;
                break;
            }
        }
        if (eventType == null) {
            Log.e("GlassUIScanEvent", "unknown type: " + type);
        }
        return new GlassUIUpdateEvent(eventType, data);
    }

    public String getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GlassUIUpdateEvent{" +
                "type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
