package com.xiaomi.wearable.transport.queue

/** Takes each whole packet a transport assembled. */
interface TaskDataReceiver<T> {
    fun onReceiveData(data: T)
}
