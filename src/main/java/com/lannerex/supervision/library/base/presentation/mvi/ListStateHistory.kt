/*
 * Keeps added states in order, duplicates included, and passes the state at a chosen index to
 * onStateSelected; an index out of range throws.
 */
package com.lannerex.supervision.library.base.presentation.mvi

/**
 * 保存状态列表，按索引选中状态时回调onStateSelected
 */
class ListStateHistory<S: UiState> (private val onStateSelected: (state: S) -> Unit) : StateHistory<S> {
    override val states: MutableList<S> = mutableListOf()
    override fun addState(state: S) {
        states.add(state)
    }

    override fun selectState(index: Int) {
        onStateSelected(states[index])
    }
}
