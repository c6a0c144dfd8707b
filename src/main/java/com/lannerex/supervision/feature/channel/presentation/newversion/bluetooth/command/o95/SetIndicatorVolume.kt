/*
 * Sends the hint volume together with six media options as the MediaSetting part of a
 * SystemSetting under packed id 15; unlike SetMediaSetting, it also sets the hint volume and
 * leaves autoSync untouched.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetIndicatorVolume(
    val volumeNess: Int,
    val shootingMode: Int,
    val videoDuration: Int,
    val radioDirection: Int,
    val tempControl: Int,
    val shieldReminder: Int,
    val recordControl: Int,
) : SystemCommand() {
    /**
     * Codes for volumeNess run from 0 to 4, but VOLUME_HIGH is 2 and VOLUME_LOW is 4, so a larger
     * code does not mean a louder hint.
     */
    companion object {
        const val VOLUME_UN_SUPPORT = 0
        const val VOLUME_AUTO = 1
        const val VOLUME_HIGH = 2
        const val VOLUME_MIDDLE = 3
        const val VOLUME_LOW = 4
    }

    override fun getPackedId(): Int {
        return 15
    }

    override fun getSystem(): SystemProtos.System {
        return SystemProtos.System().apply {
            setSystemSetting(SystemProtos.SystemSetting().apply {
                mediaSetting = SystemProtos.SystemSetting.MediaSetting().apply {
                    // volumeNess is written to the hint-volume field, and the other six values are
                    // copied unchanged.
                    setHintVolume(this@SetIndicatorVolume.volumeNess)
                    this.shootingMode = this@SetIndicatorVolume.shootingMode
                    this.videoDuration = this@SetIndicatorVolume.videoDuration
                    setRadioDirection(this@SetIndicatorVolume.radioDirection)
                    setTempControl(this@SetIndicatorVolume.tempControl)
                    setShieldReminder(this@SetIndicatorVolume.shieldReminder)
                    setRecordControl(this@SetIndicatorVolume.recordControl)
                }
            })
        }
    }
}
