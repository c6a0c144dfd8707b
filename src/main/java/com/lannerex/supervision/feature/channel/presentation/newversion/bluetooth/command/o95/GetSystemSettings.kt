/*
 * Builds a system command, packed id 14, that asks for the settings listed in items and merges
 * them into one setting request; the companion object holds ready-made item lists.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class GetSystemSettings(
    val items: List<Int>,
) : SystemCommand() {
    companion object {
        val headset = listOf(128)

        val ai = listOf(32)

        val allSettings = listOf(
            128,
            16,
            32,
            64,
            256,
        )
    }

    override fun getPackedId(): Int = 14

    override fun getSystem(): SystemProtos.System {
            // The requested settings are sent as a single bit mask
            val request = SystemProtos.SystemSetting.Request().apply {
                // Folding with OR from 0 means an empty list sends 0 and duplicate items change
                // nothing; for example, listOf(128, 32) gives 128, then 160.
                this.items = this@GetSystemSettings.items.fold(0) { acc, item -> acc or item }
            }

            return SystemProtos.System().apply {
                setSystemSettingRequest(request)
            }
        }
}
