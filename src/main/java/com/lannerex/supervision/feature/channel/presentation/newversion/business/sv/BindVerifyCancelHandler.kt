/*
 * Cancellation callback for a continuation awaiting a BindVerifyResult: it logs, then cancels that
 * continuation, ignoring the cause it is given.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindVerifyResult
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class BindVerifyCancelHandler(
    private val continuation: CancellableContinuation<BindVerifyResult>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Timber.i("invokeOnCancellation")
        continuation.cancel()
    }
}
