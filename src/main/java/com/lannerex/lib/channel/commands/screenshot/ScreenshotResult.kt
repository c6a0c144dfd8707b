/*
 * Outcome of a screenshot command: success, cancellation, or failure carrying an error code and
 * optional message, whose toString prints CommandFailed.
 */
package com.lannerex.lib.channel.commands.screenshot

import androidx.annotation.Keep

@Keep
sealed class ScreenshotResult {
    // 成功通用返回
    object Success: ScreenshotResult()
    object Cancelled : ScreenshotResult()
    // 其他错误
    data class Failed(var errCode: Int, var errMsg: String?) : ScreenshotResult(){
        override fun toString(): String {
            return "CommandFailed(errCode=$errCode, errMsg=$errMsg)"
        }
    }
}
