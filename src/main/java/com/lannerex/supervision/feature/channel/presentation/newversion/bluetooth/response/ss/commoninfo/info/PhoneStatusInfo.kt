/*
 * Decodes a four-byte phone status packet: byte 0 is the phone state, byte 1 the ear side, byte 2
 * the recording state and byte 3 the realtime flag. A packet of any other size is logged as an
 * error and leaves every field at its previous value. The read-only properties at the end only
 * expose phoneState and recordState, which stay publicly settable.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import androidx.annotation.Keep
import timber.log.Timber

@Keep
class PhoneStatusInfo {
    var phoneState: PhoneState = PhoneState.UnknownPhoneState
    var earSide: String = ""
    var recordState: RecordingState = RecordingState.UnknownRecording
    var isRealtime = 1

    companion object {
        // 定义常量
        const val EXPECTED_SIZE = 4
        const val PHONE_CODE_0 = 0x00
        const val PHONE_CODE_1 = 0x01
        const val PHONE_CODE_2 = 0x02
        const val PHONE_CODE_3 = 0x03

    }


    fun parseData(byteArray: ByteArray) {
        if (byteArray.size != EXPECTED_SIZE) {
            Timber.e("数据长度不正确，期望 %d 字节，实际长度: %d", EXPECTED_SIZE, byteArray.size)
            return
        }

        // 解析手机状态
        phoneState = when (byteArray[0].toInt()) {
            PHONE_CODE_0 -> PhoneState.IdleState
            PHONE_CODE_1 -> PhoneState.InCallState
            PHONE_CODE_2 -> PhoneState.MusicState
            else -> PhoneState.UnknownPhoneState
        }

        // 解析耳朵位置
        earSide = when (byteArray[1].toInt()) {
            PHONE_CODE_0 -> "左"
            PHONE_CODE_1 -> "右"
            else -> "未知"
        }

        // 解析录音状态
        recordState = when (byteArray[2].toInt()) {
            PHONE_CODE_0 -> RecordingState.NoRecording
            PHONE_CODE_1 -> RecordingState.CallRecording
            PHONE_CODE_2 -> RecordingState.OnSiteRecording
            PHONE_CODE_3 -> RecordingState.AudioVideoRecording
            else -> RecordingState.UnknownRecording
        }
        // Stored raw and signed, so 0xFF becomes -1; the default 1 applies until a valid packet
        // arrives.
        isRealtime = byteArray[3].toInt()

        // 记录解析结果
        Timber.d("解析的手机状态信息: 手机状态 = %s, 左右耳 = %s, 录音状态 = %s, 是否实时 = %s", phoneState, earSide, recordState, isRealtime)
    }



    // 提供对外的只读访问方法
    val myPhoneState: PhoneState
        get() = phoneState

    val myRecordingState: RecordingState
        get() = recordState
}
