/*
 * Turns UI events into state updates and one-shot effects: events reach the subclass's reduce
 * through a private Reducer, either directly via sendEvent or queued in mEvent, and reduce
 * publishes results with updateState and sendEffect.
 */
package com.lannerex.supervision.library.base.presentation.mvi

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * MVI视图模型基类
 * - S: UI状态接口
 * - F: UI副作用接口
 * - E: UI事件接口
 */
abstract class BaseMVIViewModel<S : UiState, F : UiEffect, E : UiEvent> : BaseViewModel() {

    /**
     * 状态减少器实例
     */
    private val reducer = object : Reducer<S, F, E>(createInitialState()) {
        override fun reduce(oldState: S, event: E) {
            // reduce returns nothing, so the state changes only if the subclass calls updateState.
            this@BaseMVIViewModel.reduce(oldState, event)
        }
    }

    // 状态流，StateFlow保证线程安全和唯一性
    val mState: StateFlow<S>
        get() = reducer.state

    /**
     * 副作用流，Flow适用于一次性事件
     */
    val mEffect: SharedFlow<F>
        get() = reducer.effect

    /**
     * 事件通道，Int.MAX_VALUE缓存
     */
    private val eventChannel = Channel<E>(Int.MAX_VALUE)

    /**
     * A capacity of Int.MAX_VALUE makes the channel unlimited, so trySend never fails for lack of
     * room.
     */
    val mEvent: Channel<E>
        get() = eventChannel

    /**
     * 收集事件通道并分发事件
     */
    init {
        viewModelScope.launch {
            // This runs in viewModelScope, not in this class's own scope, so handlerCoroutine does
            // not cover exceptions that reduce throws here.
            mEvent.receiveAsFlow().collect { sendEvent(it) }
        }
    }

    /**
     * 创建初始状态
     */
    protected abstract fun createInitialState(): S

    /**
     * 发射副作用
     */
    protected fun sendEffect(effect: F) = viewModelScope.launch {
        reducer.emitEffect(effect)
    }

    /**
     * 发送事件
     */
    fun sendEvent(event: E) {
        reducer.dispatch(event)
    }

    /**
     * 更新UI状态
     */
    fun updateState(newState: S) {
        reducer.setState(newState)
    }

    /**
     * 状态处理器
     */
    protected abstract fun reduce(oldState: S, event: E)
}
