/*
 * Routes log messages to adapters. t() sets a one-shot tag for the calling thread, and the next
 * v/d/i/w/e call on that thread consumes it. Each enabled adapter whose print level is at or below
 * the message's priority receives the message.
 */
package com.ss.android.ugc.cut_log

import android.util.Log

/** Hands each entry to the registered adapters that are enabled and print at its level. */
class LoggerPrinter {

    private val adapters = mutableListOf<LogAdapter>()
    private val localTag = ThreadLocal<String>()
    private var logEnable = true

    fun clearLogAdapters() {
        adapters.clear()
    }

    fun addAdapter(adapter: LogAdapter) {
        adapters.add(adapter)
    }

    fun setLogEnable(open: Boolean) {
        logEnable = open
    }

    fun t(tag: String?): LoggerPrinter {
        if (tag != null) localTag.set(tag)
        return this
    }

    fun v(msg: String) = log(Log.VERBOSE, msg)
    fun d(msg: String) = log(Log.DEBUG, msg)
    fun i(msg: String) = log(Log.INFO, msg)
    fun w(msg: String) = log(Log.WARN, msg)
    fun e(msg: String) = log(Log.ERROR, msg)

    private fun log(priority: Int, msg: String) {
        val tag = localTag.get()
        // The tag is cleared even when logging is off, so it never carries over to a later message
        // on this thread.
        localTag.remove()
        if (!logEnable) return
        for (adapter in adapters) {
            if (adapter.enable() && priority >= adapter.getPrintLevel()) {
                adapter.log(priority, tag, msg)
            }
        }
    }
}
