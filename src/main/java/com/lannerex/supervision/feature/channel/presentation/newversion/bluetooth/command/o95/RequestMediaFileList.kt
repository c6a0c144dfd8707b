/*
 * Packs media file identifiers into a media protobuf message as command 18 that expects no reply.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
data class RequestMediaFileList(
    val identifierList: List<MediaProtos.MediaFile.Identifier>,
) : MediaCommand() {
    /**
     * 当执行完命令时, 是否要等待回应
     */
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 18
    override fun getMedia(): MediaProtos.Media = MediaProtos.Media().apply {
            this.mediaFileIdentifiers =
                MediaProtos.MediaFile.Identifier.List().apply {
                    // The nano protobuf field takes an array, so the list is copied; an empty list
                    // sends an empty array.
                    this.list = identifierList.toTypedArray()
                }
        }
}
