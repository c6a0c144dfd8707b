/*
 * Coroutine exception handler stored in the context under the key given to its constructor.
 * Uncaught failures that reach it cause no log, no crash and no rethrow.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ComposeCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are swallowed
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
