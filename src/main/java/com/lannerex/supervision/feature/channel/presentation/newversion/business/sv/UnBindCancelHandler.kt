/*
 * Cancellation callback for a continuation awaiting a Boolean unbind result: it logs, then cancels
 * that continuation, ignoring the cause.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class UnBindCancelHandler(
    private val continuation: CancellableContinuation<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Timber.i("invokeOnCancellation")
        continuation.cancel()
    }
}
