/*
 * Defines the logging contract: one method per severity, plus an on/off switch.
 */
package com.ss.android.ugc.cut_log

interface LogIF {
    fun e(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun setLogEnable(open: Boolean)
    fun v(tag: String, msg: String)
    fun w(tag: String, msg: String)

    /**
     * LogWrapper passes these values, rising with severity from 2 to 6, as output thresholds.
     */
    enum class LOG_LEVER(val lever: Int) {
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARNING(5),
        ERROR(6),
    }
}
