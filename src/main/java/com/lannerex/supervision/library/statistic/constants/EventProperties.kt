/*
 * Defines the string keys that callers use for event properties and turns a key into the matching
 * protobuf Event.EventRecordMeta.Property value. Each key is a const val, so each use compiles to
 * the literal string and the object holds no state. toProperty compares its argument with the keys
 * in a when and returns the enum entry whose name equals the key text. Keys without a branch,
 * including the lower-case ones such as device_type, and any unknown text come back as
 * UNRECOGNIZED.
 */
package com.lannerex.supervision.library.statistic.constants

import com.lannerex.cls.proto.v1.Event

/**
 * 事件属性字段名 （下面保留部分不支持的事件属性）
 */

object EventProperties {

    /**
     * Each Property_ value here is the exact name of an enum entry in
     * Event.EventRecordMeta.Property, and toProperty has a branch for each one. Adding a key here
     * needs a matching branch there, or the key resolves to UNRECOGNIZED.
     */
    const val agreementType = "Property_AGREEMENT_TYPE"//协议类型
    const val stepDuration = "Property_STEP_DURATION"//步骤耗时
    const val stepName = "Property_STEP_NAME"//步骤名称
    const val deviceId = "Property_DEVICE_ID"//设备ID
    const val bindingTotalDuration = "Property_BINDING_TOTAL_DURATION"//绑定总耗时
    const val failReason = "Property_FAIL_REASON"//失败原因
    const val otaType = "Property_OTA_TYPE"//ota类型
    const val deviceConnectionState = "Property_DEVICE_CONNECTION_STATE"//设备连接状态
    const val otaProcess = "Property_OTA_PROCESS"//过程
    const val result = "Property_RESULT"//结果
    const val popupType = "Property_POPUP_TYPE"//弹窗类型
    const val loginType = "Property_LOGIN_TYPE"//登陆方式
    const val templateName = "Property_TEMPLATE_NAME"//模板名称
    const val templateTab = "Property_TEMPLATE_TAB"//顶部标签
    const val videoQuantity = "Property_VIDEO_QUANTITY"//视频数量
    const val templateDuration = "Property_TEMPLATE_DURATION"//模板时长
    const val hexaVideoQuantity = "Property_HEXA_VIDEO_QUANTITY"//hexa视频数量
    const val albumVideoQuantity = "Property_ALBUM_VIDEO_QUANTITY"//相册视频数量
    const val filmTailName = "Property_FILM_TAIL_NAME"  //片尾名称




    /**
     * These eight lower-case keys, from device_type to error_code, have no branch in toProperty,
     * so passing any of them returns UNRECOGNIZED rather than a property entry.
     */
    const val deviceType = "device_type"//设备类型
    const val functionEnable = "function_enable"//功能开关
    const val functionSwitch = "function_switch"//功能类型
    const val settingOptions = "setting_options"//设置选项
    const val currentVersion = "current_version"//当前版本
    const val targetVersion = "target_version"//目标版本
    const val batteryLevel = "battery_level"//电池电量
    const val errorCode = "error_code"//错误码
    /**
     * From here on the keys use the Property_ form again, and each of them has a branch in
     * toProperty.
     */
    const val isFirstTime = "Property_IS_FIRST_TIME"//首次进入
    /**
     * This string and the enum entry it maps to in toProperty share this exact spelling, so
     * neither can change without the other.
     */
    const val fromBackground = "Property_FROM_BACKGRAND"//从后台进入
    const val screenName = "Property_SCREEN_NAME"//页面名称
    const val eventDuration = "Property_EVENT_DURATION"//事件耗时
    const val transmissionState = "Property_TRANSMISSION_STATE"//传输状态
    const val actWay = "Property_ACT_WAY"//操作方式
    const val groupFilesAmount = "Property_GROUP_FILES_AMOUNT"//分组文件数量
    const val selectType = "Property_SELECT_TYPE"//相册 视频图片选择类型
    const val selectedFilesAmount = "Property_SELECTED_FILES_AMOUNT"//已选文件数量
    const val fileType = "Property_FILE_TYPE"//文件类型
    const val entrance = "Property_ENTRANCE"//入口
    const val videoTotalDuration = "Property_VIDEO_TOTAL_DURATION"//视频总时长
    const val favouritedAmount = "Property_FAVOURITED_AMOUNT"//被收藏数量
    const val fileTransmissionState = "Property_FILE_TRANSMISSION_STATE"//文件传输状态
    const val isFavourited = "Property_IS_FAVOURITED"//是否收藏
    const val cancelScene = "Property_CANCEL_SCENE"  //取消场景
    const val cancelAmount = "Property_CANCEL_AMOUNT"  //取消数量
    const val totalSize = "Property_TOTAL_SIZE"  //传输总大小
    const val initiator = "Property_INITIATOR" //行为发起方
    const val filesAmount = "Property_FILES_AMOUNT"//⽂件数量

    const val avgSpeed = "Property_AVG_SPEED" //传输平均速度
    const val finishedFilesAmount = "Property_FINISHED_FILES_AMOUNT" //传输成功文件数量
    const val numberOfCharacters = "Property_NUMBER_OF_CHARACTERS" //文字个数

    const val actType="Property_ACT_TYPE" //功能或模式切换
    const val federatedAccountType="Property_FEDERATED_ACCOUNT_TYPE" //联合账号登录类型

    /**
     * Finds the enum entry for a key by exact, case-sensitive string equality, since a Kotlin when
     * on a String compares with equals. For example, toProperty("Property_RESULT") returns
     * Property_RESULT, while toProperty("device_type") or toProperty("property_result") returns
     * UNRECOGNIZED. It never throws and never returns null, so callers must test for UNRECOGNIZED
     * themselves. In protobuf-java, getNumber() throws for that sentinel, so it cannot be written
     * into a message.
     */
    fun toProperty(propertyName: String): Event.EventRecordMeta.Property {
        return when (propertyName) {
            // Branches are tested top to bottom and the first equal key wins. All 44 keys here are
            // distinct, so their order does not change the result, but two constants with the same
            // text would leave the later branch unreachable.
            cancelAmount -> Event.EventRecordMeta.Property.Property_CANCEL_AMOUNT
            numberOfCharacters -> Event.EventRecordMeta.Property.Property_NUMBER_OF_CHARACTERS
            entrance -> Event.EventRecordMeta.Property.Property_ENTRANCE
            fileType -> Event.EventRecordMeta.Property.Property_FILE_TYPE
            groupFilesAmount -> Event.EventRecordMeta.Property.Property_GROUP_FILES_AMOUNT
            actType -> Event.EventRecordMeta.Property.Property_ACT_TYPE
            templateName -> Event.EventRecordMeta.Property.Property_TEMPLATE_NAME
            transmissionState -> Event.EventRecordMeta.Property.Property_TRANSMISSION_STATE
            videoTotalDuration -> Event.EventRecordMeta.Property.Property_VIDEO_TOTAL_DURATION
            otaType -> Event.EventRecordMeta.Property.Property_OTA_TYPE
            templateTab -> Event.EventRecordMeta.Property.Property_TEMPLATE_TAB
            otaProcess -> Event.EventRecordMeta.Property.Property_OTA_PROCESS
            isFirstTime -> Event.EventRecordMeta.Property.Property_IS_FIRST_TIME
            initiator -> Event.EventRecordMeta.Property.Property_INITIATOR
            cancelScene -> Event.EventRecordMeta.Property.Property_CANCEL_SCENE

            screenName -> Event.EventRecordMeta.Property.Property_SCREEN_NAME
            albumVideoQuantity -> Event.EventRecordMeta.Property.Property_ALBUM_VIDEO_QUANTITY
            deviceId -> Event.EventRecordMeta.Property.Property_DEVICE_ID
            selectType -> Event.EventRecordMeta.Property.Property_SELECT_TYPE
            fromBackground -> Event.EventRecordMeta.Property.Property_FROM_BACKGRAND
            templateDuration -> Event.EventRecordMeta.Property.Property_TEMPLATE_DURATION
            isFavourited -> Event.EventRecordMeta.Property.Property_IS_FAVOURITED
            selectedFilesAmount -> Event.EventRecordMeta.Property.Property_SELECTED_FILES_AMOUNT
            favouritedAmount -> Event.EventRecordMeta.Property.Property_FAVOURITED_AMOUNT
            stepDuration -> Event.EventRecordMeta.Property.Property_STEP_DURATION
            popupType -> Event.EventRecordMeta.Property.Property_POPUP_TYPE
            deviceConnectionState -> Event.EventRecordMeta.Property.Property_DEVICE_CONNECTION_STATE
            avgSpeed -> Event.EventRecordMeta.Property.Property_AVG_SPEED
            loginType -> Event.EventRecordMeta.Property.Property_LOGIN_TYPE
            federatedAccountType -> Event.EventRecordMeta.Property.Property_FEDERATED_ACCOUNT_TYPE
            finishedFilesAmount -> Event.EventRecordMeta.Property.Property_FINISHED_FILES_AMOUNT
            filmTailName -> Event.EventRecordMeta.Property.Property_FILM_TAIL_NAME
            hexaVideoQuantity -> Event.EventRecordMeta.Property.Property_HEXA_VIDEO_QUANTITY
            stepName -> Event.EventRecordMeta.Property.Property_STEP_NAME
            agreementType -> Event.EventRecordMeta.Property.Property_AGREEMENT_TYPE
            filesAmount -> Event.EventRecordMeta.Property.Property_FILES_AMOUNT
            actWay -> Event.EventRecordMeta.Property.Property_ACT_WAY
            bindingTotalDuration -> Event.EventRecordMeta.Property.Property_BINDING_TOTAL_DURATION
            eventDuration -> Event.EventRecordMeta.Property.Property_EVENT_DURATION
            totalSize -> Event.EventRecordMeta.Property.Property_TOTAL_SIZE
            videoQuantity -> Event.EventRecordMeta.Property.Property_VIDEO_QUANTITY
            result -> Event.EventRecordMeta.Property.Property_RESULT
            fileTransmissionState -> Event.EventRecordMeta.Property.Property_FILE_TRANSMISSION_STATE
            failReason -> Event.EventRecordMeta.Property.Property_FAIL_REASON
            else -> Event.EventRecordMeta.Property.UNRECOGNIZED
        }
    }
}
