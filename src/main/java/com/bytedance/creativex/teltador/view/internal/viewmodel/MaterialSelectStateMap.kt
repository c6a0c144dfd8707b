/*
 * Records one selected or unselected state per path, split into two maps by isValidMaterial, so
 * each path holds at most one selection at a time. Unlike the counting version, a single
 * getDefaultSelectState call resets the path to NON_SELECTED, however many times it was selected
 * before.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import app.pager.MaterialSelector
import app.pager.selectStateOf
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor

abstract class MaterialSelectStateMap<DATA> : MaterialSelector<DATA>, MediaItemAccessor<DATA> {

    private val matchedStates = hashMapOf<String, MaterialSelectedState>()
    private val unmatchedStates = hashMapOf<String, MaterialSelectedState>()
    /**
     * Items that isValidMaterial accepts go into unmatchedStates, and all other items go into
     * matchedStates.
     */
    private fun getStateMap(data: DATA): HashMap<String, MaterialSelectedState> {
        return if (isValidMaterial(data)) {
            unmatchedStates
        } else {
            matchedStates
        }
    }

    override fun findSelectState(data: DATA): MaterialSelectedState? {
        return getStateMap(data)[getPath(data)]
    }

    override fun getSelectState(data: DATA): MaterialSelectedState {
        // Stores the SELECTED constant itself under the item's path and returns it.
        return MaterialSelectedState.SELECTED.apply {
            getStateMap(data)[getPath(data)] = this
        }
    }

    override fun isSelected(data: DATA): Boolean {
        return this.selectStateOf(data)
            .isSelected
    }

    override fun canSelect(data: DATA): Boolean {
        // Refuses a path that already reads as selected, which limits each path to a single
        // selection.
        return !this.selectStateOf(data).isSelected
    }

    override fun clearSelectState(categoryType: CategoryKey) {
        when (categoryType) {
            BuiltInMaterialType.ALL -> {
                matchedStates.clear()
                unmatchedStates.clear()
            }
            // VIDEO clears unmatchedStates, which holds the accepted items, and IMAGE clears the
            // rejected ones.
            BuiltInMaterialType.VIDEO -> {
                unmatchedStates.clear()
            }
            BuiltInMaterialType.IMAGE -> {
                matchedStates.clear()
            }
            else -> {
                TODO(("XXY clearSelectState"))
            }
        }
    }

    override fun getDefaultSelectState(data: DATA): MaterialSelectedState {
        // NON_SELECTED is stored instead of removing the entry, so findSelectState then returns
        // NON_SELECTED rather than null.
        val selectedState = MaterialSelectedState.NON_SELECTED
        getStateMap(data)[getPath(data)] = selectedState
        return selectedState
    }

    class DefaultMaterialSelectStateMap : MaterialSelectStateMap<IMaterialItem>(),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor

}
