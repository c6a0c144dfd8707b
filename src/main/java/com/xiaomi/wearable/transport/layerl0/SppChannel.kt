/*
 * Adapts an ISppClient to the Channel interface. open() makes this object the client's data
 * receiver, every incoming array is forwarded unchanged to the ChannelReceiver, and send() passes
 * the client's status straight to the caller.
 */
package com.xiaomi.wearable.transport.layerl0

import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.ISppClient
import com.xiaomi.wearable.spp.SppDataReceiver
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.ChannelCallback
import com.xiaomi.wearable.transport.ChannelReceiver
import com.xiaomi.wearable.utils.ByteUtil

class SppChannel(val client: ISppClient) : Channel, SppDataReceiver {
    /**
     * Must be set before open(), since data can arrive as soon as this object is the client's
     * receiver.
     */
    private lateinit var receiver: ChannelReceiver
    /**
     * Closes the client itself.
     */
    override fun close() {
        client.close()
    }

    override fun getMTU(): Int {
        // A fixed size that is not read from the client.
        return 16394
    }

    override fun onDataReceived(data: ByteArray?) {
        data?.let {
            // Logs at most the first 8 bytes, so a 3-byte array is logged whole and a 100-byte one
            // is cut to 8.
            val arrayBytes = if (it.size >= 8) ByteUtil.get(it, 0, 8) else ByteUtil.get(it, 0, it.size)
            logger.i(TAG, "onDataReceive: ${ByteUtil.byteToString(arrayBytes)}")
            receiver.onDataReceive(it)
        }
    }

    override fun open() {
        client.setDataReceiver(this)
    }

    override fun send(data: ByteArray?, callback: ChannelCallback?) {
        // Unlike BleChannel, the status is not posted to a Handler and is not remapped.
        client.sendData(data) { status, _ -> callback?.onCallback(status) }
    }

    override fun setChannelDataReceiver(receiver: ChannelReceiver) {
        this.receiver = receiver
    }

    override fun setOptions(mtu: Int) {

    }

    companion object {
        private const val TAG = "SppChannel"
    }
}
