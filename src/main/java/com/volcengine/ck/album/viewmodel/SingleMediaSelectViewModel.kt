/*
 * Reports affected selections like the repeat selector does. Deselection ignores which item was
 * removed and reports every selection from selectionStart onward.
 */
package com.volcengine.ck.album.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.viewmodel.MaterialSelectorViewModel
import kotlin.math.max
import kotlin.math.min

class SingleMediaSelectViewModel(lifecycleOwner: LifecycleOwner) : MaterialSelectorViewModel(lifecycleOwner, true) {
    /**
     * This class never reassigns it, so it stays 0.
     */
    private var selectionStart: Int = 0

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
            // Deselecting affects every item from selectionStart to the end
            affectedItems.addAll(selectedList.subList(selectionStart, selectedList.size))
            addWithPosition(null, selectionStart)
        }
        return affectedItems
    }

    override fun getMovedSelection(from: Int, to: Int): List<IMaterialItem> {
        val affectedItems = mutableListOf<IMaterialItem>()
        val start = min(from, to)
        val end = max(from, to)
        // Inclusive at both ends; subList throws if the larger index is past the last selection.
        affectedItems.addAll(selectedList.subList(start, end + 1))
        return affectedItems
    }
}
