/*
 * Supplies the index-based parts of an ordered selection list: the block of selected items covered
 * by a move, and the items affected when one item is selected or deselected.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

open class MaterialIndexedSelectorViewModel(lifecycleOwner: LifecycleOwner) :
    MaterialSelectorViewModel(lifecycleOwner) {
    override fun getMovedSelection(from: Int, to: Int): List<IMaterialItem> {
        val movedSelection = mutableListOf<IMaterialItem>()
        // Both ends are included whichever way the move goes: moving from 5 to 2 returns indices 2
        // to 5, and indices outside selectedList make subList throw.
        val start = minOf(from, to)
        val end = maxOf(from, to)
        val interval =
            selectedList.subList(start, end + 1)
        movedSelection.addAll(interval)
        return movedSelection
    }
    
    override fun collectChangedSelections(
        isSelected: Boolean,
        data: IMaterialItem,
        addWithPosition: (Pair<IMaterialItem, Int>?, Int) -> Unit
    ): List<IMaterialItem> {
        val affectedItems = mutableListOf<IMaterialItem>()
        if (isSelected) {
            affectedItems.add(data)
            // A selection is reported as one item at position -1.
            addWithPosition(data to -1, -1)
        } else {
            // Deselecting affects the item and everything after it, so removing b from [a, b, c,
            // d] returns [b, c, d]. An item not in the list returns an empty list without calling
            // addWithPosition.
            val index = selectionListController.indexOfItem(data)
                .takeIf { it >= 0 } ?: return affectedItems
            affectedItems.addAll(selectedList.subList(index, selectedList.size))
            addWithPosition(null, index)
        }
        return affectedItems
    }
}
