/*
 * Wraps LiveData so that each observer gets only values set after it subscribed, unless it asks
 * for the current value too. Every setValue raises a version counter. Each subscription wraps the
 * caller's observer in a VersionedObserver, which records the version at that moment and forwards
 * a value only once the counter has moved past it. A map from each original observer to its
 * wrapper lets removal work with either object.
 */
package com.volcengine.effectone.event

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * @description SingleLiveEvent 事件总线
 */
class NextLiveData<T> : MutableLiveData<T>() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by the caller's observer, so the same observer is wrapped at most once and
     * removeObserver can find its wrapper.
     */
    private val wrappedObservers = HashMap<Observer<in T>, VersionedObserver<in T>>()

    /**
     * Starts at -1, so an observer that subscribes before any value keeps -1 and still receives
     * the first value, which raises this to 0.
     */
    var version: Int = -1

    private fun setValueOnMain(liveData: NextLiveData<T>, value: T) {
        liveData.setValue(value)
    }

    @MainThread
    fun observeInternal(owner: LifecycleOwner, notifyWhenObserve: Boolean, observer: Observer<in T>) {
        // An observer that is already registered is ignored, even for another owner, so it stays
        // bound to its first owner.
        if (wrappedObservers.containsKey(observer)) return

        // Records the current version: subscribing at version 0 drops the replay of the current
        // value (0 < 0 is false), and the next setValue, which makes it 1, is delivered.
        val wrapper = VersionedObserver(this, version, observer, notifyWhenObserve)
        wrappedObservers[observer] = wrapper

        super.observe(owner, wrapper)
    }

    @MainThread
    fun observeForeverInternal(notifyWhenObserve: Boolean, observer: Observer<in T>) {
        if (wrappedObservers.containsKey(observer)) return

        val wrapper = VersionedObserver(this, version, observer, notifyWhenObserve)
        wrappedObservers[observer] = wrapper

        super.observeForever(wrapper)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observeInternal(owner, false, observer)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        observeForeverInternal(false, observer)
    }

    override fun postValue(value: T) {
        // Each post runs its own setValue on the main thread, so every posted value raises the
        // version and is dispatched rather than merged into the latest.
        mainHandler.post {
            setValueOnMain(this,value)
        }
    }

    override fun removeObserver(observer: Observer<in T?>) {
        val realObserver = wrappedObservers.remove(observer)
        if (realObserver != null) {
            super.removeObserver(realObserver)
            return
        }
        // When given a wrapper, for example when LiveData removes one itself, search the map for
        // its original observer so that entry is dropped too.
        if (observer !is VersionedObserver<*>) {
            return
        }
        var toRemove: Observer<in T>? = null
        for (entry in wrappedObservers.entries) {
            if (observer == entry.value) {
                toRemove = entry.key
                super.removeObserver(observer)
            }
        }
        if (toRemove != null) {
            wrappedObservers.remove(toRemove)
        }
    }

    @MainThread
    override fun setValue(t: T) {
        version++
        super.setValue(t)
    }

    private class VersionedObserver<T>(private val liveData: NextLiveData<in T>,
                                       private val version: Int,
                                       private val observer: Observer<in T>,
                                       private val notifyWhenObserve: Boolean) : Observer<T> {
        override fun onChanged(t: T) {
            // notifyWhenObserve skips the version check, so such observers also receive the value
            // that is current when they subscribe.
            if (notifyWhenObserve || version < liveData.version) {
                observer.onChanged(t)
            }
        }
    }

}
