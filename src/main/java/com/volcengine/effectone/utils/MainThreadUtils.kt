/*
 * Runs blocks on the Android main thread through one shared main-looper Handler. postToMainThread
 * always queues, while runOnMainThread runs inline when already on the main thread and no delay is
 * given.
 */
package com.volcengine.effectone.utils

import android.os.Handler
import android.os.Looper

/**
 * lazyOf wraps a value that is already built, so the Handler is created when this file's class
 * initializes.
 */
private val mainHandler by lazyOf(Handler(Looper.getMainLooper()))

fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

fun postToMainThread(delayMillis: Long = 0, block: () -> Unit) {
    if (delayMillis > 0) {
        mainHandler.postDelayed({
            block()
        }, delayMillis)
    } else {
        mainHandler.post {
            block()
        }
    }
}

fun runOnMainThread(delayMillis: Long = 0, block: () -> Unit) {
    if (delayMillis > 0) {
        mainHandler.postDelayed({
            block()
        }, delayMillis)
    } else {
        // Zero or negative delays on the main thread run synchronously, before this function
        // returns.
        if (isMainThread()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
