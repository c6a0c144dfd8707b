/*
 * Counts how many times each path has been selected, with separate tables for items that
 * isValidMaterial accepts and items it rejects. getSelectState raises a path's count and
 * getDefaultSelectState lowers it, so an item stays selected until each of its selections has been
 * undone. clearSelectState empties one or both tables depending on the category.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import app.pager.MaterialSelector
import app.pager.selectStateOf
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor

abstract class MaterialCountSelectState<DATA> : MaterialSelector<DATA>,
    MediaItemAccessor<DATA> {
    /**
     * Keyed by getPath and holds counts for items that isValidMaterial accepts; unmatchedCounts
     * holds the rest.
     */
    private val matchedCounts = hashMapOf<String, Int>()
    private val unmatchedCounts = hashMapOf<String, Int>()

    private fun toSelectedState(count: Int): MaterialSelectedState {
        return if (count > 0)
            MaterialSelectedState.SELECTED
        else
            MaterialSelectedState.NON_SELECTED
    }

    private fun getCounts(data: DATA): HashMap<String, Int> {
        return if (isValidMaterial(data)) {
            matchedCounts
        } else {
            unmatchedCounts
        }
    }

    override fun findSelectState(data: DATA): MaterialSelectedState? {
        // A path that was never counted gives null, which is different from a count that has
        // dropped to zero.
        val integer = getCounts(data)[getPath(data)]
        return if (integer == null) null else toSelectedState(integer)
    }

    override fun getSelectState(data: DATA): MaterialSelectedState {
        // Each selection of the same path raises its count
        getCounts(data).apply {
            this[getPath(data)] = (this[getPath(data)] ?: 0).inc()
        }
        return MaterialSelectedState.SELECTED
    }

    override fun isSelected(data: DATA): Boolean {
        return this.selectStateOf(data).isSelected
    }

    override fun canSelect(data: DATA): Boolean {
        // Always true, because a repeat selection is recorded as a higher count.
        return true
    }

    override fun clearSelectState(categoryType: CategoryKey) {
        when (categoryType) {
            BuiltInMaterialType.ALL -> {
                matchedCounts.clear()
                unmatchedCounts.clear()
            }
            // VIDEO clears only the counts of accepted items, and IMAGE clears only the counts of
            // rejected ones.
            BuiltInMaterialType.VIDEO -> {
                matchedCounts.clear()
            }
            BuiltInMaterialType.IMAGE -> {
                unmatchedCounts.clear()
            }
            else -> {
                TODO(("XXY clearSelectState"))
            }
        }
    }

    override fun getDefaultSelectState(data: DATA): MaterialSelectedState {
        val map = getCounts(data)
        val count = map[getPath(data)] ?: return MaterialSelectedState.NON_SELECTED
        // Stops the count from going negative: 2 becomes 1 and stays SELECTED, 1 becomes 0 and
        // turns NON_SELECTED, and 0 stays 0.
        val newCount = (count - 1).coerceIn(0, count)
        map[getPath(data)] = newCount
        return toSelectedState(newCount)
    }

    class DefaultMaterialCountSelectState : MaterialCountSelectState<IMaterialItem>(),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor
}
