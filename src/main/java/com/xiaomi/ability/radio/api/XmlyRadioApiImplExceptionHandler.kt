/*
 * Coroutine exception handler whose only response to an uncaught exception is a debug log line
 * under the XmlyRadioApi tag.
 */
package com.xiaomi.ability.radio.api

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class XmlyRadioApiImplExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    impl: XmlyRadioApiImpl
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Nothing is logged when LOG_DEBUG is false or no log hooker is set, and the exception is
        // not rethrown.
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "XmlyRadioApi",
            "Caught: $exception"
        )
    }
}
