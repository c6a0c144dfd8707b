/*
 * Channel write callback whose default implementation discards the data.
 */
package com.xiaomi.wearable

interface ChannelWriter {
    fun writeToChannel(channelInfo: ChannelInfo?, data: ByteArray) {
    }
}
