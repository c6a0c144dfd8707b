/*
 * Extends the folder iterator by caching every received material item per category. A later
 * regroup call can then apply a new sort strategy class without reloading. onMaterialItem files
 * each item under every category it expands to, but only for categories known at construction.
 * regroup holds the inherited lock and, for each strategy class not yet built for a category,
 * forms groups from the cache. It merges them into each folder's per-category map keyed by that
 * class.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.RegroupSourceWithCount
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.main.GroupItemInternal
import java.util.TreeMap

/**
 * 按分类缓存素材的目录迭代器，可以使用新的分组策略对已加载的素材重新分组
 */
internal open class RegroupableFolderItemIterator(
    private val groupStrategyProvider: StrategyFactory,
    private val categoryStrategy: GroupStrategy,
    private val folderStrategy: SelectionStrategy,
    broadcastSource: IterableDataSource<IMaterialItem>,
    processorProvider: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
    startCursor: MaterialCursor = EMPTY_CURSOR
) : DefaultFolderItemIterator(
    broadcastSource,
    groupStrategyProvider,
    categoryStrategy,
    folderStrategy,
    processorProvider,
    startCursor
),
    RegroupSourceWithCount<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>> {

    /**
     * One empty list is created per configured category. Items expanding to any other category key
     * find no list and are dropped by the null-safe add below.
     */
    private val materialsMap =
        mutableMapOf<CategoryKey, MutableList<IMaterialItem>>()
            .also { map ->
                categoryStrategy.categories.map { it.categoryType }.forEach {
                    map[it] = mutableListOf()
                }
            }

    /**
     * An item that expands to several categories is stored in each of their lists.
     */
    override fun onMaterialItem(materialItem: IMaterialItem) {
        categoryStrategy.expandItem(materialItem).forEach { categoryKey ->
            materialsMap[categoryKey]?.add(materialItem)
        }
    }

    override fun regroup(regroupParam: Map<CategoryKey, Class<out MaterialSortStrategy>>) {
        // Held across the whole loop, because categoryEntries and the folders' group maps are both
        // mutated inside it.
        lock.lock()
        val types = categoryStrategy.categories.map { it.categoryType }
        regroupParam.forEach { (catKey, sortStrategyClazz) ->
            if (!types.contains(catKey)) {
                // Categories not configured in categoryStrategy are ignored.
                return@forEach
            } else {
                val wrapper = categoryEntries[catKey] ?: return@forEach
                // The current class is set before the duplicate check, so switching back to an
                // already built class only selects it.
                wrapper.currentClazz = sortStrategyClazz
                if (wrapper.clazzList.contains(sortStrategyClazz)) {
                    // clazzList records which classes are built, so each class is grouped at most
                    // once per category.
                    return@forEach
                }
                wrapper.clazzList.add(sortStrategyClazz)
                val groupStrategy = groupStrategyProvider.getStrategy(sortStrategyClazz)
                val groupItemMap = mutableMapOf<GroupKey, GroupItemInternal>()
                // Fills groupItemMap from the cached items of this category only.
                collectGroupItems(catKey, groupStrategy, groupItemMap)
                for (groupItem in groupItemMap.values) {
                    val materialItems = groupItem.internalItems
                    for (materialItem in materialItems) {
                        // Each item of each group is placed into every folder the folder strategy
                        // expands it to.
                        folderStrategy.expandItem(materialItem).forEach { folderKey ->
                            addItemToGroups(
                                folderKey,
                                materialItem,
                                catKey,
                                sortStrategyClazz,
                                groupStrategy
                            )
                        }
                    }
                }
            }
        }
        lock.unlock()
    }

    private fun collectGroupItems(
        catKey: CategoryKey,
        strategy: MaterialSortStrategy,
        groupItemMap: MutableMap<GroupKey, GroupItemInternal>
    ) {
        // Holds the groups whose insertion order broke their comparator, so they can be sorted
        // once at the end.
        val needSortGroupMap = mutableMapOf<GroupKey, GroupItemInternal>()
        // A category with no cache entry leaves groupItemMap empty.
        val materialItems = materialsMap[catKey] ?: return
        for (materialItem in materialItems) {
            for (group in strategy.expandItem(materialItem)) {
                val groupItem = groupItemMap.getOrPut(group) {
                    GroupItemInternal(group.name, group.id)
                }
                val comparator = strategy.createComparator(group)
                // Each new item is compared only with the group's current last item. For example,
                // arrivals 3, 5, 4 flag the group when 4 sorts before 5, and it is sorted to 3, 4,
                // 5 afterwards.
                if (comparator != null &&
                    groupItem.internalItems.lastOrNull()?.let { comparator.compare(materialItem, it) < 0 } == true) {
                    needSortGroupMap[group] = groupItem
                }
                groupItem.internalItems.add(materialItem)
            }
        }
        // Only flagged groups are sorted. createComparator is called again here, once per flagged
        // group.
        for ((group, groupItem) in needSortGroupMap) {
            strategy.createComparator(group)?.also { comparator ->
                groupItem.internalItems.sortWith(comparator)
            }
        }
    }

    private fun addItemToGroups(
        folderKey: FolderKey,
        materialItem: IMaterialItem,
        categoryKey: CategoryKey,
        currentStrategyClazz: Class<out MaterialSortStrategy>,
        strategy: MaterialSortStrategy
    ) {
        // Skips folders that lack this folder key or this category.
        val currentGroupItem = folders[folderKey]?.categoriesMap?.get(categoryKey) ?: return
        // The comparator orders group keys. A TreeMap keeps keys sorted by it, and without one a
        // linked map keeps insertion order.
        val comparator = groupStrategyProvider.getStrategy(currentStrategyClazz).comparator
        val groupItemMap = if (comparator == null) {
            linkedMapOf<GroupKey, GroupItemInternal>()
        } else {
            TreeMap<GroupKey, GroupItemInternal>(comparator)
        }
        // Existing groups for this class are copied into the new map, so earlier entries and their
        // item lists carry over.
        currentGroupItem.strategyToGroupsMap[currentStrategyClazz]?.let { groupItemMap.putAll(it) }
        strategy.expandItem(materialItem).forEach { key ->
            val groupItem = groupItemMap.getOrPut(key) {
                GroupItemInternal(key.name, key.id)
            }
            groupItem.internalItems.add(materialItem)
        }
        // The map is rebuilt and replaced on every call, once per item and folder.
        currentGroupItem.strategyToGroupsMap[currentStrategyClazz] = groupItemMap
    }
}
