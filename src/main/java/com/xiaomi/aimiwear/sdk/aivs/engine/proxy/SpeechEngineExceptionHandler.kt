/*
 * Coroutine exception handler for the speech engine proxy. Uncaught exceptions from coroutines
 * whose context holds it are logged through impl, and nothing else is done with them.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SpeechEngineExceptionHandler(
    private val impl: SpeechEngineProxyImpl
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        impl.aiLogd("SpeechEngineProxy Caught: $exception")
    }
}
