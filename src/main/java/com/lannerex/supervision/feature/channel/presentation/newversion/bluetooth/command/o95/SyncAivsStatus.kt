/*
 * Pushes the current voice, device and TTS status to the device as an Aivs status message under
 * packed id 5, expecting no response.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.AivsProtos

@Keep
data class SyncAivsStatus(
    val voiceStatus: Int,
    val deviceStatus: Int,
    val ttsStatus: Int = 0,
) : AivsCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 5
    override fun getAivs(): AivsProtos.Aivs = AivsProtos.Aivs().also { aivs ->
            aivs.aivsStatus = AivsProtos.AivsStatus().also { status ->
                status.ttsStatus = ttsStatus
                // Image, operating and media-play status are always sent as 0. Only the three
                // constructor values vary, with ttsStatus 0 unless given.
                status.imageStatus = 0
                status.operatingStatus = 0
                status.mediaPlayStatus = 0
                status.voiceStatus = voiceStatus
                status.deviceStatus = deviceStatus
            }
        }
}
