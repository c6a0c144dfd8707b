/*
 * Waits three seconds, then calls awaitStopSelf unless cancelled while waiting.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import kotlinx.coroutines.delay

internal suspend fun DownloadMediaFileService.stopSelfAfterDelay() {
    delay(3_000)
    awaitStopSelf()
}
