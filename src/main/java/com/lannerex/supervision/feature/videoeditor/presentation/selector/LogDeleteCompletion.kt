/*
 * Completion hook whose receiver and nullable cause match the lambda of Flow.onCompletion. It logs
 * the final counts and passes them to the dialog with the last flag true.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import timber.log.Timber

suspend fun FlowCollector<DelFileResult>.logDeleteCompletion(
  cause: Throwable?,
  success: Ref.IntRef,
  total: Int,
  delProgressDialog: DeleteProgressDialog,
) {
  Timber.d("onCompletion success %s total %s", success.element, total)
  // The cause is ignored, so this final call is the same after success, failure or cancellation.
  delProgressDialog.setDelProgress(success.element, total, true)
}
