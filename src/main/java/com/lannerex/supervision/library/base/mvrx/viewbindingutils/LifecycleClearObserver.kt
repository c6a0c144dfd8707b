package com.lannerex.supervision.library.base.mvrx.viewbindingutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class LifecycleClearObserver(
  private val delegate: FragmentViewBindingDelegate<*>
) : LifecycleObserver {
  /**
   * Fires on the view lifecycle's ON_DESTROY; deferring leaves the binding readable during the
   * rest of teardown.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    // Clearing is posted to the main-thread handler instead of done right away.
    delegate.clearBindingHandler.post { delegate.binding = null }
  }
}
