package com.xiaomi.wearable.spp

import android.os.HandlerThread
import android.os.Looper

/**
 * One background looper shared by the SPP and transport layers.
 */
object WorkerLooper {
    private val thread by lazy { HandlerThread("WearWorker").apply { start() } }

    @JvmStatic
    fun get(): Looper = thread.looper
}
