/*
 * Ties a FragmentLifeCallBackEx to a LifecycleOwner. Constructing the observer subscribes it to
 * the owner, ON_CREATE registers the callbacks on the given FragmentManager, and ON_DESTROY
 * unregisters them and removes this observer, so one instance covers exactly one create-to-destroy
 * span.
 */
package com.lannerex.supervision.app.presentation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class FragmentLifecycleObserverEx(private val lifecycleOwner: LifecycleOwner, private val sfm: FragmentManager, private val fragmentLifeCallback: FragmentLifeCallBackEx) : LifecycleEventObserver {

    init {
        // A newly added lifecycle observer is brought up to the owner's current state, so
        // ON_CREATE still arrives if the owner is already created when this runs.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun registerCallbacks() {
        Timber.d("registerLifeCycleCallback")
        // Passing true makes the callbacks fire for fragments nested in child fragment managers as
        // well, not only direct children of sfm.
        sfm.registerFragmentLifecycleCallbacks(fragmentLifeCallback,true)
    }

    private fun unregisterCallbacks() {
        Timber.d("unRegisterLifeCycleCallback")
        sfm.unregisterFragmentLifecycleCallbacks(fragmentLifeCallback)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> registerCallbacks()
            Lifecycle.Event.ON_DESTROY -> unregisterCallbacks()
            else -> {}
        }
    }
}
