/*
 * Defines a task queue that is also a ChannelWriter. Tasks are enqueued, or cancelled by call id
 * or by instance, and their send and response outcomes come back through the on* methods. open,
 * close and destroy bound the queue's life.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.ChannelInfo
import com.xiaomi.wearable.ChannelWriter
import com.xiaomi.wearable.core.WearApiTask

interface ITaskQueue : ChannelWriter {

    fun enqueue(apiTask: WearApiTask)

    fun cancel(callId: Int)

    fun cancel(apiTask: WearApiTask)

    fun onSendFailed(apiTask: WearApiTask, timeout: Boolean)

    fun onSendSuccess(apiTask: WearApiTask)

    fun onResponseTimeout(apiTask: WearApiTask)

    fun onReceiveResponse(apiTask: WearApiTask)

    fun hasTask(apiTask: WearApiTask)

    fun removeTask(apiTask: WearApiTask)

    fun isIdle(): Boolean

    fun open()

    fun close(reason: Int)

    fun destroy()
}
