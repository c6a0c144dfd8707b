/*
 * Keeps an ordered, duplicate-free set of callbacks and runs a block on each one, either on the
 * calling thread or on the main thread. observe registers a callback for a LifecycleOwner and
 * drops it on ON_DESTROY, so the caller needs no removeCallback. The set's own lock guards add,
 * remove and dispatch across threads.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LifecycleCallback<Callback> {

    companion object {
        private val mainThread by lazy { Looper.getMainLooper().thread }
    }

    private val callbacks by lazy {
        LinkedHashSet<Callback>()
    }

    private fun isMainThread() = mainThread == Thread.currentThread()


    private fun runOnMainThread(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            // Off the main thread the dispatch is queued, so dispatchOnMainThread returns before
            // the callbacks run.
            GlobalScope.launch(Dispatchers.Main) {
                runnable.run()
            }
        }
    }

    fun addCallback(callback: Callback) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    fun dispatch(block: (Callback) -> Unit) {
        synchronized(callbacks) {
            // The set is copied under the lock and invoked outside it, so callbacks can add or
            // remove entries during dispatch; a throwing callback is logged and the rest still
            // run.
            callbacks.toList()
        }.forEach {
            try {
                block(it)
            } catch (e: Exception) {
                Timber.e(e, "Callback dispatch error")
            }
        }
    }

    fun dispatchOnMainThread(block: Callback.() -> Unit) {
        runOnMainThread { dispatch(block) }
    }

    fun observe(owner: LifecycleOwner, callback: Callback) {
        // Lifecycle observers must be added on the main thread; an owner that is already destroyed
        // is ignored, so its callback is never added.
        if (!isMainThread()) {
            throw IllegalArgumentException("observe must main thread")
        } else if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.lifecycle.removeObserver(this)
                    removeCallback(callback)
                }
            }
        }
        addCallback(callback)
        owner.lifecycle.addObserver(observer)
    }

    fun removeCallback(callback: Callback) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }
}
