/*
 * Wraps a Flow of DelFileResult so that each emitted result first goes through a new
 * DeleteProgressCollector, then reaches the real collector. Nothing runs until collect is called.
 * The success IntRef is shared and never reset, so collecting twice continues from the previous
 * count.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

 class DeleteProgressFlow(
    private val source: Flow<DelFileResult>,
    private val success: Ref.IntRef,
    private val delProgressDialog: DeleteProgressDialog,
    private val total: Int,
  ) : Flow<DelFileResult> {

    override suspend fun collect(collector: FlowCollector<DelFileResult>) {
      source.collect(
        DeleteProgressCollector(
          collector,
          success,
          delProgressDialog,
          total,
        )
      )
    }
  }
