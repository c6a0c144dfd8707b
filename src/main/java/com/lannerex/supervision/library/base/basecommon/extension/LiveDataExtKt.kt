package com.lannerex.supervision.library.base.basecommon.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlin.reflect.KProperty1

/**
 * 只读不可变
 */
fun <T> MutableLiveData<T>.asLiveData() = this as LiveData<T>
typealias StateReducer<StateType> = StateType.() -> StateType

/**
 * 主线程异步修改 Immutable State
 *
 * @param reducer 成员重新赋值的语法
 */
fun <S> MutableLiveData<S?>.postReduce(reducer: StateReducer<S>) {
    // The reducer runs now on the current value, but the result is posted later; a null state
    // stays null.
    postValue(value?.reducer())
}

/**
 * 同步修改 Immutable State
 *
 * @param reducer 成员重新赋值的语法
 */
fun <S> MutableLiveData<S?>.reduce(reducer: StateReducer<S>) {
    // Sets value directly, so it must be called on the main thread.
    value = value?.reducer()
}

/**
 * Replaces the state with what [reducer] makes of it; the reducer reads the old state as this or it.
 * Off the main thread the new state is posted.
 */
fun <T> MutableLiveData<T>.updateValue(reducer: T.(T) -> T) {
    value?.let { updateValue(it.reducer(it)) }
}

fun <T> MutableLiveData<T>.updateValue(newValue: T) {
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) value = newValue else postValue(newValue)
}

fun <T> MutableLiveData<T>.updateState(reducer: T.(T) -> T) = updateValue(reducer)

fun <T> MutableLiveData<T>.postUpdate(reducer: T.(T) -> T) = updateValue(reducer)

@JvmName("updateStateOf")
fun <T> updateState(liveData: MutableLiveData<T>, reducer: T.(T) -> T) = liveData.updateValue(reducer)

/** Replaces the state with what [reducer] makes of it, on the main thread or posted there. */
fun <T> MutableLiveData<T>.updateStateOnMain(reducer: (T) -> T) = updateValue { reducer(it) }

@JvmName("updateStateOnMainOf")
fun <T> updateStateOnMain(liveData: MutableLiveData<T>, reducer: (T) -> T) = liveData.updateStateOnMain(reducer)
