/*
 * Contract for a byte link that can be opened and closed, has an MTU setting, reports send results
 * through a callback and passes incoming data to a registered receiver.
 */
package com.xiaomi.wearable.transport

interface Channel {
    fun open()
    fun close()
    fun setOptions(mtu: Int)
    fun getMTU(): Int
    fun onDataReceived(data: ByteArray?)
    fun send(data: ByteArray?, callback: ChannelCallback?)
    fun setChannelDataReceiver(receiver: ChannelReceiver)
}
