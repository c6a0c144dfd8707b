/*
 * Runs a repeating background coroutine that logs PerformanceAnalyzer status every 3 seconds until
 * stop is called. The job reference doubles as the running flag.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object MemoryMonitor {

    private var job: Job? = null

    fun start(context: Context) {
        // A second start while running is ignored, so the context from the first call stays in
        // use.
        if (job != null) return
        // The scope is not kept; only the job is, and stop cancels the loop through it.
        job = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // One status log runs on a background thread about every 3 seconds; the context is
                // held until stop().
                withContext(Dispatchers.IO) {
                    PerformanceAnalyzer.logPerformanceStatus(context)
                }
                delay(3000)
            }
        }
        Timber.d("MemoryMonitor 🔥 内存监测已启动")
    }

    fun stop() {
        job?.cancel()
        // Clearing the reference lets a later start launch a new loop.
        job = null
        Timber.d("MemoryMonitor ❌ 内存监测已停止")
    }
}
