package com.xiaomi.ai.capability.callback

/** Stands in for the speech capability SDK's error callback. */
interface ErrorCallback {
    fun onError(dialogId: String, code: Int, msg: String)
}
