/*
 * Sends a Media command with packed id 0x0e and an empty Media payload. The response flag is left
 * to MediaCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos.Media

/**
 * 获取SV媒体文件概要。
 */
@Keep
object GetMediaFileSummary : MediaCommand() {
    override fun getMedia() = Media()
    override fun getPackedId() = 0x0e
}
