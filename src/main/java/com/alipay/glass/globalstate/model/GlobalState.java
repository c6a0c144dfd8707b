package com.alipay.glass.globalstate.model;

/**
 * Main state of a session, set through GlassStateMachine.setState. The last entry time of each
 * value is kept per session.
 */
public enum GlobalState {
    SDK_INIT,          // SDK 初始化
    SDK_BIND_BEGIN,           //绑定流程
    SDK_BIND_END,
    SDK_SCAN_BEGIN,     // 扫码流程
    SDK_SCANNING,
    SDK_SCAN_END,
    SDK_PARSE_CODE_END,
    SDK_AMOUNT_CONFIRM, // 确认金额状态
    SDK_AMOUNT_MODIFY,  // 改金额状态
    SDK_AMOUNT_LIMIT,   //超限
    SDK_PAY_BEGIN,        //支付流程
    SDK_PAY_END,
    SDK_EXITING,       // 退出中
    SDK_EXIT,          // 完成
    //点餐启动流程
    COFFEE_BEGIN,
    COFFEE_AUTH, // 点餐模块中会做一次授权
    COFFEE_RECOMMEND, //  推荐页展示引导加载
    COFFEE_CART_ADD,   //点餐思路2状态
    COFFEE_ORDER_REVIEW,//展示点餐最后页

    COFFEE_SHOP_SELECT, //选门店页面

    COFFEE_ORDER_PAYING,  // 订单支付中
    COFFEE_START_PROCESSING, // 加工流程
    COFFEE_END_PROCESSING,  // 加工结束 比接通流程。

    COFFEE_NOTICE, // 制作通知
    COFFEE_ORDER_SUCCESS,//展示点餐最后页
    COFFEE_PAYMENT_COMPLETE,// 点餐完成
    COFFEE_ORDER_FAILED,//点餐失败

    //清空购物车
    COFFEE_CLEAR_CARTLIST,
    COFFEE_EXIT,    // 退出程序
}
