/*
 * String constants shared by the messaging code: the scene key used for tag storage, the channel
 * sent with each poll, the RPC operation name, request and JSON response key names, package names,
 * debug values and log tags. ParkingPollingManager reads SCENE_PARKING, CHANNEL_XIAOMI_GLASSES and
 * TAG_PARKING_POLLING from here.
 */
package com.pelrilia.glasses.msg.constant;

/**
 * 消息服务常量定义
 */
public class Constants {
    // 场景标识
    public static final String SCENE_PARKING = "parking";

    // 渠道标识
    public static final String CHANNEL_XIAOMI_GLASSES = "XIAOMI_GLASSES";

    // RPC操作类型
    public static final String RPC_PULL_PARKING_MSG = "com.alipay.multiendserviceprod.aiglasses.pullParkingMsg";

    // RPC请求参数键名
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_GLASSES_SN = "glassesSn";
    public static final String KEY_GLASSES_CHANNEL = "glassesChannel";
    public static final String KEY_REPORTED_MESSAGE_TAG = "reportedMessageTag";

    // JSON响应键名
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_DATA = "data";
    public static final String KEY_NEED_REPORT = "needReport";
    public static final String KEY_MESSAGE_TEXT = "messageText";
    public static final String KEY_MESSAGE_TAG = "messageTag";
    public static final String KEY_PLATE_NO = "plateNo";

    // 包名
    public static final String PACKAGE_DEMO = "com.pelrilia.glasses.msg.demo";
    public static final String PACKAGE_XIAOMI_PHONE = "xxxxx";

    // 停车专用调试参数
    public static final String TEST_USER_ID = "2088000000000000";
    public static final String TEST_PLATE_NO = "京A12345";

    // 日志标签（统一管理）
    public static final String TAG_PARKING_POLLING = "ParkingPollingMng";
    /**
     * Log tags are kept together here, so the polling and repository output can be filtered by two
     * fixed strings.
     */
    public static final String TAG_PARKING_REPOSITORY = "ParkingMessageRepo";
}
