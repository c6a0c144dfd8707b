/*
 * Gives LiveData holders their own coroutine scope: work launched on it runs on the main
 * dispatcher under one supervisor job, and uncaught failures go to a shared error handler.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean

import androidx.lifecycle.MediatorLiveData
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Subclasses can call launch directly on the LiveData, because the class itself is the
 * CoroutineScope.
 */
open class BaseStateLiveData<T> : MediatorLiveData<T>(), CoroutineScope {

    // Hands uncaught coroutine failures over to NetErrorUtil.
    class ErrorHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {
        /**
         * Only uncaught exceptions reach this method; failures caught inside a coroutine never get
         * here.
         */
        override fun handleException(context: CoroutineContext, e: Throwable) {
            NetErrorUtil.handleException(e)
        }
    }

    /**
     * The handler is keyed by CoroutineExceptionHandler's key so the coroutine machinery can look
     * it up in the context.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        ErrorHandler(CoroutineExceptionHandler)
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope.plus(Dispatchers.Main).plus(exceptionHandler)
}
