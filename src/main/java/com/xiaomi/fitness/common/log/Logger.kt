/*
 * Forwards debug, info and error messages to Timber. Info formats its args under a tag, and error
 * attaches an optional throwable.
 */
package com.xiaomi.fitness.common.log

import timber.log.Timber

/**
 * The fitness modules' log front, written to Timber.
 */
object Logger {

    @JvmStatic
    fun d(msg: String) {
        Timber.d(msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) {
        Timber.tag(tag).i(format, *args)
    }

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable?) {
        Timber.tag(tag).e(t, msg)
    }
}
