package com.alipay.glass.globalstate.model;

/**
 * Sub-state of a session. pushEvent stores one value per session, records when it was last pushed,
 * and publishes it on the EventBus. Values are kept per constant, so a session holds one current
 * event plus a last-pushed time for every event it has seen. Use the BIND, LUCKIN_BIND, SCAN, PAY,
 * COMMAND and COFFEE groups as they stand.
 */
public enum EventState {
    // 绑定态事件
    BIND_EVENT_START,               // 绑定开始
    BIND_EVENT_EXIT,               // 绑定退出
    BIND_EVENT_SUCCESS,             // 绑定成功
    BIND_EVENT_FAIL,                // 绑定失败
    BIND_EVENT_UNBIND,              // 解绑事件
    // 绑定态事件
    LUCKIN_BIND_EVENT_START,               // 绑定开始
    LUCKIN_BIND_EVENT_EXIT,               // 绑定退出
    LUCKIN_BIND_EVENT_SUCCESS,             // 绑定成功
    LUCKIN_BIND_EVENT_FAIL,                // 绑定失败
    //扫码事件
    SCAN_EVENT_START,               // 扫码开始事件
    SCAN_EVENT_ERROR,               // 扫码错误事件
    SCAN_EVENT_FAILED,              // 扫码失败事件
    SCAN_EVENT_SUCCESS,             // 扫码成功事件
    SCAN_EVENT_CANCEL,              // 扫码取消事件
    SCAN_EVENT_CHANGE_TITLE,        // 扫码结果展示页面切换标题
    //支付流速
    PAY_EVENT_START,                // 支付开始事件
    PAY_EVENT_ERROR,               // 支付二段错误
    PAY_EVENT_PAY_REQUEST_STARTED,  // 支付二段发起

    PAY_EVENT_NFC_NEED_CONFIRM,  // NFC支付二段发起

    PAY_EVENT_NEED_CONFIRM,          // 支付需要确认

    PAY_EVENT_FAILED,              //支付失败

    PAY_EVENT_SUCCESS,              //支付成功结果页
    PAY_EVENT_SET_AMOUNT,           //设置支付金额页
    PAY_EVENT_ALREADY_AMOUNT_START, //已知金额支付
    PAY_AMOUNT_LIMIT,               //超限
    // 退出流程
    ERROR_EVENT_SHOW_DIALOG,               // 错误事件
    EXIT_EVENT_FINISH,       // 完成事件

    //对外服务外部指令业务触发
    TTS_EVENT,                              // 发送TTS
    TTS_EVENT_RING,                         // 找手机
    TTS_EVENT_RING_STOP,                    // 停止响铃
    COMMAND_EVENT_EXIT,                     // 退出命令
    COMMAND_EVENT_CLIENT,                   // 打开玻璃app

    OPEN_DOOR_EVENT_NFC_NEED_CONFIRM,       // NFC开门确认

    // 点餐
    COFFEE_RECOMMEND_EVENT_START,               // 点餐首页
    COFFEE_RECOMMEND_EVENT_ERROR,               // 击打错误事件
    COFFEE_CART_ADD,                             // 商品加入购物车
    COFFEE_ORDER_REVIEW,                         // 订单确认页
    COFFEE_ORDER_EVENT_ERROR,                   // 订单错误事件
    COFFEE_ORDER_SPEC_UPDATE_EVENT,             //更新规格
    COFFEE_ORDER_SHOP_UPDATE_EVENT,             //更新门店
    COFFEE_ORDER_NUM_UPDATE_EVENT,              //更新数量
    COFFEE_ORDER_LOADING_EVENT,                 // 订单加载中
    COFFEE_SHOP_ADDRESS_SELECT_EVENT_START,     //门店选择页面
    COFFEE_SHOP_ADDRESS_EVENT_ERROR,            // 门店选择时错误事件
    COFFEE_PICK_NUM_EVENT_START, //取餐码页面
    // 下单loading界面
    COFFEE_LOADING,
    // 未知异常
    COFFEE_ERROR,
}
