/*
 * Singleton media command with packed id 21 that sends an empty Media message and takes no
 * parameters.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.MediaProtos

@Keep
object GetRecordStatus : MediaCommand() {
    override fun getPackedId(): Int = 21

    override fun getMedia(): MediaProtos.Media = MediaProtos.Media()
}
