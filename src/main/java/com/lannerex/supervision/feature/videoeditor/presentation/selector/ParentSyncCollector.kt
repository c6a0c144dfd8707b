/*
 * Keeps grouped items consistent during deletion. Before forwarding each result, it removes the
 * deleted bean from its parent's sublist and drops the parent from the adapter data once that
 * sublist is empty.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.flow.FlowCollector

class ParentSyncCollector<T : DelFileResult>(
  private val downstream: FlowCollector<T>,
  private val fragment: MediaExplorerFragment,
) : FlowCollector<T> {

  override suspend fun emit(
    value: T,
  ) {
    // 先删除List中的对象
    value.bean.parentBean?.run {
      // 找到父级
      (sublist as? MutableList<MediaBean>)?.remove(value.bean)
      // A null sublist is not equal to 0, so its parent stays. For example, a parent with two
      // children keeps its row after the first delete and loses it after the second.
      if (sublist?.size == 0) {
        // 删除父级对象
        fragment.adapter.data.remove(this)
      }
    }
    downstream.emit(value)
  }
}
