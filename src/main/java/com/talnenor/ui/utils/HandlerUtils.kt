/*
 * Schedules work on the main thread through one lazily created Handler; a delay of zero or less
 * posts at once, a positive delay uses postDelayed.
 */
package com.talnenor.ui.utils

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 *
 * 运行在主线程上?
 */
inline val isMainThread: Boolean
    get() = Looper.getMainLooper() == Looper.myLooper()

/**
 * 发送主线程的Handler.
 */
fun postBlockDelayed(delay: Long = 0, block: () -> Unit) {
    if (delay > 0) {
        mainHandler.postDelayed({ block() }, delay)
    } else {
        mainHandler.post { block() }
    }
}

fun postRunnableDelayed(delay: Long = 0, run: Runnable) {
    if (delay > 0) {
        mainHandler.postDelayed(run, delay)
    } else {
        mainHandler.post(run)
    }
}

/**
 * Removes only pending posts of this exact Runnable; blocks from postBlockDelayed are wrapped in
 * new lambdas and cannot be cancelled here.
 */
fun cancelRunnable(run: Runnable) = mainHandler.removeCallbacks(run)

fun postOrRunBlock(delay: Long = 0, block: () -> Unit) {
    if (delay > 0) postBlockDelayed(delay) { block() } else {
        // With no delay, runs block synchronously when already on the main thread, else queues it.
        if (isMainThread) block() else postBlockDelayed { block() }
    }
}
