package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
object SyncMediaFileList : MediaCommand() {
    override val needResponse: Boolean = false
    override val packedId: Int = 15
    override val media: MediaProtos.Media
        get() = MediaProtos.Media()
}
