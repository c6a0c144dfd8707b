package com.xiaomi.ai.capability.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The capability's worker threads. */
object ExecutorFactory {
    private val single: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "ai-capability-engine").apply { isDaemon = true } }
    }

    /** One thread shared by all engines, so their tasks run one at a time in order. */
    fun getSingleExecutor(): ExecutorService = single
}
