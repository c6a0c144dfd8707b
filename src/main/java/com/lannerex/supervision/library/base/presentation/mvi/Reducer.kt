/*
 * Holds the state in a MutableStateFlow and the effects in a replay-1 shared flow, and exposes
 * both as read-only; dispatch passes the current state and the event to the abstract reduce, which
 * changes the state only through setState.
 */
package com.lannerex.supervision.library.base.presentation.mvi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 状态减少器基类
 */
abstract class Reducer<S: UiState, F: UiEffect, E: UiEvent>(initialVal: S) {
    // 状态流
    private val stateFlow = MutableStateFlow(initialVal)
    // 副作用流，缓存1个事件，允许异步收集
    private val effectFlow = MutableSharedFlow<F>(replay = 1)
    // 延迟初始化的只读副作用流
    private val effects: SharedFlow<F> by lazy { effectFlow.asSharedFlow() }

    // 获取状态流
    val state: StateFlow<S>
        get() = stateFlow

    // 获取副作用流
    val effect: SharedFlow<F>
        get() = effects

    /**
     * 抽象方法，用于处理状态和事件的归约逻辑
     */
    abstract fun reduce(oldState: S, event: E)

    /**
     * 发射副作用到 SharedFlow
     */
    suspend fun emitEffect(effect: F) {
        // With no collectors, emit returns at once, and the last effect is replayed to the next
        // collector, even if it was already handled.
        effectFlow.emit(effect)
    }

    /**
     * 分发事件到状态流
     */
    fun dispatch(event: E) {
        reduce(stateFlow.value, event)
    }

    /**
     * 同步设置状态
     */
    @Synchronized
    fun setState(newState: S) {
        // StateFlow compares by equals, so setting a state equal to the current one does not
        // notify collectors.
        stateFlow.value = newState
    }
}
