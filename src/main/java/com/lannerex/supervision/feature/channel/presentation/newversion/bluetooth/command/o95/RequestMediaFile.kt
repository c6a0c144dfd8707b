/*
 * Media command, packed id 17, that asks for the media file with the given identifier and expects
 * no reply.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
data class RequestMediaFile(
    val identifierId: String,
) : MediaCommand() {
    override fun getPackedId(): Int = 17

    override fun getNeedResponse(): Boolean = false

    override fun getMedia(): MediaProtos.Media = MediaProtos.Media().apply {
            val mediaFileIdentifier = MediaProtos.MediaFile.Identifier().apply {
                id = identifierId
                // A thumbnail is always requested, and callers have no way to turn it off.
                thumbnail = true
            }
            setMediaFileIdentifier(mediaFileIdentifier)
        }
}
