/*
 * Wraps a FileTransO95Callback consumer, logging the wrapped function before passing each callback
 * to it unchanged.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import timber.log.Timber

internal class P2PStateCallback(private val callback: (FileTransO95Callback) -> Unit) : (FileTransO95Callback) -> Unit {
    override fun invoke(o95Callback: FileTransO95Callback) {
        Timber.tag("MiWearOTAViewModel_TAG").d("startConnectP2P---callback=$callback")
        // Forwarding happens after the log, on the caller's thread.
        callback.invoke(o95Callback)
    }
}
