/*
 * Forwards every exception that reaches this coroutine context element to NetErrorUtil's shared
 * handling, instead of the default uncaught-exception path.
 */
package com.lannerex.supervision.feature.login.presentation.useragreements

import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key passed in becomes this element's context key. UserAgreementInteraction passes
 * CoroutineExceptionHandler, so coroutines find this element as their exception handler.
 */
class ExceptionHandler constructor(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetErrorUtil.handleException(exception);
    }
}
