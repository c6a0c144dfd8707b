/*
 * Sets the one LogHooker that all aiLog helpers forward to, replacing any earlier one.
 */
package com.xiaomi.aimiwear.sdk.base.log

object AiLogUtil {
    fun addLogHooker(logHooker: LogHooker) {
        mLogHooker = logHooker
    }
}
