package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.core.WearApiTask

/** Sends one task over the queue's transport. */
interface TaskRunnable {
    fun run(apiTask: WearApiTask)
}
