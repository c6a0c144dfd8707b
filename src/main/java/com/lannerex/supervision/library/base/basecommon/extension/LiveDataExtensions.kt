/*
 * Extension functions that observe a LiveData of a state object, read one to three of its
 * properties through reflection and pass them to a callback. Most variants wrap the values in a
 * StateTuple and apply distinctUntilChanged, so the callback runs only when the selected values
 * differ from the last ones delivered. The IgnoreChanged variants skip that filter. Lifecycle
 * variants stop with the owner, the scope variant stops when the coroutine scope is cancelled, and
 * the forever variant's observer is never returned to the caller, so it cannot be removed.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * 观察LiveData
 */
fun <T> LifecycleOwner.observeLiveData(liveData: LiveData<T>, observer: Observer<T>) {
	liveData.observe(this, observer)
}

/**
 * 观察State，并指定作用域，数据转换，返回LiveData数据之前为空，不调用action
 */
fun <T, A> LiveData<T>.observeState(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
	val liveData = this
	// The comparison is made on the tuple, so when another field of the state changes but prop1's
	// value stays equal, action is not called.
	liveData.map { StateTuple1(prop1.get(it)) }.distinctUntilChanged().observe(lifecycleOwner, Observer { action(it.a) })
}

/**
 * 观察State，并指定作用域，数据转换，返回Pair
 */
fun <T, A, B> LiveData<T>.observeStatePair(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, prop2: KProperty1<T, B>, action: (A, B) -> Unit) {
	val liveData = this
	liveData.map { StateTuple2(prop1.get(it), prop2.get(it)) }.distinctUntilChanged().observe(lifecycleOwner, Observer { action(it.a, it.b) })
}

/**
 * 观察State，并指定作用域，数据转换，返回Triple
 */
fun <T, A, B, C> LiveData<T>.observeStateTriple(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, prop2: KProperty1<T, B>, prop3: KProperty1<T, C>, action: (A, B, C) -> Unit) {
	val liveData = this
	liveData.map { StateTuple3(prop1.get(it), prop2.get(it), prop3.get(it)) }.distinctUntilChanged().observe(lifecycleOwner, Observer { action(it.a, it.b, it.c) })
}

/**
 * 观察State，数据转换，返回LiveData数据之前为空，不调用action
 */
fun <T, A> LiveData<T>.observeStateInScope(viewModelScope: CoroutineScope, prop1: KProperty1<T, A>, action: (A) -> Unit) {
	// Here the property value itself is compared, with no tuple, and collection ends when
	// viewModelScope is cancelled.
	asFlow().map { prop1.get(it) }.distinctUntilChanged().onEach { action(it) }.launchIn(viewModelScope)
}

/**
 * 观察State，数据转换，返回LiveData数据之前为空，不调用action，永远监听，没有声明周期限制，永远不会取消
 */
fun <T, A> LiveData<T>.observeStateForever(prop1: KProperty1<T, A>, action: (A) -> Unit) {
	val liveData = this
	liveData.map { StateTuple1(prop1.get(it)) }.distinctUntilChanged().observeForever(Observer { action(it.a) })
}

/**
 * 观察State，不受LiveData数据重复影响，数据转换
 */
fun <T, A> LiveData<T>.observeStateIgnoreChanged(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
	val liveData = this
	// Without distinctUntilChanged, every value set on the source reaches action, even when prop1
	// is unchanged.
	liveData.map { StateTuple1(prop1.get(it)) }.observe(lifecycleOwner, Observer { action(it.a) })
}

/**
 * 观察State，不受LiveData数据重复影响，数据转换，返回Pair
 */
fun <T, A, B> LiveData<T>.observeStateIgnoreChangedPair(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, prop2: KProperty1<T, B>, action: (A, B) -> Unit) {
	val liveData = this
	liveData.map { StateTuple2(prop1.get(it), prop2.get(it)) }.observe(lifecycleOwner, Observer { action(it.a, it.b) })
}

/**
 * 观察State,并指定作用域，数据转换，返回转换后的LiveData
 */
fun <T, A> LiveData<T>.observeStateWithReturn(lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit): LiveData<StateTuple1<A>> {
	val liveData = this
	// The returned LiveData is the same deduplicated instance being observed, so any extra
	// observer receives the same filtered values.
	val observeState = liveData.map { StateTuple1(prop1.get(it)) }.distinctUntilChanged()
	observeState.observe(lifecycleOwner, Observer { action(it.a) })
	return observeState
}
