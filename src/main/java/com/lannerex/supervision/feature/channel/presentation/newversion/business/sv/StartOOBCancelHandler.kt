/*
 * Cancellation callback for a continuation awaiting a BindKeysResult: it logs, then cancels that
 * continuation without using the cause it receives.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindKeysResult
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class StartOOBCancelHandler(
    private val continuation: CancellableContinuation<BindKeysResult>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Timber.i("invokeOnCancellation")
        continuation.cancel()
    }
}
