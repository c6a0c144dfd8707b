/*
 * Acts as a process-wide facade that forwards each call to the LogIF installed by setLogIF; until
 * one is set, every call does nothing.
 */
package com.ss.android.ugc.cut_log

object LogUtil {

    private var log: LogIF? = null

    val logIF: LogIF?
        get() = log

    /**
     * A later call replaces any earlier logger.
     */
    fun setLogIF(logIF: LogIF) {
        log = logIF
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        log?.e(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        log?.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        log?.i(tag, msg)
    }

    fun setLogEnable(open: Boolean) {
        log?.setLogEnable(open)
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        log?.v(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        log?.w(tag, msg)
    }

}
