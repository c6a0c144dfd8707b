package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
object GetRecordStatus : EventValue() {
    /**
     * Each read builds a new, empty Media, so the request is identified only by its packed id.
     */
    override val packedId: Int
        get() = 21

    override val media: MediaProtos.Media
        get() = MediaProtos.Media()
}
