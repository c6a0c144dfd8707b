/*
 * Final collector for delete results that keeps the fragment in step with the deletions. Each
 * result's bean is removed from the view model's selected list, and that list is posted again. The
 * fragment goes back once the adapter has no data left, and the adapter is then redrawn.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import timber.log.Timber

class DeleteResultCollector(
  private val fragment: MediaExplorerFragment,
  private val success: Ref.IntRef,
  private val total: Int,
) : FlowCollector<DelFileResult> {

  override suspend fun emit(value: DelFileResult) {
    handleResult(value)
  }

  // 修改当前列表数据
  private suspend fun handleResult(delFileResult: DelFileResult) {
    fragment.viewModel.selecteMediaList.value?.remove(delFileResult.bean)
    Timber.d(
      "adapter.daat size %s success %s total %s",
      fragment.adapter.data.size,
      success.element,
      total,
    )
    // Posting the same list object again is what notifies observers, because removing from the
    // list itself triggers no LiveData update.
    fragment.viewModel.selecteMediaList.postValue(fragment.viewModel.selecteMediaList.value)
    // Null adapter data and empty adapter data both count as nothing left to show.
    if (fragment.adapter.data.isNullOrEmpty()) {
      fragment.onBackPressed()
    }
    fragment.adapter.notifyDataSetChanged()
  }
}
