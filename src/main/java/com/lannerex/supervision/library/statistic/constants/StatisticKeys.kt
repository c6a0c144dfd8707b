/*
 * Holds the string keys and event identifiers used for statistics, and turns an event identifier
 * string into the protobuf `Event.EventRecordMeta.EventKey` enum. The lowercase constants are
 * attribute keys. The `EventKey_`-prefixed constants are event identifiers, and `toEventKey` maps
 * each of them to the enum constant of the same name. There is no shared state: callers pass one
 * of the identifier strings to `toEventKey` and get back an enum value. Any string without a
 * branch, including every attribute key, `EVENT_V3` and `C_PA_V3`, comes back as `UNRECOGNIZED`.
 */
package com.lannerex.supervision.library.statistic.constants

import com.lannerex.cls.proto.v1.Event

/**
 * As a Kotlin `object` there is a single instance with no mutable state. `const val` values are
 * inlined into callers at compile time, so an edited string here reaches already compiled callers
 * only after they are rebuilt.
 */
object StatisticKeys {

    /**
     * This lowercase key lies outside the `EventKey_` naming. Passed to `toEventKey`, it falls to
     * the else branch and gives `UNRECOGNIZED`.
     */
    const val LIBRARY_STATISTIC = "library_statistic"


    /**
     * No branch in `toEventKey` compares against "event_v3", so passing this key there yields
     * `UNRECOGNIZED`, the same as for `LIBRARY_STATISTIC`.
     */
    const val EVENT_V3: String = "event_v3"


    /**
     * Attribute keys run from here through `VIDEO_DURATION`. `toEventKey` has no branch for any of
     * them, so handing one over in place of an event identifier gives `UNRECOGNIZED` rather than
     * an exception.
     */
    const val NAME: String = "name"
    const val SOURCE: String = "source"
    const val TYPE_STR: String = "type_str"
    const val MEDIA_TYPE: String = "media_type"
    const val FILE_COUNT: String = "file_count"
    const val POSITION_NAME: String = "position_name"
    const val PAGE_NUMBER: String = "page_number"
    const val ERROR_CODE: String = "error_code"
    const val ERROR_TYPE: String = "error_type"
    const val UNUSUAL_QUIT_CODE: String = "unusual_quit_code"
    const val CONNECTION_STATUS: String = "connection_status"
    const val DUAL_DEVICE: String = "dual_device "
    const val WEARABLE_NAME: String = "wearable_name"
    const val WEARABLE_NUM: String = "wearable_num"
    const val SPEED_DIAL: String = "speed_dial "
    const val AUTO_STANDBY: String = "auto_standby "
    const val ERROR_CODE_ALT: String = "error_code"
    const val FIRMWARE_UPGRADE: String = "firmware_upgrade "
    const val ANDROID_CHANNEL: String = "android_channel"
    /**
     * `DEVICE_SN` through `DEVICE_USER` share the `device_` prefix but are five separate strings.
     * Values recorded under them stay apart only as long as the strings differ.
     */
    const val DEVICE_SN: String = "device_sn"
    const val DEVICE_MODEL: String = "device_model"
    const val DEVICE_VERSION: String = "device_version"
    const val DEVICE_DID: String = "device_did"
    const val DEVICE_USER: String = "device_user"
    /**
     * `EXPOSE`, `CLICK` and `EXECUTE` are single-word strings, unlike the compound keys around
     * them. Like those keys, none of them is recognised by `toEventKey`.
     */
    const val EXPOSE: String = "expose"
    const val CLICK: String = "click"
    const val EXECUTE: String = "execute"
    const val HAVE_WIFI: String = "have_wifi"
    const val RESOLUTION: String = "resolution"
    const val LIVE_PLATFORM: String = "live_platform"
    const val IS_AGREE_COLLECTION: String = "is_agree_collection"
    const val PRIVACY_MODE: String = "privacy_mode"
    const val SILENT_UPGRADE: String = "silent_upgrade"
    const val SEARCH_RESULT: String = "search_result"
    const val NOTIFICATION_TOGGLE: String = "notification_toggle"
    const val NOTIFICATION_BROADCAST: String = "notification_broadcast"
    const val AUTO_SAVE_TO_ALBUM: String = "auto_save_to_album"
    const val GET_SOUND_MODE: String = "get_sound_mode"
    const val BITRATE_NAME: String = "bitrate_name"
    const val FPS: String = "fps"
    const val RAISE_TEMPERATURE: String = "raise_temperature"
    const val PHOTO_COUNT: String = "photo_count"
    const val VIDEO_COUNT: String = "video_count"
    const val RECORD_COUNT: String = "record_count"
    const val LIVESTREAM_RESULT: String = "livestream_result"
    const val LIVESTREAM_DURATION_SEC: String = "livestream_duration_sec"
    const val MUSIC_SOURCE: String = "music_source"
    /**
     * `DURATION_SEC`, `LIVESTREAM_DURATION_SEC`, `FIRST_SHOW_DURATION`,
     * `CONTINUOUS_SESSION_DURATION` and `VIDEO_DURATION` are five distinct keys. A value stored
     * under one is not found under another.
     */
    const val DURATION_SEC: String = "duration_sec"
    const val TIP: String = "tip"
    const val FIRST_SHOW_DURATION: String = "first_show_duration"
    const val CONTINUOUS_SESSION_DURATION: String = "continuous_session_duration"
    const val AUTO_FILL: String = "auto_fill"
    const val VOICE_WAKE_UP: String = "voice_wake_up"
    const val WEAR_DETECTION: String = "wear_detection"
    const val VOLUME_ADJUSTMENT: String = "volume_adjustment"
    const val INDICATOR_LIGHT_BRIGHTNESS: String = "indicator_light_brightness"
    const val HAVE_SAVED: String = "have_saved"
    const val GAME_MODE: String = "game_mode"
    /**
     * This is the last attribute key. Every event identifier below starts with `EventKey_` and has
     * its own branch in `toEventKey`.
     */
    const val VIDEO_DURATION: String = "video_duration"


    //Event Key

    const val EVENT_ENTER_PROFILE: String = "EventKey_SV1_ENTER_PROFILE" //个人页
    /**
     * It has no inline note, but like each SV1 constant its text equals the name of the enum
     * constant `toEventKey` returns for it, here `EventKey_SV1_ENTER_MINE`.
     */
    const val EVENT_ENTER_MINE: String = "EventKey_SV1_ENTER_MINE"
    const val EVENT_MODIFY_AVATAR: String = "EventKey_SV1_MODIFY_AVATAR" //更换头像
    const val EVENT_SAVE_AVATAR: String = "EventKey_SV1_SAVE_AVATAR" //保存头像
    const val EVENT_MODIFY_NICKNAME: String = "EventKey_SV1_MODIFY_NICKNAME" //修改昵称
    const val EVENT_SAVE_NICKNAME: String = "EventKey_SV1_SAVE_NICKNAME" //保存昵称
    const val EVENT_MODIFY_GENDER: String = "EventKey_SV1_MODIFY_GENDER" //修改性别
    const val EVENT_SAVE_GENDER: String = "EventKey_SV1_SAVE_GENDER" //保存性别
    const val EVENT_MODIFY_REGION: String = "EventKey_SV1_MODIFY_REGION" //修改地区
    const val EVENT_SAVE_REGION: String = "EventKey_SV1_SAVE_REGION" //保存地区
    /**
     * The declaration wraps onto the next line, but the value is still one literal. It must equal
     * what callers pass, because `toEventKey` matches by whole-string equality.
     */
    const val EVENT_MANAGE_FEDERATED_ACCOUNT: String =
        "EventKey_SV1_MANAGE_FEDERATED_ACCOUNT" //绑定管理
    const val EVENT_BIND_FEDERATED_ACCOUNT: String =
        "EventKey_SV1_BIND_FEDERATED_ACCOUNT" //绑定三方账号
    const val EVENT_UNBIND_FEDERATED_ACCOUNT: String =
        "EventKey_SV1_UNBIND_FEDERATED_ACCOUNT" //解绑三方账号
    /**
     * This is distinct from `EVENT_CONFIRM_UNBIND` further down. The texts differ by the
     * `_FEDERATED` suffix and each has its own branch, so `toEventKey` keeps the two apart.
     */
    const val EVENT_CONFIRM_UNBIND_FEDERATED: String =
        "EventKey_SV1_CONFIRM_UNBIND_FEDERATED"
    /**
     * It maps to `EventKey_SV1_MODIFY_PASSWORD`. No other constant in the file holds this text, so
     * the mapping is one to one.
     */
    const val EVENT_MODIFY_PASSWORD: String = "EventKey_SV1_MODIFY_PASSWORD" //更改密码
    const val EVENT_ENTER_ACCOUNT: String = "EventKey_SV1_ENTER_ACCOUNT" //用户中心
    const val EVENT_SHOW_FIRST_DEVICE: String = "EventKey_SV1_SHOW_FIRST_DEVICE" //首次绑定成功展示
    const val EVENT_CLICK_CHECK_MORE_DEVICE: String =
        "EventKey_SV1_CLICK_CHECK_MORE_DEVICE" //查看更多设备
    /**
     * The four login identifiers here are separate strings. `toEventKey("EventKey_SV1_LOGIN")`
     * returns `EventKey_SV1_LOGIN` and never one of the longer login keys, since `when` tests full
     * equality, not prefixes.
     */
    const val EVENT_USE_ACCOUNT_LOGIN: String = "EventKey_SV1_USE_ACCOUNT_LOGIN" //使用账号登录
    const val EVENT_FEDERATED_LOGIN: String = "EventKey_SV1_FEDERATED_LOGIN" //三方登入
    const val EVENT_LOGIN: String = "EventKey_SV1_LOGIN" //登入
    const val EVENT_LOGIN_RESULT: String = "EventKey_SV1_LOGIN_RESULT" //登入结果
    const val EVENT_FINISH_FEDERATED_LOGIN: String =
        "EventKey_SV1_FINISH_FEDERATED_LOGIN" //完成三方登入
    const val EVENT_PHONE_VERIFICATION_RESULT: String =
        "EventKey_SV1_PHONE_VERIFICATION_RESULT" //手机号验证结果
    const val EVENT_SEND_VERIFICATION_CODE_SUCCESSFULLY: String =
        "EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY" //发送验证码成功
    const val EVENT_RESET_PASSWORD_RESULT: String =
        "EventKey_SV1_RESET_PASSWORD_RESULT" //重置密码结果
    const val EVENT_ONE_CLICK_LOGIN: String = "EventKey_SV1_ONE_CLICK_LOGIN" //一键登录
    /**
     * `EVENT_UNBIND` through `EVENT_CONTINUE_UNBIND` carry no inline note, yet each of the four
     * has its own branch and enum result in `toEventKey`.
     */
    const val EVENT_UNBIND: String = "EventKey_SV1_UNBIND"
    const val EVENT_CANCEL_UNBIND: String = "EventKey_SV1_CANCEL_UNBIND"
    const val EVENT_CONFIRM_UNBIND: String = "EventKey_SV1_CONFIRM_UNBIND"
    const val EVENT_CONTINUE_UNBIND: String = "EventKey_SV1_CONTINUE_UNBIND"
    /**
     * The result identifiers for unbinding, federated binding and federated unbinding are three
     * separate strings, each mapped to its own enum constant.
     */
    const val EVENT_UNBIND_RESULT: String = "EventKey_SV1_UNBIND_RESULT" //解绑结果
    const val EVENT_BIND_FEDERATED_RESULT: String =
        "EventKey_SV1_BIND_FEDERATED_RESULT" //三方账号绑定结果
    const val EVENT_UNBIND_FEDERATED_SUCCESSFULLY: String =
        "EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY" //三方账号解绑成功
    const val EVENT_VIEW_EXAMPLE_VIDEO: String = "EventKey_SV1_VIEW_EXAMPLE_VIDEO" //查看例视
    const val EVENT_RESET_USE_GUIDE: String = "EventKey_SV1_RESET_USE_GUIDE" //重置引导
    const val EVENT_CHECK_UPDATE: String = "EventKey_SV1_CHECK_UPDATE" //检查更新
    const val EVENT_RATE_APP: String = "EventKey_SV1_RATE_APP" //给应用评分
    /**
     * `EVENT_CHECK_AGREEMENT` has no inline note but maps to `EventKey_SV1_CHECK_AGREEMENT` like
     * its neighbours.
     */
    const val EVENT_CHECK_AGREEMENT: String = "EventKey_SV1_CHECK_AGREEMENT"
    const val EVENT_SELECT_A_DEVICE_TO_BIND: String =
        "EventKey_SV1_SELECT_A_DEVICE_TO_BIND" //选择一台设备绑定
    const val EVENT_CLICK_BIND_ENTRANCE: String =
        "EventKey_SV1_CLICK_BIND_ENTRANCE" //点击绑定入口
    const val EVENT_BIND_SUCCESSFULLY: String =
        "EventKey_SV1_BIND_SUCCESSFULLY" //绑定成功
    const val EVENT_BIND_FAIL: String = "EventKey_SV1_BIND_FAIL" //绑定失败
    /**
     * `EVENT_CANCEL_BINDING` sits among the binding identifiers without a note and maps to
     * `EventKey_SV1_CANCEL_BINDING`.
     */
    const val EVENT_CANCEL_BINDING: String = "EventKey_SV1_CANCEL_BINDING"
    const val EVENT_CODE_SHOWN: String =
        "EventKey_SV1_CODE_SHOWN" //绑定码展示
    const val EVENT_CONFIRM_TO_BIND: String =
        "EventKey_SV1_CONFIRM_TO_BIND" //确认绑定
    const val EVENT_COMFIRM_CODE_ON_DEVICE: String =
        "EventKey_SV1_COMFIRM_CODE_ON_DEVICE" //在设备上点击确认
    /**
     * The OTA identifiers are spread out: `EVENT_OTA_NOTICE_POPUP`, `EVENT_CONFIRM_OTA` and
     * `EVENT_OTA_RESULT` are here, and `EVENT_CANCEL_OTA` comes further down. Each maps to its own
     * enum constant.
     */
    const val EVENT_OTA_NOTICE_POPUP: String = "EventKey_SV1_OTA_NOTICE_POPUP" //OTA 引导弹出
    const val EVENT_CONFIRM_OTA: String = "EventKey_SV1_CONFIRM_OTA" //确认更新
    const val EVENT_OTA_RESULT: String = "EventKey_SV1_OTA_RESULT"
    /**
     * `EVENT_FAVOURITE` and `EVENT_CANCEL_FAVOURITE` map to two different enum constants, so
     * turning a favourite on and turning it off yield different keys.
     */
    const val EVENT_FAVOURITE: String = "EventKey_SV1_FAVOURITE" //收藏
    const val EVENT_CANCEL_FAVOURITE: String = "EventKey_SV1_CANCEL_FAVOURITE" //取消收藏
    const val EVENT_MULTI_SELECT: String = "EventKey_SV1_MULTI_SELECT" //进入多选
    const val EVENT_CANCEL_SAVE: String = "EventKey_SV1_CANCEL_SAVE" //取消保存
    const val EVENT_SHARE: String = "EventKey_SV1_SHARE" //分享
    const val EVENT_SHARE_FILE: String = "EventKey_SV1_SHARE_FILE" //分享文件
    /**
     * `toEventKey` matches these four finished and interrupted identifiers exactly as written,
     * underscores included. `EventKey_SV1_TRANSMISSION_BREAKUP` and
     * `EventKey_SV1_DOWNLOAD_BREAK_UP` therefore have to be passed each in its own form.
     */
    const val EVENT_TRANSMISSION_FINISHED: String = "EventKey_SV1_TRANSMISSION_FINISHED" //传送完成
    const val EVENT_DOWNLOAD_FINISHED: String = "EventKey_SV1_DOWNLOAD_FINISHED" //下载完成
    const val EVENT_TRANSMISSION_BREAKUP: String = "EventKey_SV1_TRANSMISSION_BREAKUP" //传送中断
    const val EVENT_DOWNLOAD_BREAK_UP: String = "EventKey_SV1_DOWNLOAD_BREAK_UP" //下载中断
    const val EVENT_SELECT_ALL: String = "EventKey_SV1_SELECT_ALL" //全选
    const val EVENT_DELTE_FILES: String = "EventKey_SV1_DELTE_FILES" //删除文件
    const val EVENT_SAVE_TO_ALBUM: String = "EventKey_SV1_SAVE_TO_ALBUM" //保存到相册
    /**
     * `EVENT_WIFI_ACCESSED` through `EVENT_ACCESS_AGAIN` make up the access identifiers, and only
     * the first lacks an inline note. All four have branches.
     */
    const val EVENT_WIFI_ACCESSED: String = "EventKey_SV1_WIFI_ACCESSED"
    const val EVENT_MANUAL_ACCESS: String = "EventKey_SV1_MANUAL_ACCESS" //手动连接
    const val EVENT_ACCESS_EXPIRE: String = "EventKey_SV1_ACCESS_EXPIRE" //连接过期
    const val EVENT_ACCESS_AGAIN: String = "EventKey_SV1_ACCESS_AGAIN" //重新连接
    /**
     * The request, confirm and cancel transmission identifiers are three strings with three
     * matching branches in `toEventKey`.
     */
    const val EVENT_REQUEST_TRANSMISSION: String = "EventKey_SV1_REQUEST_TRANSMISSION" //请求传送
    const val EVENT_CONFIRM_TRANSMISSION: String = "EventKey_SV1_CONFIRM_TRANSMISSION" //传送确认
    const val EVENT_CANCEL_TRANSMISSION: String = "EventKey_SV1_CANCEL_TRANSMISSION" //传送取消
    const val EVENT_PREVIEW_VIDEO: String = "EventKey_SV1_PREVIEW_VIDEO" //预览视频
    const val EVENT_JOIN_IMPROVEMENT: String = "EventKey_SV1_JOIN_IMPROVEMENT" //参与改进
    const val EVENT_RENDER: String = "EventKey_SV1_RENDER" //渲染
    const val EVENT_FILE_CLICK: String = "EventKey_SV1_FILE_CLICK" //文件点击
    const val EVENT_MULTI_SELECT_ACT: String = "EventKey_SV1_MULTI_SELECT_ACT" //多选执行
    const val EVENT_FILESPACE_CARD_CLICK: String = "EventKey_SV1_FILESPACE_CARD_CLICK" //卡片点击
    const val EVENT_CLICK_HELP: String = "EventKey_SV1_CLICK_HELP" //点击帮助
    const val EVENT_CANCEL_OTA: String = "EventKey_SV1_CANCEL_OTA" //取消更新
    const val EVENT_DOWNLOAD_TEMPLATE: String = "EventKey_SV1_DOWNLOAD_TEMPLATE" //下载模板
    const val EVENT_USE_TEMPLATE: String = "EventKey_SV1_USE_TEMPLATE" //使用模板
    /**
     * `EVENT_MUTE` and `EVENT_CANCEL_MUTE`, declared a few lines apart, map to two different enum
     * constants.
     */
    const val EVENT_MUTE: String = "EventKey_SV1_MUTE" //静音
    const val EVENT_EDIT_VIDEO: String = "EventKey_SV1_EDIT_VIDEO" //编辑视频
    const val EVENT_GO_TO_MAKE_VIDEO: String = "EventKey_SV1_GO_TO_MAKE_VIDEO" //前往制作视频
    const val EVENT_CANCEL_MUTE: String = "EventKey_SV1_CANCEL_MUTE" //取消静音
    const val EVENT_AI_EDIT: String = "EventKey_SV1_AI_EDIT" // AI 剪辑
    /**
     * `EVENT_APP_START` and `EVENT_APP_END` are the SV1 pair. `EVENT_BUDOU_APP_START` and
     * `EVENT_BUDOU_APP_END` below are different strings with different enum results.
     */
    const val EVENT_APP_START: String = "EventKey_SV1_APP_START" //应用开始
    const val EVENT_APP_END: String = "EventKey_SV1_APP_END" //应用结束
    const val EVENT_AUTO_DOWNLOAD_FIRMWARE: String =
        "EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE" //自动下载固件
    const val EVENT_CLICK_FINISHED: String = "EventKey_SV1_CLICK_FINISHED" //点击完成
    const val EVENT_REPLACE_FILM_TAIL: String =
        "EventKey_SV1_REPLACE_FILM_TAIL" //切换片尾样式
    const val EVENT_REPLACE_VIDEO: String = "EventKey_SV1_REPLACE_VIDEO" //更换视频
    /**
     * This is the last SV1 identifier. Its branch is also the last SV1 branch in `toEventKey`
     * before the BUDOU ones.
     */
    const val EVENT_EDIT_TEXT_ON_TAIL: String =
        "EventKey_SV1_EDIT_TEXT_ON_TAIL"

    /**
     * The value is lowercase and lacks the `EventKey_` prefix. `toEventKey` has no branch for it
     * and returns `UNRECOGNIZED`.
     */
    const val C_PA_V3: String = "c_pa_v3"

    /**
     * These are thirteen BUDOU identifiers, each mapped in `toEventKey` to the enum constant of
     * the same name. None shares its text with an SV1 identifier.
     */
    const val EVENT_BUDOU_APP_START: String = "EventKey_BUDOU_APP_START"
    const val EVENT_BUDOU_APP_VIEW_SCREEN: String = "EventKey_BUDOU_APP_VIEW_SCREEN"
    const val EVENT_BUDOU_CLICK_BUTTON: String = "EventKey_BUDOU_CLICK_BUTTON"
    const val EVENT_BUDOU_CLICK_FEEDBACK: String = "EventKey_BUDOU_CLICK_FEEDBACK"
    const val EVENT_BUDOU_POPUP_EXPOSE: String = "EventKey_BUDOU_POPUP_EXPOSE"
    const val EVENT_BUDOU_APP_END: String = "EventKey_BUDOU_APP_END"
    const val EVENT_BUDOU_APP_STORE_RATE: String = "EventKey_BUDOU_APP_STORE_RATE"
    const val EVENT_BUDOU_EVALUATE: String = "EventKey_BUDOU_EVALUATE"
    const val EVENT_BUDOU_CLICK_SELECT_VIDEO: String = "EventKey_BUDOU_CLICK_SELECT_VIDEO"
    const val EVENT_BUDOU_SELECT_VIDEO: String = "EventKey_BUDOU_SELECT_VIDEO"
    const val EVENT_BUDOU_PROCESS_VIDEO: String = "EventKey_BUDOU_PROCESS_VIDEO"
    const val EVENT_BUDOU_PROCESS_DONE: String = "EventKey_BUDOU_PROCESS_DONE"
    const val EVENT_BUDOU_CLOSE_SHUNT: String = "EventKey_BUDOU_CLOSE_SHUNT"

    /**
     * This is a two-argument format pattern: `String.format(KEY_VALUE_FORMAT, "name", "x")` gives
     * "name:x". If the first part itself holds a colon, splitting the result at the first colon no
     * longer returns the two parts.
     */
    const val KEY_VALUE_FORMAT = "%s:%s"

    // Maps an event name to its proto key; unknown names give UNRECOGNIZED
    fun toEventKey(event: String): Event.EventRecordMeta.EventKey = when (event) {
        // Branches are tried from top to bottom by string equality. If two constants ever held the
        // same text, the earlier branch would win and the later one could never be reached.
        // Example: `toEventKey(EVENT_ENTER_PROFILE)` returns `EventKey_SV1_ENTER_PROFILE`.
        EVENT_ENTER_PROFILE -> Event.EventRecordMeta.EventKey.EventKey_SV1_ENTER_PROFILE
        EVENT_ENTER_MINE -> Event.EventRecordMeta.EventKey.EventKey_SV1_ENTER_MINE
        EVENT_MODIFY_AVATAR -> Event.EventRecordMeta.EventKey.EventKey_SV1_MODIFY_AVATAR
        EVENT_SAVE_AVATAR -> Event.EventRecordMeta.EventKey.EventKey_SV1_SAVE_AVATAR
        EVENT_MODIFY_NICKNAME -> Event.EventRecordMeta.EventKey.EventKey_SV1_MODIFY_NICKNAME
        EVENT_SAVE_NICKNAME -> Event.EventRecordMeta.EventKey.EventKey_SV1_SAVE_NICKNAME
        EVENT_MODIFY_GENDER -> Event.EventRecordMeta.EventKey.EventKey_SV1_MODIFY_GENDER
        EVENT_SAVE_GENDER -> Event.EventRecordMeta.EventKey.EventKey_SV1_SAVE_GENDER
        EVENT_MODIFY_REGION -> Event.EventRecordMeta.EventKey.EventKey_SV1_MODIFY_REGION
        EVENT_SAVE_REGION -> Event.EventRecordMeta.EventKey.EventKey_SV1_SAVE_REGION
        EVENT_MANAGE_FEDERATED_ACCOUNT -> Event.EventRecordMeta.EventKey.EventKey_SV1_MANAGE_FEDERATED_ACCOUNT
        EVENT_BIND_FEDERATED_ACCOUNT -> Event.EventRecordMeta.EventKey.EventKey_SV1_BIND_FEDERATED_ACCOUNT
        EVENT_UNBIND_FEDERATED_ACCOUNT -> Event.EventRecordMeta.EventKey.EventKey_SV1_UNBIND_FEDERATED_ACCOUNT
        EVENT_CONFIRM_UNBIND_FEDERATED -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONFIRM_UNBIND_FEDERATED
        EVENT_MODIFY_PASSWORD -> Event.EventRecordMeta.EventKey.EventKey_SV1_MODIFY_PASSWORD
        EVENT_ENTER_ACCOUNT -> Event.EventRecordMeta.EventKey.EventKey_SV1_ENTER_ACCOUNT
        EVENT_SHOW_FIRST_DEVICE -> Event.EventRecordMeta.EventKey.EventKey_SV1_SHOW_FIRST_DEVICE
        EVENT_CLICK_CHECK_MORE_DEVICE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CLICK_CHECK_MORE_DEVICE
        EVENT_USE_ACCOUNT_LOGIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_USE_ACCOUNT_LOGIN
        EVENT_FEDERATED_LOGIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_FEDERATED_LOGIN
        // "EventKey_SV1_LOGIN" stops at this branch, while "EventKey_SV1_LOGIN_RESULT" fails it
        // and matches the next one.
        EVENT_LOGIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_LOGIN
        EVENT_LOGIN_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_LOGIN_RESULT
        EVENT_FINISH_FEDERATED_LOGIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_FINISH_FEDERATED_LOGIN
        EVENT_PHONE_VERIFICATION_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_PHONE_VERIFICATION_RESULT
        EVENT_SEND_VERIFICATION_CODE_SUCCESSFULLY -> Event.EventRecordMeta.EventKey.EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY
        EVENT_RESET_PASSWORD_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_RESET_PASSWORD_RESULT
        EVENT_ONE_CLICK_LOGIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_ONE_CLICK_LOGIN
        EVENT_UNBIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_UNBIND
        EVENT_CANCEL_UNBIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_UNBIND
        EVENT_CONFIRM_UNBIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONFIRM_UNBIND
        EVENT_CONTINUE_UNBIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONTINUE_UNBIND
        EVENT_UNBIND_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_UNBIND_RESULT
        EVENT_BIND_FEDERATED_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_BIND_FEDERATED_RESULT
        EVENT_UNBIND_FEDERATED_SUCCESSFULLY -> Event.EventRecordMeta.EventKey.EventKey_SV1_UNBIND_FEDERATED_SUCCESSFULLY
        EVENT_VIEW_EXAMPLE_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_SV1_VIEW_EXAMPLE_VIDEO
        EVENT_RESET_USE_GUIDE -> Event.EventRecordMeta.EventKey.EventKey_SV1_RESET_USE_GUIDE
        EVENT_CHECK_UPDATE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CHECK_UPDATE
        // The branch order follows the order of declaration above, so a newly added identifier is
        // easiest to check when its branch goes in the same position.
        EVENT_RATE_APP -> Event.EventRecordMeta.EventKey.EventKey_SV1_RATE_APP
        EVENT_CHECK_AGREEMENT -> Event.EventRecordMeta.EventKey.EventKey_SV1_CHECK_AGREEMENT
        EVENT_SELECT_A_DEVICE_TO_BIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_SELECT_A_DEVICE_TO_BIND
        EVENT_CLICK_BIND_ENTRANCE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CLICK_BIND_ENTRANCE
        EVENT_BIND_SUCCESSFULLY -> Event.EventRecordMeta.EventKey.EventKey_SV1_BIND_SUCCESSFULLY
        EVENT_BIND_FAIL -> Event.EventRecordMeta.EventKey.EventKey_SV1_BIND_FAIL
        EVENT_CANCEL_BINDING -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_BINDING
        EVENT_CODE_SHOWN -> Event.EventRecordMeta.EventKey.EventKey_SV1_CODE_SHOWN
        EVENT_CONFIRM_TO_BIND -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONFIRM_TO_BIND
        EVENT_COMFIRM_CODE_ON_DEVICE -> Event.EventRecordMeta.EventKey.EventKey_SV1_COMFIRM_CODE_ON_DEVICE
        EVENT_OTA_NOTICE_POPUP -> Event.EventRecordMeta.EventKey.EventKey_SV1_OTA_NOTICE_POPUP
        EVENT_CONFIRM_OTA -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONFIRM_OTA
        EVENT_OTA_RESULT -> Event.EventRecordMeta.EventKey.EventKey_SV1_OTA_RESULT
        EVENT_FAVOURITE -> Event.EventRecordMeta.EventKey.EventKey_SV1_FAVOURITE
        EVENT_CANCEL_FAVOURITE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_FAVOURITE
        EVENT_MULTI_SELECT -> Event.EventRecordMeta.EventKey.EventKey_SV1_MULTI_SELECT
        EVENT_CANCEL_SAVE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_SAVE
        EVENT_SHARE -> Event.EventRecordMeta.EventKey.EventKey_SV1_SHARE
        EVENT_SHARE_FILE -> Event.EventRecordMeta.EventKey.EventKey_SV1_SHARE_FILE
        EVENT_TRANSMISSION_FINISHED -> Event.EventRecordMeta.EventKey.EventKey_SV1_TRANSMISSION_FINISHED
        EVENT_DOWNLOAD_FINISHED -> Event.EventRecordMeta.EventKey.EventKey_SV1_DOWNLOAD_FINISHED
        EVENT_TRANSMISSION_BREAKUP -> Event.EventRecordMeta.EventKey.EventKey_SV1_TRANSMISSION_BREAKUP
        EVENT_DOWNLOAD_BREAK_UP -> Event.EventRecordMeta.EventKey.EventKey_SV1_DOWNLOAD_BREAK_UP
        EVENT_SELECT_ALL -> Event.EventRecordMeta.EventKey.EventKey_SV1_SELECT_ALL
        EVENT_DELTE_FILES -> Event.EventRecordMeta.EventKey.EventKey_SV1_DELTE_FILES
        EVENT_SAVE_TO_ALBUM -> Event.EventRecordMeta.EventKey.EventKey_SV1_SAVE_TO_ALBUM
        EVENT_WIFI_ACCESSED -> Event.EventRecordMeta.EventKey.EventKey_SV1_WIFI_ACCESSED
        EVENT_MANUAL_ACCESS -> Event.EventRecordMeta.EventKey.EventKey_SV1_MANUAL_ACCESS
        EVENT_ACCESS_EXPIRE -> Event.EventRecordMeta.EventKey.EventKey_SV1_ACCESS_EXPIRE
        EVENT_ACCESS_AGAIN -> Event.EventRecordMeta.EventKey.EventKey_SV1_ACCESS_AGAIN
        EVENT_REQUEST_TRANSMISSION -> Event.EventRecordMeta.EventKey.EventKey_SV1_REQUEST_TRANSMISSION
        EVENT_CONFIRM_TRANSMISSION -> Event.EventRecordMeta.EventKey.EventKey_SV1_CONFIRM_TRANSMISSION
        EVENT_CANCEL_TRANSMISSION -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_TRANSMISSION
        EVENT_PREVIEW_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_SV1_PREVIEW_VIDEO
        EVENT_JOIN_IMPROVEMENT -> Event.EventRecordMeta.EventKey.EventKey_SV1_JOIN_IMPROVEMENT
        EVENT_RENDER -> Event.EventRecordMeta.EventKey.EventKey_SV1_RENDER
        EVENT_FILE_CLICK -> Event.EventRecordMeta.EventKey.EventKey_SV1_FILE_CLICK
        EVENT_MULTI_SELECT_ACT -> Event.EventRecordMeta.EventKey.EventKey_SV1_MULTI_SELECT_ACT
        EVENT_FILESPACE_CARD_CLICK -> Event.EventRecordMeta.EventKey.EventKey_SV1_FILESPACE_CARD_CLICK
        EVENT_CLICK_HELP -> Event.EventRecordMeta.EventKey.EventKey_SV1_CLICK_HELP
        // `EVENT_CANCEL_OTA` is mapped here, apart from the other OTA branches, matching where it
        // is declared.
        EVENT_CANCEL_OTA -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_OTA
        EVENT_DOWNLOAD_TEMPLATE -> Event.EventRecordMeta.EventKey.EventKey_SV1_DOWNLOAD_TEMPLATE
        EVENT_USE_TEMPLATE -> Event.EventRecordMeta.EventKey.EventKey_SV1_USE_TEMPLATE
        EVENT_MUTE -> Event.EventRecordMeta.EventKey.EventKey_SV1_MUTE
        EVENT_EDIT_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_SV1_EDIT_VIDEO
        EVENT_GO_TO_MAKE_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_SV1_GO_TO_MAKE_VIDEO
        EVENT_CANCEL_MUTE -> Event.EventRecordMeta.EventKey.EventKey_SV1_CANCEL_MUTE
        EVENT_AI_EDIT -> Event.EventRecordMeta.EventKey.EventKey_SV1_AI_EDIT
        EVENT_APP_START -> Event.EventRecordMeta.EventKey.EventKey_SV1_APP_START
        EVENT_APP_END -> Event.EventRecordMeta.EventKey.EventKey_SV1_APP_END
        EVENT_AUTO_DOWNLOAD_FIRMWARE -> Event.EventRecordMeta.EventKey.EventKey_SV1_AUTO_DOWNLOAD_FIRMWARE
        EVENT_CLICK_FINISHED -> Event.EventRecordMeta.EventKey.EventKey_SV1_CLICK_FINISHED
        EVENT_REPLACE_FILM_TAIL -> Event.EventRecordMeta.EventKey.EventKey_SV1_REPLACE_FILM_TAIL
        EVENT_REPLACE_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_SV1_REPLACE_VIDEO
        EVENT_EDIT_TEXT_ON_TAIL -> Event.EventRecordMeta.EventKey.EventKey_SV1_EDIT_TEXT_ON_TAIL
        // The BUDOU branches start here, one for each constant declared after `C_PA_V3`.
        EVENT_BUDOU_APP_START -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_APP_START
        EVENT_BUDOU_APP_VIEW_SCREEN -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_APP_VIEW_SCREEN
        EVENT_BUDOU_CLICK_BUTTON -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_CLICK_BUTTON
        EVENT_BUDOU_CLICK_FEEDBACK -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_CLICK_FEEDBACK
        EVENT_BUDOU_POPUP_EXPOSE -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_POPUP_EXPOSE
        EVENT_BUDOU_APP_END -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_APP_END
        EVENT_BUDOU_APP_STORE_RATE -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_APP_STORE_RATE
        EVENT_BUDOU_EVALUATE -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_EVALUATE
        EVENT_BUDOU_CLICK_SELECT_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_CLICK_SELECT_VIDEO
        EVENT_BUDOU_SELECT_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_SELECT_VIDEO
        EVENT_BUDOU_PROCESS_VIDEO -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_PROCESS_VIDEO
        EVENT_BUDOU_PROCESS_DONE -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_PROCESS_DONE
        // This is the last mapped identifier. Any other string, attribute keys included, falls to
        // the else branch, which returns `UNRECOGNIZED`. In protobuf-java, `getNumber()` on
        // `UNRECOGNIZED` throws `IllegalArgumentException`, so a caller must check for it before
        // its number is used.
        EVENT_BUDOU_CLOSE_SHUNT -> Event.EventRecordMeta.EventKey.EventKey_BUDOU_CLOSE_SHUNT
        else -> Event.EventRecordMeta.EventKey.UNRECOGNIZED
    }

}
