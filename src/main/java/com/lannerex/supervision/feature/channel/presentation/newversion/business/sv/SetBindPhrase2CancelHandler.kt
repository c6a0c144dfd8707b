/*
 * Cancellation callback for a continuation awaiting a BindRegisterResult: it logs, then cancels
 * that continuation, regardless of the cause passed in.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindRegisterResult
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class SetBindPhrase2CancelHandler(
    private val continuation: CancellableContinuation<BindRegisterResult>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Timber.i("invokeOnCancellation")
        continuation.cancel()
    }
}
