/*
 * Extension helpers on JediView narrow selectSubscribe so that subscribers receive only non-null
 * selected state values. subscribeEvent and subscribeMultiEvent both go through
 * selectNonNullSubscribe, then unwrap the wrapper before calling the subscriber.
 */
@file:JvmName("CreativeX")

package com.bytedance.jedi.arch

import android.os.Handler
import android.os.Looper
import kotlin.reflect.KProperty1

/**
 * Handler bound to the main thread's looper, so anything posted to it runs on the main thread.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun <A, S : ViewState> JediView.selectNonNullSubscribe(viewModel: BaseJediViewModel<S>, selector: KProperty1<S, A?>, config: ConfigHolder<SingleConfig<A>> = ConfigHolder(),
                                                       subscriber: (value: A) -> Unit) {
    // Null selections are dropped here, so the subscriber only ever sees non-null values.
    return selectSubscribe(viewModel, selector, config) { stateHandler ->
        if (stateHandler != null) {
            subscriber.invoke(stateHandler)
        }
    }
}

fun <A: Any, S : ViewState> JediView.subscribeEvent(viewModel: BaseJediViewModel<S>, selector: KProperty1<S, EventValue<out A>?>, config: ConfigHolder<SingleConfig<EventValue<A>>> = ConfigHolder(),
                                                    subscriber: (view: BaseJediView<*>, event: A) -> Unit) {
    // Delivery depends on EventValue.consume; the cast throws ClassCastException if this view is
    // not a BaseJediView.
    return selectNonNullSubscribe(viewModel, selector, config) { event ->
        event.consume { subscriber.invoke(this as BaseJediView<*>, it) }
    }
}

fun <A: Any, S : ViewState> JediView.subscribeMultiEvent(viewModel: BaseJediViewModel<S>, selector: KProperty1<S, OptionalValue<out A>?>, config: ConfigHolder<SingleConfig<OptionalValue<A>>> = ConfigHolder(),
                                                         subscriber: (view: BaseJediView<*>, event: A) -> Unit) {
    // Unlike subscribeEvent, the content is read with peekContent rather than consume, on every
    // non-null emission.
    selectNonNullSubscribe(viewModel, selector, config) { event ->
        subscriber.invoke(this as BaseJediView<*>, event.peekContent())
    }
}
