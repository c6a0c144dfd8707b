package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.ICategoryItem
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A category as the iterators build it, with its groups kept per sort strategy.
 */
@Parcelize
class CategoryItemInternal(
    override val name: String,
    val category: @RawValue CategoryKey,
    var items: List<IMaterialItem> = emptyList()
) : ICategoryItem {
    @IgnoredOnParcel
    val internalItems: MutableList<IMaterialItem> = mutableListOf()

    @IgnoredOnParcel
    val strategyToGroupsMap: MutableMap<Class<out MaterialSortStrategy>, MutableMap<GroupKey, GroupItemInternal>> =
        LinkedHashMap()

    override val categoryType: CategoryKey
        get() = category

    override val materialList: List<IMaterialItem>
        get() = items

    /** The groups of the given strategy, or of the first strategy grouped when none is given. */
    override fun getGroups(groupStrategy: Class<out MaterialSortStrategy?>?): List<IGroupItem> {
        val groups = if (groupStrategy == null) strategyToGroupsMap.values.firstOrNull()
        else strategyToGroupsMap[groupStrategy]
        return groups?.values?.toList() ?: emptyList()
    }
}
