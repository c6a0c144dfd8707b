/*
 * Gives each view model its own coroutine scope on the main dispatcher, with a SupervisorJob so
 * that one failed child leaves the others running, and a handler that sends uncaught exceptions to
 * CoroutineErrorHandler.
 */
package com.lannerex.supervision.library.base.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * 基础视图模型类，提供协程作用域和异常处理功能
 *
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {
    // 自定义协程异常处理器实例
    val handlerCoroutine: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    // 基础作用域的Job，采用SupervisorJob以避免子协程失败影响其他子协程
    private val baseViewModelJob = SupervisorJob()
    // 覆盖CoroutineScope的coroutineContext属性
    override val coroutineContext: CoroutineContext
        get() = baseViewModelJob + Dispatchers.Main + handlerCoroutine

    /**
     * 当ViewModel被清除时调用
     *
     */
    override fun onCleared() {
        // Cancels that job and every coroutine launched in this scope; viewModelScope is separate
        // and is not cancelled here.
        cancel()
        super.onCleared()
    }
}
