/*
 * Outcomes the transfer dialog reports through action; FileTransMiWearDialog sends Transferring,
 * Done, Failed and Error, never Idle or Retry.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs

import androidx.annotation.Keep

@Keep
sealed class FileTransO95Callback {
    object Idle : FileTransO95Callback()
    object Retry : FileTransO95Callback()
    object Failed : FileTransO95Callback()
    object Done : FileTransO95Callback()
    object Error : FileTransO95Callback()
    object Transferring : FileTransO95Callback()
}
