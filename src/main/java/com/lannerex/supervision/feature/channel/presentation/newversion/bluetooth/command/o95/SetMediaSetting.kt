/*
 * Sends six media options as the MediaSetting part of a SystemSetting under packed id 15, and
 * always sets autoSync to false. The constant objects in the companion name the codes for each
 * field, but the constructor takes any Int and nothing here checks a value against them.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetMediaSetting(
    val shootingMode: Int,
    val videoDuration: Int,
    val radioDirection: Int,
    val tempControl: Int,
    val shieldReminder: Int,
    val recordControl: Int,

    ) : SystemCommand() {
    override fun getPackedId(): Int {
        return 15
    }

    override fun getSystem(): SystemProtos.System {
        return SystemProtos.System().apply {
            setSystemSetting(SystemProtos.SystemSetting().apply {
                mediaSetting = SystemProtos.SystemSetting.MediaSetting().apply {
                    this.shootingMode = this@SetMediaSetting.shootingMode
                    this.videoDuration = this@SetMediaSetting.videoDuration
                    setTempControl(this@SetMediaSetting.tempControl)
                    setRadioDirection(this@SetMediaSetting.radioDirection)
                    setShieldReminder(this@SetMediaSetting.shieldReminder)
                    // autoSync is fixed to false on every call, and there is no parameter to
                    // change it.
                    this.autoSync = false
                    setRecordControl(this@SetMediaSetting.recordControl)
                }
            })
        }
    }

    /**
     * Each object groups the codes for one field, and these are the plain Int values callers pass
     * to the constructor.
     */
    companion object {

        // 0: 未使用，  1:照片， 2: 视频， 3: 全景
        object ShootingMode {
            const val MODE_NONE = 0
            const val MODE_PHOTO = 1
            const val MODE_VIDEO = 2
            const val MODE_PANORAMA = 3
        }

        // 0: 关， 15: 15s, 60: 1min, 120: 2min, 180: 3min, 300: 5min, 600: 10min
        object VideoDuration {
            const val DURATION_OFF = 0
            const val DURATION_15S = 15
            const val DURATION_60S = 60
            const val DURATION_120S = 120
            const val DURATION_180S = 180
            const val DURATION_300S = 300
            const val DURATION_600S = 600
        }

        // 0: 关， 1: 开， 2: 自动
        object TempControl {
            const val OFF = 0
            const val ON = 1
            const val AUTO = 2
        }

        // 0: 无，  1: 前，  2: 后
        object RadioDirection {
            const val DIRECTION_NONE = 0
            const val DIRECTION_FRONT = 1
            const val DIRECTION_BACK = 2
        }

        /**
         * VolumeHint codes 0 to 2 differ from the VOLUME_* codes in SetIndicatorVolume, where 2
         * means high rather than auto.
         */
        object VolumeHint {
            const val VOLUME_HINT_OFF = 0
            const val VOLUME_HINT_ON = 1
            const val VOLUME_HINT_AUTO = 2
        }

        // 0: 关，  1: 开，  2: 自动
        object ShieldReminder {
            const val SHIELD_OFF = 0
            const val SHIELD_ON = 1
            const val SHIELD_AUTO = 2
        }

        /**
         * RecordControl uses 1 for on and 2 for off, unlike TempControl and ShieldReminder, where
         * 0 is off and 1 is on.
         */
        object RecordControl {
            const val ON = 1
            const val OFF = 2
        }
    }

}
