/*
 * Runs an action for each distinct value of a flow inside a scope; observeStateProperty maps each
 * element to one property first, so the action fires only when that property changes. Collection
 * lasts until the scope is cancelled.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlin.reflect.KProperty1

fun <T> Flow<T>.observeState(
    viewModelScope: CoroutineScope,
    initialValue: T,
    action: (T) -> Unit
) {
    val flow = this@observeState
    // Last value given to action; since it starts at null, a null initialValue is skipped, while a
    // non-null one is delivered first.
    val preState = MutableStateFlow<T?>(null)

    flow.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = initialValue,
    )
        .transform {
            if (it != preState.value) {
                preState.value = it
                emit(it)
            }
        }.onEach {
            action(it)
        }
        .launchIn(viewModelScope)
}

fun <VM, A> Flow<VM>.observeStateProperty(
    viewModelScope: CoroutineScope,
    prop1: KProperty1<VM, A>,
    initialValue: A,
    action: (A) -> Unit
) {
    this.map { (prop1).get(it) }.observeState(viewModelScope, initialValue, action = action)
}
