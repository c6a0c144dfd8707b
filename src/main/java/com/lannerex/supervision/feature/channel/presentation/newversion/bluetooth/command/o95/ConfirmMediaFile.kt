/*
 * Sends a Media command with packed id 19 and no expected reply. Each getMedia call builds a new
 * Media holding a MediaFile.Identifier whose id is identifierId, with the thumbnail flag set true.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wear.protobuf.nano.MediaProtos.Media

/**
 * 确认媒体文件，并请求其缩略图
 */
@Keep
data class ConfirmMediaFile(
    val identifierId: String
) : MediaCommand() {
    override fun getMedia(): Media {
        return Media().apply {
            val mediaFileIdentifier = MediaProtos.MediaFile.Identifier()
            mediaFileIdentifier.id = identifierId
            mediaFileIdentifier.thumbnail = true
            setMediaFileIdentifier(mediaFileIdentifier)
        }
    }

    override fun getPackedId() = 19

    override fun getNeedResponse(): Boolean {
        return false
    }
}
