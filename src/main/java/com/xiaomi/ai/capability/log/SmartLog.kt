/*
 * Routes debug, info, warning and error messages through one shared, replaceable LogHooker, or to
 * android.util.Log when none is set.
 */
package com.xiaomi.ai.capability.log

import android.util.Log

object SmartLog {
    private var hooker: LogHooker? = null

    fun d(tag: String, msg: String) {
        // Log.d also runs if the hooker call itself returns null.
        hooker?.d(tag, msg) ?: Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        hooker?.e(tag, msg) ?: Log.e(tag, msg)
    }

    fun getHooker(): LogHooker? {
        return hooker
    }

    fun i(tag: String, msg: String) {
        hooker?.i(tag, msg) ?: Log.i(tag, msg)
    }

    fun setHooker(hooker: LogHooker?) {
        this.hooker = hooker
    }

    fun setLogHooker(hooker: LogHooker?) {
        this.hooker = hooker
    }

    fun w(tag: String, msg: String) {
        hooker?.w(tag, msg) ?: Log.w(tag, msg)
    }
}
