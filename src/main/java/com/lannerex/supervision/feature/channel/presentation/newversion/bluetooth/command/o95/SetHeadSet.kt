/*
 * Packs four headset preferences into the Headset part of a SystemSetting inside a System message,
 * under packed id 15 like the other setting commands here; each getSystem call builds a new
 * message.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetHeadSet(
    val wearDetection: Boolean,
    val volumeAdaptive: Boolean,
    val preventSoundLeak: Boolean,
    var musicControl: Int,
) : SystemCommand() {

    override fun getPackedId(): Int {
        return 15
    }

    /**
     * Each value is copied unchanged, and musicControl passes through as a raw integer with no
     * range check.
     */
    override fun getSystem(): SystemProtos.System {
        return SystemProtos.System().apply {
            setSystemSetting(SystemProtos.SystemSetting().apply {
                headset = SystemProtos.SystemSetting.Headset().apply {
                    this.wearDetection = this@SetHeadSet.wearDetection
                    setVolumeAdaptive(this@SetHeadSet.volumeAdaptive)
                    setPreventSoundLeak(this@SetHeadSet.preventSoundLeak)
                    setMusicControl(this@SetHeadSet.musicControl)
                }
            })
        }
    }
}
