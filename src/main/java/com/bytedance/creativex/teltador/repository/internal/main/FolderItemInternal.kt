package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A folder as the iterators build it: one category item per category of the strategy.
 */
@Parcelize
class FolderItemInternal(
    override val name: String,
    override val id: String
) : IFolderItem {
    @IgnoredOnParcel
    val categoriesMap: MutableMap<CategoryKey, CategoryItemInternal> = LinkedHashMap()

    /** The folder's items, counted once even when they stand in several categories. */
    override val size: Int
        get() = categoriesMap.values.flatMap { it.materialList }.distinct().size

    override fun getMaterialList(categoryType: CategoryKey): List<IMaterialItem> =
        categoriesMap[categoryType]?.materialList ?: emptyList()

    override fun getGroups(
        categoryType: CategoryKey?,
        groupStrategy: Class<out MaterialSortStrategy?>?
    ): List<IGroupItem> {
        val category = if (categoryType == null) categoriesMap.values.firstOrNull() else categoriesMap[categoryType]
        return category?.getGroups(groupStrategy) ?: emptyList()
    }
}
