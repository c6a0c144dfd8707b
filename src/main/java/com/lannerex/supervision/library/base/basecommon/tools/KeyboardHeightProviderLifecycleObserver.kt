/*
 * Ties a KeyboardPopup's lifetime to a fragment's lifecycle. The observer registers itself on
 * construction, shows the popup after ON_START, hands the fragment in as listener only between
 * resume and pause, and on destroy releases the popup and unregisters.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardHeightProviderLifecycleObserver<T>(private val fragment:T): LifecycleEventObserver where T : Fragment,T:SingleConfig {
    /**
     * Built during construction through requireActivity, so the observer must be created while the
     * fragment is attached, or requireActivity throws IllegalStateException.
     */
    private val keyboardHeightProvider: KeyboardPopup = KeyboardPopup(fragment.requireActivity())
    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Showing is deferred to the decor view's message queue rather than done inside
                // the ON_START dispatch.
                fragment.requireActivity().window.decorView.post {
                    // By the time the posted block runs the fragment may already have stopped, so
                    // the state is checked again before showing.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) keyboardHeightProvider.show()
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                // Paired with ON_PAUSE, so the fragment receives callbacks only while resumed.
                keyboardHeightProvider.setListener(fragment)
            }
            Lifecycle.Event.ON_PAUSE -> {
                keyboardHeightProvider.setListener(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                keyboardHeightProvider.release()
                // Unregistering after release means no later event reaches a released popup.
                fragment.lifecycle.removeObserver(this)
            }
            else -> {

            }
        }
    }
}
