/*
 * Outcome of a WLAN configuration command: success, cancellation, timeout, or failure with an
 * error code and optional message.
 */
package com.lannerex.lib.channel.commands.setnet

import androidx.annotation.Keep

@Keep
sealed class WlanConfigResult {
    // 成功通用返回
    object Success: WlanConfigResult()
    object Cancelled : WlanConfigResult()
    /**
     * A timeout is its own case, separate from Failed, and carries no error code.
     */
    object TimeOut : WlanConfigResult()
    // 其他错误
    data class Failed(var errCode: Int, var errMsg: String?) : WlanConfigResult(){
        override fun toString(): String {
            return "CommandFailed(errCode=$errCode, errMsg=$errMsg)"
        }
    }
}
