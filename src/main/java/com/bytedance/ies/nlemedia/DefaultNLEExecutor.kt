/*
 * Runs lambdas on a scheduled thread pool of poolSize threads, either at once or after a delay in
 * milliseconds. The pool is built by the first post. Once cancelAll shuts it down, later posts
 * return without running. Under the executor's defaults, shutdown still lets work already queued
 * and pending delayed tasks run.
 */
package com.bytedance.ies.nlemedia

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DefaultNLEExecutor(private val poolSize: Int) : TaskScheduler{

    private var started = false;

    private val executorService: ScheduledExecutorService by lazy {
        started = true
        Executors.newScheduledThreadPool(poolSize)
    }

    override fun postAction(runnable: () -> Unit) {
        if (executorService.isShutdown) {
            return
        }
        executorService.execute(ExecuteTask(runnable))
    }

    override fun cancelAll() {
        // Skipping an unbuilt pool avoids creating one only to shut it down.
        if(started) {
            executorService.shutdown()
        }
    }

    override fun postDelayed(runnable: () -> Unit, delay: Long) {
        if (executorService.isShutdown) {
            return
        }
        executorService.schedule(DelayedTask(runnable), delay, TimeUnit.MILLISECONDS);
    }

    private class ExecuteTask(private val runnable: () -> Unit) : Runnable {
        override fun run() {
            runnable()
        }
    }

    private class DelayedTask(private val runnable: () -> Unit) : Runnable {
        override fun run() {
            runnable()
        }
    }

}
