package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint

import androidx.annotation.Keep

@Keep
enum class EventType(val code: Int) {
    WEAR_DETECTION(0x01), // 佩戴检测
    ONCE_DURATION(0x02), // 单次指令时长
    ALLDAY_DURATION(0x03), // 全天指令时长
    DOUBLECLICK_COMMAND(0x04), // 双击操作指令
    DOUBLECLICK_LOCATIONL(0x05), // 双击操作点位1
    DOUBLECLICK_LOCATIONR(0x06), // 双击操作点位2
    LONGPRESS_COMMAND(0x07), // 长按操作指令
    LONGPRESS_LOCATIONL(0x08), // 长按操作点位1
    LONGPRESS_LOCATIONR(0x09), // 长按操作点位2
    SWIPE_COMMAND(0x0a), // 滑动操作指令
    SWIPE_LOCATIONL(0x0b), // 滑动操作点位1
    SWIPE_LOCATIONR(0x0c), // 滑动操作点位2
    BLUETOOTH_RECONNECT(0x0d), // 重连情况
    BLUETOOTH_DISCONNECT(0x0e), // 断开情况
    BLUETOOTH_DEVICE_COUNT(0x0f), // 双机切换和配对
    LOW_BATTERY_SHUTDOWN(0x10), // 低电关机次数
    CHARGING_START(0x11), // 充电开始次数
    OTA_START(0x12), // OTA开始次数
    OTA_FAIL(0x13), // OTA失败次数
    CALLSERVICE_TIME(0x14), // 每次通话时长
    DAILY_CALL(0x15), // 全天通话时长
    CALL_STARTVOLUME(0x16), // 通话前音量
    CALL_ENDVOLUME(0x17), // 通话后音量
    MEDIASERVICE_TIME(0x18), // 每次音乐时长
    DAILY_MEDIA(0x19), // 全天音乐时长
    MEDIA_STARTVOLUME(0x1a), // 音乐前音量
    MEDIA_ENDVOLUME(0x1b), // 音乐后音量
    RECORDING_CALL(0x1c), // 通话录音
    RECORDING_MEDIA(0x1d), // 音乐录音
    RECORDING_INSIDE(0x1e), // 机内录音
    RECORDING_OFF(0x1f),
    RECORDING_CALL_TIME(0x20), // 通话录音时长
    RECORDING_MEDIA_TIME(0x21), // 音乐录音时长
    RECORDING_INSIDE_TIME(0x22), // 机内录音时长

    DOUBLECLICK_COUNT(0x40), // 双击
    LONGPRESS_COUNT(0x41), // 长按
    SWIPE_COUNT(0x42), // 滑动
    CALL_VOLUME(0x43), // 音量统计
    MEDIA_VOLUME(0x44),//音量统计 --媒体
    /**
     * The number in a DIFF_ name is not its code: DIFF_5 is 0x46 and DIFF_23 is 0x58. Resolve
     * these constants by code.
     */
    DIFF_0(0x45), // diff值范围0
    DIFF_5(0x46), // diff值范围5
    DIFF_6(0x47), // diff值范围6
    DIFF_7(0x48), // diff值范围7
    DIFF_8(0x49), // diff值范围8
    DIFF_9(0x4a), // diff值范围9
    DIFF_10(0x4b), // diff值范围10
    DIFF_11(0x4c), // diff值范围11
    DIFF_12(0x4d), // diff值范围12
    DIFF_13(0x4e), // diff值范围13
    DIFF_14(0x4f), // diff值范围14
    DIFF_15(0x50), // diff值范围15
    DIFF_16(0x51), // diff值范围16
    DIFF_17(0x52), // diff值范围17
    DIFF_18(0x53), // diff值范围18
    DIFF_19(0x54), // diff值范围19
    DIFF_20(0x55), // diff值范围20
    DIFF_21(0x56), // diff值范围21
    DIFF_22(0x57), // diff值范围22
    DIFF_23(0x58) // diff值范围23
    ;

    companion object {
        private val map = values().associateBy { it.code }

        /**
         * Exact Int match against the table built once at class initialisation. Any code outside
         * the listed values returns null.
         */
        fun fromCode(code: Int): EventType? = map[code]
    }
}
