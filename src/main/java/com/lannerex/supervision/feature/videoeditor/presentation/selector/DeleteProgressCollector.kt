/*
 * Per-item step of a delete flow. For each result, it raises a shared success counter when the
 * result succeeded, sends the running count and total to the progress dialog, and then forwards
 * the same value downstream.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class DeleteProgressCollector<T>(
  private val downstream: FlowCollector<T>,
  private val success: Ref.IntRef,
  private val delProgressDialog: DeleteProgressDialog,
  private val total: Int,
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // T is checked only at compile time, so a value that is not a DelFileResult throws
    // ClassCastException here. For example, with total 3 and results true, false, true, the dialog
    // gets 1/3, 1/3, 2/3.
    if ((value as DelFileResult).result) {
      success.element++
    }
    delProgressDialog.setDelProgress(success.element, total, false)
    downstream.emit(value)
  }
}
