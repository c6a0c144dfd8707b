package com.bytedance.jedi.arch

import kotlin.reflect.KProperty1

/**
 * Public API to support state & event callbacks on JediView
 */
interface BaseJediView : JediView {
    /**
     * Returns the current state of [viewModel1].
     */
    fun <VM : JediViewModel<S>, S : State2> getState(viewModel1: VM): S {
        var state: S? = null
        // This relies on the block being called synchronously; the state is captured into a local
        // variable.
        withViewModel(viewModel1) { state = it }
        // Throws NullPointerException if withViewModel did not run the block before returning.
        return state!!
    }

    /**
     * Subscribes to [prop1] and calls [subscriber] only with non-null values.
     * A failure thrown by [subscriber] is also posted to CreativeX's handler before being rethrown.
     */
    fun <S : State2, A> selectNonNullSubscribe(
        receiver: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        config: SubscribeConfig<Tuple1<A>> = SubscribeConfig(),
        subscriber: BaseJediView.(A) -> Unit
    ) {
        // Null values are dropped, so the subscriber is never called with null.
        selectSubscribe(receiver, prop1, config) { value ->
            value?.let { it ->
                try {
                    subscriber.invoke(this as BaseJediView, it)
                } catch (e: Throwable) {
                    // Posting the same throwable makes it resurface later on the handler's thread,
                    // whatever the caller does with the rethrown one below.
                    CreativeX.getHandler().post { throw e }
                    throw e
                }
            }
        }
    }

    /**
     * Subscribes to an [OptionalValue] property and passes its value to [subscriber].
     */
    fun <S : State2, A> subscribeMultiEvent(
        receiver: JediViewModel<S>,
        prop1: KProperty1<S, OptionalValue<A>>,
        config: SubscribeConfig<Tuple1<OptionalValue<A>>> = SubscribeConfig(),
        subscriber: BaseJediView.(A) -> Unit
    ) = selectNonNullSubscribe(receiver, prop1, config) { optional ->
        subscriber.invoke(this, optional.value())
    }

    /**
     * Subscribes to an [EventValue] property and passes each consumed value to [subscriber].
     */
    fun <S : State2, A> subscribeEvent(
        receiver: JediViewModel<S>,
        prop1: KProperty1<S, EventValue<A>>,
        config: SubscribeConfig<Tuple1<EventValue<A>>> = SubscribeConfig(),
        subscriber: BaseJediView.(A) -> Unit
    ) = selectNonNullSubscribe(receiver, prop1, config) { event ->
        event.consume { subscriber.invoke(this@selectNonNullSubscribe, it) }
    }
}
