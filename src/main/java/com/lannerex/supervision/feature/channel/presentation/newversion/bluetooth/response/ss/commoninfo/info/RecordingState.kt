/*
 * Recording states with numeric codes 0x00 to 0x03 plus -1 for unknown, each a singleton with a
 * Chinese toString label; PhoneStatusInfo maps bytes to them through its own constants, not
 * through value.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import androidx.annotation.Keep

@Keep
sealed class RecordingState(val value: Int) {
    object NoRecording : RecordingState(0x00)  // 无录制
    object CallRecording : RecordingState(0x01)  // 通话录制
    object OnSiteRecording : RecordingState(0x02)  // 现场录音
    object AudioVideoRecording : RecordingState(0x03)  // 音视频录制
    object UnknownRecording : RecordingState(-1)  // 未知状态

    override fun toString(): String {
        return when (this) {
            NoRecording -> "无录制"
            CallRecording -> "通话录制"
            OnSiteRecording -> "现场录音"
            AudioVideoRecording -> "音视频录制"
            UnknownRecording -> "未知"
        }
    }
}
