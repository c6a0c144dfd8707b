/*
 * Sends indicator-light brightness and a charging-light status as the IndicatorLight part of a
 * SystemSetting, under packed id 15 like the other SystemSetting commands.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetIndicatorLight(
    val brightness: Int,
    val statusInCharge: Int,
) : SystemCommand() {
    /**
     * The BRIGHT_* codes run from 0 to 4, with BRIGHT_LOWER at 4 rather than below BRIGHT_LOW;
     * NOT_SUPPORT shares the value 0 with BRIGHT_CLOSE.
     */
    companion object {
        const val NOT_SUPPORT = 0
        const val BRIGHT_CLOSE = 0
        const val BRIGHT_LOW = 1
        const val BRIGHT_MIDDLE = 2
        const val BRIGHT_HIGH = 3
        const val BRIGHT_LOWER = 4
        const val LIGHT_ON = 1
        const val LIGHT_OFF = 2
    }

    override fun getPackedId(): Int {
        return 15
    }

    override fun getSystem(): SystemProtos.System {
        return SystemProtos.System().apply {
            setSystemSetting(SystemProtos.SystemSetting().apply {
                indicatorLight = SystemProtos.SystemSetting.IndicatorLight().apply {
                    this.brightness = this@SetIndicatorLight.brightness
                    // statusInCharge goes into the charging-light field.
                    setChargingLight(this@SetIndicatorLight.statusInCharge)
                }
            })
        }
    }
}
