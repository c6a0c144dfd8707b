/*
 * Copies the six stream settings unchanged into a LiveStreaming.Param, wraps it in a Request with
 * cmd 1, and sets that Request as the Interconnection's liveStreamingRequest. Packed id 46 is
 * reported with no response needed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos

@Keep
data class StartGlassLiveStreaming(
    val resolution: Int,
    val fps: Int,
    val bps: Int,
    val livePlatform: Int,
    val liveMode: Int,
    val liveUrl: String
) : InterconnectionCommand() {
    override fun getInterconnection(): InterconnectionProtos.Interconnection {
            // Nothing here checks ranges or formats, so resolution, fps, bps, platform, mode and
            // URL reach the message exactly as passed to the constructor.
            val param = InterconnectionProtos.LiveStreaming.Param()
            param.resolution = resolution
            param.fps = fps
            param.bps = bps
            param.livePlatform = livePlatform
            param.liveMode = liveMode
            param.liveUrl = liveUrl

            val request = InterconnectionProtos.LiveStreaming.Request()
            request.cmd = 1
            request.param = param

            val interconnection = InterconnectionProtos.Interconnection()
            interconnection.liveStreamingRequest = request
            return interconnection
        }
    override fun getPackedId(): Int = 46
    override fun getNeedResponse(): Boolean = false
}
