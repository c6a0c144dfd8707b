package com.xiaomi.wearable.transport

import com.xiaomi.wearable.transport.queue.TaskDataReceiver

/**
 * A transport over one channel: sends packets of type T and hands whole received packets to the
 * task data receiver.
 */
interface ITransport<T> {
    fun init()
    fun prepare(callback: Callback?)
    fun reset()
    fun setChannel(channel: Channel)
    fun sendPacket(packet: T, callback: Callback?)
    fun setTaskDataReceiver(receiver: TaskDataReceiver<T>)
}
