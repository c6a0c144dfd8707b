/*
 * Registered under CoroutineExceptionHandler's key, so a context holding it hands uncaught
 * coroutine exceptions to NetErrorUtil.handleException.
 */
package com.lannerex.supervision.library.base.presentation.viewmodel

import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 协程异常处理器
 *
 */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The context is ignored, and every exception takes the same path.
        NetErrorUtil.handleException(exception)
    }
}
