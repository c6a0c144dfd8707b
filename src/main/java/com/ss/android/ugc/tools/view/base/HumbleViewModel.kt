/*
 * A ViewModel bound to a LifecycleOwner: it observes that owner from construction and calls
 * onCleared when the owner reaches ON_DESTROY. If the owner is already destroyed at construction,
 * it clears at once instead of observing.
 */
package com.ss.android.ugc.tools.view.base

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

@Keep
abstract class HumbleViewModel(private val lifecycleOwner: LifecycleOwner) : ViewModel(), LifecycleObserver {

    private var destroyed = false

    init {
        observeLifecycle()
    }

    private fun destroy() {
        // This guard keeps onCleared to at most one call, even if destroy is reached twice.
        if (destroyed) {
            return
        }
        destroyed = true
        onCleared()
    }

    private fun observeLifecycle() {
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            destroy()
        } else {
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    protected fun isDestroyed() = destroyed

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroy()

        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
