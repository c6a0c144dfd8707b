/*
 * Collects string constants for statistic events, grouped by a category prefix so each value reads
 * as Category_VALUE, such as ActType_OPEN or Result_FAILED. Two int pairs give on and off flags as
 * 1 and 0. Every field is a compile-time constant, so Java copies its value into each class that
 * reads it, and a changed value only reaches those classes once they are recompiled. A single
 * INSTANCE exists, and the private constructor stops any other from being made.
 */
package com.lannerex.supervision.library.statistic.constants;

import org.jetbrains.annotations.NotNull;

public final class StatisticEvents {
    /**
     * Action way and action type values: press-and-hold or multiselect click, and open or close.
     */
    @NotNull
    public static final String ACT_WAY_PRESS_AND_HOLD = "ActWay_PRESS_AND_HOLD";
    @NotNull
    public static final String ACT_WAY_CLICK_MULTISELECT = "ActWay_CLICK_MULTISELECT";
    @NotNull
    public static final String ACT_TYPE_OPEN = "ActType_OPEN";
    @NotNull
    public static final String ACT_TYPE_CLOSE = "ActType_CLOSE";

    /**
     * Initiator values tell whether the user or the app started the action.
     */
    @NotNull
    public static final String INITIATOR_USER = "Initiator_USER";
    @NotNull
    public static final String INITIATOR_APP = "Initiator_APP";

    @NotNull//连接断开
    public static final String DEVICE_CONNECTION_STATE_DISCONNECTED = "DeviceConnectionState_DISCONNECTED";
    @NotNull//连接成功
    public static final String DEVICE_CONNECTION_STATE_CONNECTED = "DeviceConnectionState_CONNECTED";

    /**
     * Selection method values: by click or by slide.
     */
    @NotNull
    public static final String SELECT_TYPE_CLICK = "SelectType_CLICK";
    @NotNull
    public static final String SELECT_TYPE_SLIDE = "SelectType_SLIDE";

    /**
     * Outcome values; a result is either Result_FAILED or Result_SUCCESSFULLY.
     */
    @NotNull
    public static final String RESULT_FAILED = "Result_FAILED";
    @NotNull
    public static final String RESULT_SUCCESSFULLY = "Result_SUCCESSFULLY";

    /**
     * File type values, with a separate value for video and photo together.
     */
    @NotNull
    public static final String FILE_TYPE_VIDEO = "FileType_VIDEO";
    @NotNull
    public static final String FILE_TYPE_PHOTO = "FileType_PHOTO";
    @NotNull
    public static final String FILE_TYPE_VIDEO_AND_PHOTO = "FileType_VIDEO_AND_PHOTO";

    /**
     * Popup type values for the disconnected, no-file and found-files popups.
     */
    @NotNull
    public static final String POPUP_TYPE_DISCONNECTED = "PopupType_DISCONNECTED";
    @NotNull
    public static final String POPUP_TYPE_NO_FILE = "PopupType_NO_FILE";
    @NotNull
    public static final String POPUP_TYPE_FOUND_FILES = "PopupType_FOUND_FILES";

    /**
     * Login method values: one-click, verification, password or federated.
     */
    @NotNull
    public static final String LOGIN_TYPE_ONE_CLICK = "LoginType_ONE_CLICK";
    @NotNull
    public static final String LOGIN_TYPE_VERIFICATION = "LoginType_VERIFICATION";
    @NotNull
    public static final String LOGIN_TYPE_PASSWORD = "LoginType_PASSWORD";
    @NotNull
    public static final String LOGIN_TYPE_FEDERATED = "LoginType_FEDERATED";

    /**
     * Entrance values, one per starting point, each prefixed Entrance_.
     */
    @NotNull
    public static final String ENTRANCE_PLAYER = "Entrance_PLAYER";
    @NotNull
    public static final String ENTRANCE_INDEPENDENT_EDIT = "Entrance_INDEPENDENT_EDIT";
    @NotNull
    public static final String ENTRANCE_TEMPLATE_CARD = "Entrance_TEMPLATE_CARD";
    @NotNull
    public static final String ENTRANCE_MAIN_PAGE = "Entrance_MAIN_PAGE";
    @NotNull
    public static final String ENTRANCE_DEVICE_LIST = "Entrance_DEVICE_LIST";
    @NotNull
    public static final String ENTRANCE_FORGET = "Entrance_FORGET";
    @NotNull
    public static final String ENTRANCE_MODIFY = "Entrance_MODIFY";

    /**
     * Failure reason values. Unlike the other groups, several values mix upper and lower case
     * after the prefix, as in FailReason_DEVICE_Updating; the value string, not the constant name,
     * is what holds the data.
     */
    @NotNull
    public static final String FAIL_REASON_UPLOAD_FAIL = "FailReason_UPLOAD_FAIL";//上传失败
    @NotNull
    public static final String FAIL_REASON_DEVICE_CHECK_FAIL = "FailReason_DEVICE_CHECK_FAIL";//设备状态检查失败
    @NotNull
    public static final String FAIL_REASON_NETWORK_WRONG = "FailReason_NETWORK_WRONG";//设置网络错误
    @NotNull
    public static final String FAIL_REASON_DEVICE_WRONG = "FailReason_DEVICE_WRONG";//设备非法
    @NotNull
    public static final String FAIL_REASON_DEVICE_UPDATING = "FailReason_DEVICE_Updating";//设备正在更新失败
    @NotNull
    public static final String FAIL_REASON_DEVICE_BASEVERSION_ERROR = "FailReason_DEVICE_Baseversion_Error";//版本不匹配失败
    @NotNull
    public static final String FAIL_REASON_DEVICE_SPACE_NOT_ENOUGH = "FailReason_DEVICE_SPACE_NOT_ENOUGH";
    @NotNull
    public static final String FAIL_REASON_NETWORK_ERROR = "FailReason_NETWORK_ERROR";
    @NotNull
    public static final String FAIL_REASON_BLUETOOTH_DISCONECTED = "FailReason_BLUETOOTH_DISCONECTED";//蓝牙链接断开
    @NotNull
    public static final String FAIL_REASON_SERVER_RECONGNIZED_FAIL = "FailReason_SERVER_RECONGNIZED_FAIL";//云端识别失败
    @NotNull
    public static final String FAIL_REASON_DOWNLOAD_FAIL = "FailReason_DOWNLOAD_FAIL";
    @NotNull
    public static final String FAIL_REASON_SPACE_NOT_ENOUGH_FAIL = "FailReason_SPACE_NOT_ENOUGH_FAIL";
    @NotNull
    public static final String FAIL_REASON_CHECK_PACKAGE_FAIL = "FailReason_CHECK_PACKAGE_FAIL";
    @NotNull
    public static final String FAIL_REASON_WIFI_START_FAIL = "FailReason_WIFI_START_FAIL";
    @NotNull
    public static final String FAIL_REASON_CONNECT_WIFI_FAIL = "FailReason_CONNECT_WIFI_FAIL";
    @NotNull
    public static final String FAIL_REASON_BEYOND_TIME = "FailReason_BEYOND_TIME";//超时

    /**
     * Federated account type values, one per external account provider, each prefixed
     * FederatedAccountType_.
     */
    @NotNull
    public static final String FEDERATED_ACCOUNT_TYPE_MI = "FederatedAccountType_MI";
    @NotNull
    public static final String FEDERATED_ACCOUNT_TYPE_WECHAT = "FederatedAccountType_WECHAT";
    @NotNull
    public static final String FEDERATED_ACCOUNT_TYPE_QQ = "FederatedAccountType_QQ";
    @NotNull
    public static final String FEDERATED_ACCOUNT_TYPE_WEIBO = "FederatedAccountType_WEIBO";
    @NotNull
    public static final String FEDERATED_ACCOUNT_TYPE_APPLE = "FederatedAccountType_APPLE";

    /**
     * Template tab values, one per tab, each prefixed TemplateTab_.
     */
    @NotNull
    public static final String TEMPLATE_TAB_HUMAN = "TemplateTab_HUMAN";
    @NotNull
    public static final String TEMPLATE_TAB_LIFE = "TemplateTab_LIFE";
    @NotNull
    public static final String TEMPLATE_TAB_TRIP = "TemplateTab_TRIP";
    @NotNull
    public static final String TEMPLATE_TAB_SPORT = "TemplateTab_SPORT";
    @NotNull
    public static final String TEMPLATE_TAB_SHOW = "TemplateTab_SHOW";

    /**
     * File transmission state values: waiting, in progress and finished. They differ from the
     * TransmissionState_ group below in both prefix and members.
     */
    @NotNull
    public static final String FILE_TRANSMISSION_STATE_WAIT_FOR_TRANSFORMING = "FileTransmissionState_WAIT_FOR_TRANSFORMING";
    @NotNull
    public static final String FILE_TRANSMISSION_STATE_IN_TRANSFORMING = "FileTransmissionState_IN_TRANSFORMING";
    @NotNull
    public static final String FILE_TRANSMISSION_STATE_FINISHED = "FileTransmissionState_FINISHED";

    /**
     * OTA process values: upload only, download then upload, or resumed download then upload.
     */
    @NotNull
    public static final String OTA_PROCESS_UPLOAD = "OTAProcess_UPLOAD";
    @NotNull
    public static final String OTA_PROCESS_DOWNLOAD_UPLOAD = "OTAProcess_DOWNLOAD_UPLOAD";
    @NotNull
    public static final String OTA_PROCESS_RESUME_DOWNLOAD_UPLOAD = "OTAProcess_RESUME_DOWNLOAD_UPLOAD";

    /**
     * OTA type values: special or common.
     */
    @NotNull
    public static final String OTA_TYPE_SPECIAL = "OTAType_SPECIAL";
    @NotNull
    public static final String OTA_TYPE_COMMON = "OTAType_COMMON";

    /**
     * Cancel scene values: a single item or a batch.
     */
    @NotNull
    public static final String CANCEL_SCENE_SINGLE = "CancelScene_SINGLE";
    @NotNull
    public static final String CANCEL_SCENE_BATCH = "CancelScene_BATCH";

    /**
     * Transmission state values, including a no-file state that the FileTransmissionState_ group
     * lacks.
     */
    @NotNull
    public static final String TRANSMISSION_STATE_WAIT_FOR_TRANSFORMING = "TransmissionState_WAIT_FOR_TRANSFORMING";
    @NotNull
    public static final String TRANSMISSION_STATE_TRANSFORMING = "TransmissionState_TRANSFORMING";
    @NotNull
    public static final String TRANSMISSION_STATE_NO_FILE = "TransmissionState_NO_FILE";

    /**
     * Step name values, each prefixed StepName_.
     */
    @NotNull
    public static final String STEP_NAME_FIRST_CARD = "StepName_FIRST_CARD";
    @NotNull
    public static final String STEP_NAME_WAITING_PAIRING = "StepName_WAITING_PAIRING";
    @NotNull
    public static final String STEP_NAME_SCAN_DEVICE = "StepName_SCAN_DEVICE";
    @NotNull
    public static final String STEP_NAME_PAIRING = "StepName_PAIRING";

    /**
     * Flag values as ints: 1 for on and 0 for off.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    /**
     * Second on and off pair with the same numbers, 1 and 0, so a comparison against either pair
     * gives the same result.
     */
    public static final int FLAG_ON_ALT = 1;
    public static final int FLAG_OFF_ALT = 0;

    /**
     * Single shared instance; the static fields are reachable without it.
     */
    @NotNull
    public static final StatisticEvents INSTANCE = new StatisticEvents();

    private StatisticEvents() {
    }
}
