package com.priveto.mercury.android.sdk.util

import android.util.Log

/** The glasses SDK's logger: debug lines and caught errors under one tag. */
object FLogger {
    private const val TAG = "Mercury"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
