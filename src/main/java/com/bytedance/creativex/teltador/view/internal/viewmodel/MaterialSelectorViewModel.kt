/*
 * Sets up the material selector for IMaterialItem: it filters raw items by category, creates the
 * selection state and selection list controllers, and decides how a tap changes an item's state.
 * The constructor flag duplicateMode drives three choices together: the state controller, the list
 * controller and the toggle rule. Each MediaItemAccessor method is forwarded to
 * MediaItemAccessor.Default. The init block registers MediaDimensionUpdatePreSelectValidator as a
 * selection listener when the view model is built.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectorViewModel
import com.bytedance.creativex.teltador.view.internal.validator.MediaDimensionUpdatePreSelectValidator
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import app.pager.MaterialList
import app.pager.MaterialSelector

open class MaterialSelectorViewModel(
    lifecycleOwner: LifecycleOwner,
    private val duplicateMode: Boolean = false
) : BaseMaterialSelectorViewModel<IMaterialItem>(lifecycleOwner),
    MediaItemAccessor<IMaterialItem> {

    /**
     * The shared accessor that every MediaItemAccessor override below forwards to.
     */
    private val defaultValidator = MediaItemAccessor.Default

    init {
        // Registered during construction, so the listener is present from the first selection on
        // this instance.
        addSelectionListener(MediaDimensionUpdatePreSelectValidator)
    }

    override fun filterRawList(
        rawList: List<IMaterialItem>,
        categoryType: CategoryKey
    ): List<IMaterialItem> {
        // ALL returns the raw list unchanged. Any other key keeps only items whose sourceType
        // equals it, so a key that no item carries gives an empty list.
        return when (categoryType) {
            BuiltInMaterialType.ALL -> rawList
            else -> rawList.filter { it.sourceType == categoryType }
        }
    }

    /**
     * With duplicateMode set, the count-based state is used; otherwise the state map is used. Each
     * call builds a new instance.
     */
    override fun createSelectedStateController(): MaterialSelector<IMaterialItem> =
        if (duplicateMode) {
            MaterialCountSelectState.DefaultMaterialCountSelectState()
        } else {
            MaterialSelectStateMap.DefaultMaterialSelectStateMap()
        }

    /**
     * The list controller follows the same flag, so in duplicate mode it pairs with the
     * count-based state chosen above.
     */
    override fun createSelectionListController(): MaterialList<IMaterialItem> =
        if (duplicateMode) {
            DuplicateSelectionListController.DefaultDuplicateSelectionListController()
        } else {
            MaterialSelectionListController.DefaultItemSelectionList()
        }

    override fun toggleSelectState(
        data: IMaterialItem,
        currentState: MaterialSelectedState
    ): MaterialSelectedState {
        // In duplicate mode every toggle returns SELECTED whatever the current state is, so
        // tapping an item again does not deselect it. Otherwise the base class rule decides.
        return when (duplicateMode) {
            true -> MaterialSelectedState.SELECTED
            false -> super.toggleSelectState(data, currentState)
        }
    }

    override fun getDuration(data: IMaterialItem): Long =
        defaultValidator.getDuration(data)

    override fun getDescription(data: IMaterialItem): String =
        defaultValidator.getDescription(data)

    override fun getHeight(data: IMaterialItem): Int =
        defaultValidator.getHeight(data)

    override fun getFormat(data: IMaterialItem): String? =
        defaultValidator.getFormat(data)

    override fun getPath(data: IMaterialItem): String =
        defaultValidator.getPath(data)

    override fun getSize(data: IMaterialItem): Long =
        defaultValidator.getSize(data)

    override fun getSourceType(data: IMaterialItem): MediaQuery =
        defaultValidator.getSourceType(data)

    override fun getUri(data: IMaterialItem): Uri =
        defaultValidator.getUri(data)

    override fun getWidth(data: IMaterialItem): Int =
        defaultValidator.getWidth(data)

    override fun isValidMaterial(data: IMaterialItem): Boolean =
        defaultValidator.isValidMaterial(data)
}
