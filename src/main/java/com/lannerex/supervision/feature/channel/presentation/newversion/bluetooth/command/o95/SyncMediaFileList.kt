/*
 * Sends a media command with packed id 15 and an empty Media message, so the packed id alone
 * carries the request; no response is awaited.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
object SyncMediaFileList : MediaCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 15
    override fun getMedia(): MediaProtos.Media = MediaProtos.Media()
}
