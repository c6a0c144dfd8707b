/*
 * Feeds the select-all base view model with material items grouped by folder. A folder's materials
 * for a category come from its first group alone. An item counts as selected exactly when
 * isVideo() holds for it. An item's folder is found by mapping it to a FolderKey through
 * folderKeyProvider and looking that key up in the provider's folder holder.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import app.pager.TeltaDorContainer
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo

internal open class FolderMaterialViewModel(
    lifecycleOwner: LifecycleOwner,
    private val folderKeyProvider: (IMaterialItem) -> FolderKey,
    provider: TeltaDorContainer<IMaterialItem, IFolderItem>? = null,
    selectionFilter: ((IFolderItem, CategoryKey) -> Boolean)? = null
) : BaseMediaSelectAllViewModel<IMaterialItem, IFolderItem>(
    lifecycleOwner = lifecycleOwner,
    provider = provider,
    selectionFilter = selectionFilter
) {

    override fun getMaterials(
        folder: IFolderItem,
        categoryType: CategoryKey
    ): List<IMaterialItem> {
        // A folder with no groups for the category, or a null first group, gives an empty list.
        return (folder.getGroups(categoryType).firstOrNull() as IGroupItem?)?.materialList ?: emptyList()
    }

    override fun isMaterialSelected(data: IMaterialItem): Boolean {
        return data.isVideo()
    }

    override fun getFolderOf(data: IMaterialItem): IFolderItem? {
        // Null when no provider was passed, which is the constructor default.
        return provider?.folderHolder?.findItem(folderKeyProvider(data))
    }
}
