/*
 * Runs lambdas one at a time on a single worker, built on first use, that keeps at most one more
 * task waiting. Delayed posts each sleep on a new thread and then enter the same queue. After
 * cancelAll, the discard policy silently drops delayed tasks that wake up later.
 */
package com.bytedance.ies.nlemedia

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SingleTaskFIFOExecutor : TaskScheduler {

    private var started = false

    private val executor: ThreadPoolExecutor by lazy {
        started = true
        // Queue capacity 1 with DiscardOldestPolicy: with A running and B waiting, posting C drops
        // B and queues C, and a delayed task arriving later can displace C the same way.
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, LinkedBlockingDeque(1), ThreadPoolExecutor.DiscardOldestPolicy())
    }

    override fun postAction(runnable: () -> Unit) {
        if (executor.isShutdown) {
            return
        }
        executor.execute(SingleTaskExecuteTask(runnable))
    }

    override fun cancelAll() {
        if (started) {
            executor.shutdown()
        }
    }

    override fun postDelayed(runnable: () -> Unit, delay: Long) {
        if (executor.isShutdown) {
            return
        }
        // The thread waits out the delay, then hands the action to the executor.
        val delayThread = Thread {
            Thread.sleep(delay)
            executor.execute(ActionRunnable(runnable))
        }
        delayThread.start()
    }

    private class SingleTaskExecuteTask(private val runnable: () -> Unit) : Runnable {
        override fun run() {
            runnable()
        }
    }

}
