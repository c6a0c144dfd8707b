/*
 * Waits three seconds, logs the downloaded and total sizes it was given, then calls awaitStopSelf;
 * cancelling the caller during the wait skips both.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun DownloadMediaFileService.checkStopServiceDelayed(
    downloadedSize: Int,
    totalSize: Int
) {
    delay(3_000)
    Timber.d(
        "checkStopService stopSelf  downloadedSize %s, totalSize %s",
        downloadedSize,
        totalSize
    )
    awaitStopSelf()
}
