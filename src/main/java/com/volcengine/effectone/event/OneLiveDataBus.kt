/*
 * Keeps one NextLiveData per event class, created on first use by observe, getLiveData or
 * postEvent, so posters and observers of one type share an instance.
 */
package com.volcengine.effectone.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * sdk 事件传递总线
 */
object OneLiveDataBus {

    val bus: ConcurrentHashMap<Class<*>, NextLiveData<*>> by lazy {
        ConcurrentHashMap()
    }

    inline fun <reified T : BusEvent> observe(owner: LifecycleOwner, observer: Observer<T>) {
        // putIfAbsent followed by a lookup returns whichever instance won a concurrent first use.
        bus.putIfAbsent(T::class.java, NextLiveData<T>())
        (bus[T::class.java] as NextLiveData<T>).observe(owner, observer)
    }


    /**
     * 清除数据
     */
    inline fun <reified T : BusEvent> clear() {
        // Observers of the removed instance stay attached to it and miss events posted to the one
        // created afterwards.
        bus.remove(T::class.java)
    }

    inline fun <reified T : BusEvent> getLiveData(): NextLiveData<T> {
        bus.putIfAbsent(T::class.java, NextLiveData<T>())
        return bus[T::class.java] as NextLiveData<T>
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    inline fun <reified T : BusEvent> postEvent(event: T) {
        bus.putIfAbsent(T::class.java, NextLiveData<T>())
        (bus[T::class.java] as NextLiveData<T>).postValue(event)
    }

}
