/*
 * Feeds UI events to a subclass's reduce method through a Reducer that holds state and effects.
 * Events sent to mEvent are collected in order in viewModelScope and passed to reduce with the
 * current state. reduce publishes results through setState and sendEffect.
 */
package com.xiaomi.aimiwear_ui.mvi

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import androidx.lifecycle.viewModelScope
import com.xiaomi.aimiwear_ui.chat.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseMVIViewModel<S : UiState, F : UiEffect, E : UiEvent> : BaseViewModel() {

    /**
     * initUiState runs here during base-class construction, before subclass properties are
     * initialized.
     */
    private val reducer = object : Reducer<S, F, E>(initUiState()) {
        override fun reduce(oldState: S, event: E) {
            this@BaseMVIViewModel.reduce(oldState, event)
        }
    }
    val mEvent = Channel<E>(Channel.UNLIMITED)
    val mState: StateFlow<S> get() = reducer.state
    val mEffect: SharedFlow<F> get() = reducer.effect

    abstract fun initUiState(): S
    abstract fun reduce(oldState: S, event: E)

    init {
        viewModelScope.launch {
            mEvent.receiveAsFlow().collect { event ->
                sendEvent(event)
            }
        }
    }

    fun sendEvent(event: E) = reducer.sendEvent(event)

    fun setState(newState: S) = reducer.setState(newState)

    /**
     * emit suspends until collectors take the effect, or drops it if none are subscribed.
     */
    fun sendEffect(effect: F) = viewModelScope.launch { reducer.sendEffect(effect) }

}
