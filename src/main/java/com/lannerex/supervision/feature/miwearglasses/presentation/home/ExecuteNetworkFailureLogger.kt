/*
 * Failure callback for the network request that writes the exception to the debug log.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import timber.log.Timber

internal object ExecuteNetworkFailureLogger : Function1<Exception, Unit> {
    override fun invoke(err: Exception) {
        Timber.d(message = "request result fail:$err")
    }
}
