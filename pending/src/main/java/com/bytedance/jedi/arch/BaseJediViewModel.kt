package com.bytedance.jedi.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.jedi.arch.Observable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty1

abstract class BaseJediViewModel<S : State2> : JediViewModel<S>() {

    /**
     * A helper method that reads the current state through a view bound to the given lifecycle owner.
     */
    fun getState(lifecycleOwner: LifecycleOwner): S {
        // This throwaway view supplies only the owner's lifecycle, and the identity selector
        // returns the whole state.
        return object : BaseJediView {
            override fun getLifecycle(): Lifecycle = lifecycleOwner.lifecycle
        }.selectState(this) { it }
    }

    /**
     * Select a piece of sub-state for consume, skipping null values.
     *
     * @param lifecycleOwner that will host this subscription
     * @param prop1 should point to the desired sub-state with the form subState1 { state -> state.subState1 }
     * @param subscriber  function to be executed
     */
    fun <A> selectNonNullSubscribe(lifecycleOwner: LifecycleOwner,
                                   prop1: KProperty1<S, A?>,
                                   config: SubscribeConfig<SubscribeConfig1<A?>> = SubscribeConfig(),
                                   subscriber: (A) -> Unit): Disposable = selectSubscribe(lifecycleOwner, prop1, config) { if (it != null) subscriber(it) }


    /**
     * Select a piece of sub-state for consume, skipping null values.
     *
     * @param prop1 should point to the desired sub-state with the form subState1 { state -> state.subState1 }
     * @param subscriber  function to be executed
     */
    fun <A> JediView.selectNonNullSubscribe(prop1: KProperty1<S, A?>,
                                            config: SubscribeConfig<SubscribeConfig1<A?>> = SubscribeConfig(),
                                            subscriber: (A) -> Unit) {
        // Null sub-state values are filtered out, so subscriber always receives a non-null A.
        selectSubscribe(prop1, config) { if (it != null) subscriber(it) }
    }

    // Subscription is disposed when the owner is destroyed; an already destroyed owner gets an empty one.
    fun <A> selectSubscribe(lifecycleOwner: LifecycleOwner,
                            prop1: KProperty1<S, A?>,
                            config: SubscribeConfig<SubscribeConfig1<A?>> = SubscribeConfig(),
                            subscriber: (A?) -> Unit
    ): Disposable {

        // Adding an observer to a lifecycle that is already destroyed never delivers ON_DESTROY,
        // so a live subscription made here would never be disposed.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return Observable.empty<Int>().subscribe()
        }

        val subscription = selectSubscribe(prop1, config, subscriber)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // The caller may already have disposed the returned subscription, so disposing is
                // skipped when it is done.
                if (!subscription.isDisposed) {
                    subscription.dispose()
                }
            }
        })
        return subscription
    }

    fun <A> subscribeEvent(lifecycleOwner: LifecycleOwner,
                           prop1: KProperty1<S, Event<A>?>,
                           config: SubscribeConfig<SubscribeConfig1<Event<A>?>> = SubscribeConfig(),
                           subscriber: (A) -> Unit): Disposable {
        // Null Event values are dropped before handle is called, so subscriber never sees a null
        // holder.
        return selectNonNullSubscribe(lifecycleOwner, prop1, config) { event -> event.handle { subscriber(it) } }
    }

    fun <A> JediView.subscribeEvent(
            prop1: KProperty1<S, Event<A>?>,
            config: SubscribeConfig<SubscribeConfig1<Event<A>?>> = SubscribeConfig(),
            subscriber: BaseJediView.(A) -> Unit) {
        selectNonNullSubscribe(prop1, config) { event ->
            event.handle { (this as BaseJediView).subscriber(it) }
        }
    }
}
