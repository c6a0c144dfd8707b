/*
 * Cancellation callback that logs and then cancels the Boolean continuation it holds; the
 * Throwable passed to it is ignored.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal class DownloadCancelHandler(private val continuation: CancellableContinuation<Boolean>) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Timber.i("设备崩溃日志 invokeOnCancellation")
        continuation.cancel()
    }
}
