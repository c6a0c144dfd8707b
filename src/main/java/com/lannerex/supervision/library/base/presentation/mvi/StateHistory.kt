package com.lannerex.supervision.library.base.presentation.mvi

/** Kept states of a screen, one of which can be selected again by its index. */
interface StateHistory<S : UiState> {
    val states: List<S>

    fun addState(state: S)

    fun selectState(index: Int)
}
