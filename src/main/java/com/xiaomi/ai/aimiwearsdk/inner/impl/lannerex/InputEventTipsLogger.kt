/*
 * When LOG_DEBUG is set, logs its message, or a fixed fallback text if the message is empty.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal class InputEventTipsLogger(private val message: String) : () -> Unit {
    override fun invoke() {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "=gamc=", message.ifEmpty { "tipsWeakNetWork" })
        }
    }
}
