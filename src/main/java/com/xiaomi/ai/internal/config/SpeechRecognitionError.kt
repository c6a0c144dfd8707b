/*
 * Logs the exception message when debug logging is on, then reports failure to oonAction with
 * e.toString(), which includes the exception class as well as its message.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.speechRecognitionError(oonAction: (Boolean, String?) -> Unit, e: Exception) {
    if (LOG_DEBUG) mLogHooker?.d(
        TAG_PREFIX + this@speechRecognitionError.javaClass.simpleName,
        "exception setSpeechRecognitionValue: " + e.message
    )
    oonAction(false, e.toString())
}
