/*
 * Reports which selected items a toggle or a move affects: a new selection on its own, a
 * deselected item together with every selection after it, or the span a move crosses.
 */
package com.volcengine.ck.album.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.viewmodel.MaterialSelectorViewModel
import kotlin.math.max
import kotlin.math.min

class RepeatMediaSelectViewModel(lifecycleOwner: LifecycleOwner) : MaterialSelectorViewModel(lifecycleOwner, true) {

    override fun collectChangedSelections(
        isSelected: Boolean,
        data: IMaterialItem,
        addWithPosition: (Pair<IMaterialItem, Int>?, Int) -> Unit
    ): List<IMaterialItem> {
        val affectedItems = mutableListOf<IMaterialItem>()
        if (isSelected) {
            affectedItems.add(data)
            addWithPosition(data to -1, -1)
        } else {
            // Deselecting affects this item and every item selected after it
            selectionListController.indexOfItem(data)
                .takeIf { it >= 0 }
                ?.let { start ->
                    val end = selectedList.size
                    affectedItems.addAll(selectedList.subList(start, end))
                    // The null pair with the item's index passes the removal point; deselecting
                    // index 2 of 5 reports items 2, 3 and 4.
                    addWithPosition(null, start)
                }

        }
        return affectedItems
    }

    override fun getMovedSelection(from: Int, to: Int): List<IMaterialItem> {
        val affectedItems = mutableListOf<IMaterialItem>()
        val start = min(from, to)
        val end = max(from, to)
        // Inclusive at both ends: moving 3 to 1, or 1 to 3, returns the items at indices 1, 2 and
        // 3.
        affectedItems.addAll(selectedList.subList(start, end + 1))
        return affectedItems
    }
}
