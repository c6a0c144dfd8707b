package com.xiaomi.wearable.core.client

/** Log sink the app hands to the wear core at init. */
interface Logger {
    fun e(tag: String, msg: String)

    fun e(tag: String, msg: String, exception: Throwable)

    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)
}
