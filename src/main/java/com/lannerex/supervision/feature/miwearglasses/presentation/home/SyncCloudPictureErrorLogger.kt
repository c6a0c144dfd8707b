/*
 * Error callback for cloud picture syncing that writes the exception to the debug log.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import timber.log.Timber

internal object SyncCloudPictureErrorLogger : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        Timber.d(message = "syncCloudPicture error: $it")
    }
}
