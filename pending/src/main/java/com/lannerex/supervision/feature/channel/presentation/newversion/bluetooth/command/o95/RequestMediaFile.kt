package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
data class RequestMediaFile(
    val identifierId: String,
) : EventValue() {
    override val packedId: Int
        get() = 17

    override val needResponse: Boolean
        get() = false

    override val media: MediaProtos.Media
        get() = MediaProtos.Media().apply {
            val mediaFileIdentifier = MediaProtos.MediaFile.Identifier().apply {
                id = identifierId
                // The thumbnail flag is always set on this request, and no reply is awaited.
                thumbnail = true
            }
            setMediaFileIdentifier(mediaFileIdentifier)
        }
}
