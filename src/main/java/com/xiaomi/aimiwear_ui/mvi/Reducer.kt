/*
 * Holds the current UI state in a StateFlow and one-off effects in a SharedFlow that replays
 * nothing. sendEvent only passes the current state and the event to reduce. Any new state must
 * come through setState.
 */
package com.xiaomi.aimiwear_ui.mvi

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class Reducer<S : UiState, F : UiEffect, E : UiEvent>(initialVal: S) {

    private val _state: MutableStateFlow<S> = MutableStateFlow(initialVal)
    val state: StateFlow<S>
        get() = _state

    /**
     * With replay = 0, a new collector does not receive effects emitted before it subscribed.
     */
    private val _effectFlow = MutableSharedFlow<F>(replay = 0)
    val effect: SharedFlow<F> by lazy { _effectFlow.asSharedFlow() }

    abstract fun reduce(oldState: S, event: E)

    fun sendEvent(event: E) {
        reduce(_state.value, event)
    }

    @Synchronized
    fun setState(newState: S) {
        _state.value = newState
    }

    suspend fun sendEffect(effect: F) = _effectFlow.emit(effect)

}
