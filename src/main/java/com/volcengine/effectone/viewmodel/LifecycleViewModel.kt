/*
 * Turns each lifecycle event into its own overridable hook, all empty by default. A model gets
 * events only after something adds it as an observer, as EffectOneViewModelFactory does with the
 * activity's lifecycle.
 */
package com.volcengine.effectone.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class LifecycleViewModel(application: Application) : AndroidViewModel(application),
    LifecycleEventObserver {

    private val TAG = "ViewModel-Lifecycle"

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate(owner)
            }
            Lifecycle.Event.ON_START -> {
                onStart(owner)
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume(owner)
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause(owner)
            }
            Lifecycle.Event.ON_STOP -> {
                onStop(owner)
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(owner)
            }
            // ON_ANY has no matching hook, so it is ignored here.
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }

    /**
     * Each hook receives the owner that sent the event; subclasses override only the hooks they
     * need.
     */
    open fun onCreate(owner: LifecycleOwner) {

    }

    open fun onStart(owner: LifecycleOwner) {

    }

    open fun onResume(owner: LifecycleOwner) {

    }

    open fun onPause(owner: LifecycleOwner) {

    }

    open fun onStop(owner: LifecycleOwner) {

    }

    open fun onDestroy(owner: LifecycleOwner) {

    }

}
