/*
 * Builds a fire-and-forget system command (packed id 94) that starts a usage guide on the device.
 * getSystem turns the chosen UsageGuideConfig into a UsageGuide message. The config's payload
 * bytes are folded into a Long by bytesToLong, cut to an Int id, and sent with the config's
 * needFeedback flag.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class StartUsageGuide(
    val config: UsageGuideConfig,
) : SystemCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 94
    override fun getSystem(): SystemProtos.System = SystemProtos.System().also { system ->
            system.usageGuide = SystemProtos.UsageGuide().also {
                // Configs with equal payloads, such as every GuideEmpty object, yield equal ids
                // here.
                val stamp = config.payload.bytesToLong()
                // toInt keeps only the low 32 bits of the Long, so any higher bits from a longer
                // payload are dropped.
                it.id = stamp.toInt()
                it.needFeedback = config.needFeedback
            }
        }

    /**
     * Each subclass is a singleton object, so the mutable callback is shared by every user of that
     * config, and assigning it replaces it for all. No subclass overrides needFeedback, so every
     * one sends true.
     */
    sealed class UsageGuideConfig(
        val payload: ByteArray, val needFeedback: Boolean = true, var callback: (Boolean) -> Unit = {}
    ) {
        object GuideType11 : UsageGuideConfig(
            payload = byteArrayOf(1, 1),
        )

        object GuideType12 : UsageGuideConfig(
            payload = byteArrayOf(1, 2),
        )

        object GuideType13 : UsageGuideConfig(
            payload = byteArrayOf(1, 3),
        )

        object GuideEmpty1 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideEmpty2 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideType24 : UsageGuideConfig(
            payload = byteArrayOf(2, 4),
        )

        object GuideType23 : UsageGuideConfig(
            payload = byteArrayOf(2, 3),
        )

        object GuideType22 : UsageGuideConfig(
            payload = byteArrayOf(2, 2),
        )

        object GuideType25 : UsageGuideConfig(
            payload = byteArrayOf(2, 5),
        )

        object GuideEmpty3 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideEmpty4 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideEmpty5 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideEmpty6 : UsageGuideConfig(
            payload = byteArrayOf(),
        )

        object GuideEmpty7 : UsageGuideConfig(
            payload = byteArrayOf(),
        )
    }
}
