/*
 * Files material items into a tree of folders, then categories, then groups, using strategies that
 * expand an item into the keys it belongs to. addToFolder is the entry point. It creates folders
 * as needed and calls addToCategory for each folder. addToCategory then calls addToGroup once for
 * each sort strategy class set up for that category. Every level goes through addToGroupItems,
 * which skips keys that have no container. Items are only ever appended, and a group where the new
 * item sorts before the current last item is recorded in changedGroups for re-sorting. regroup
 * rebuilds one strategy's groups of a category from the category's items, and isCursorExhausted
 * decides when a cursor is done.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.GroupStrategyClazzWrapper
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.main.CategoryItemInternal
import com.bytedance.creativex.teltador.repository.internal.main.FolderItemInternal
import com.bytedance.creativex.teltador.repository.internal.main.GroupItemInternal
import java.util.LinkedHashMap

/*
mapKey
1种: 用于category嵌套进folder

 */
fun <FOLDER_KEY, CATEGORY_TYPE, MAP_KEY> IMaterialItem.addToGroup(
    groupStrategy: MaterialSortStrategy,
    groupItemProvider: (GroupKey) -> GroupItemInternal?,
    groupStrategyClazz: Class<out MaterialSortStrategy>,
    folderKey: FOLDER_KEY,
    categoryType: CATEGORY_TYPE,
    changedGroups: MutableMap<MAP_KEY, GroupItemInternal>,
    mapKeyProvider: (FOLDER_KEY, CATEGORY_TYPE, Class<out MaterialSortStrategy>, GroupKey) -> MAP_KEY,
) {
    // For each group key the strategy gives this item, the comparator built for that key tests the
    // new item against the group's current last element before the append.
    addToGroupItems(
        groupItemKeysProvider = groupStrategy::expandItem,
        groupItemProvider = groupItemProvider
    ) { materialItem, groupKey, groupItem ->
        val comparator = groupStrategy.createComparator(groupKey)
        val lastItem = groupItem.internalItems.lastOrNull()
        // Only a non-empty group with a comparator can fall out of order. A compare result of 0 or
        // more leaves the order intact and records nothing, while a result such as -1 means the
        // new item belongs before the tail.
        if (comparator != null && lastItem != null) {
            val compareResult = comparator.compare(materialItem, lastItem)
            val mapKey = mapKeyProvider(folderKey, categoryType, groupStrategyClazz, groupKey)
            //需要重排序
            if (compareResult < 0) {
                // A group can be flagged by many items, but the map keeps one entry per key, so
                // repeats collapse into one.
                changedGroups[mapKey] = groupItem
            }
        }
        // The append happens whatever the comparison said, so internalItems stays in arrival order
        // until the flagged groups are re-sorted.
        groupItem.internalItems.add(materialItem)
    }
}

/**
 * Calls block only when both values are non-null and passes them on as non-null types.
 */
fun <T, R> ifBothNonNull(t: T?, r: R?, block: (T, R) -> Unit) {
    if (t != null && r != null) {
        block(t, r)
    }
}

internal fun <GROUP_ITEM, GROUP_ITEM_KEY> IMaterialItem.addToGroupItems(
    groupItemKeysProvider: (IMaterialItem) -> List<GROUP_ITEM_KEY>,
    groupItemProvider: (GROUP_ITEM_KEY) -> GROUP_ITEM?,
    addToGroupItemBlock: (item: IMaterialItem, GROUP_ITEM_KEY, GROUP_ITEM) -> Unit,
) {
    // Keys are handled in the provider's order. An item that expands to no keys is added nowhere,
    // and a key repeated in the list adds the item to that container again.
    val categoryKeys = groupItemKeysProvider(this)
    categoryKeys.forEach {
        val categoryItem = groupItemProvider(it)
        // A key with no container is skipped silently.
        if (categoryItem != null) {
            addToGroupItemBlock(this, it, categoryItem)
        }
    }
}


//判断项目是否结束
fun isCursorExhausted(materialRange: MaterialRange, materialCursor: MaterialCursor) = if (materialRange.isInvalid()) {
    // An invalid range has no end position to test against, so the cursor's own hasNext flag
    // decides.
    !materialCursor.hasNext
} else {
    // A valid range ends once position reaches endPosition. For example, with endPosition 20,
    // position 20 is exhausted and position 19 is not.
    materialCursor.position >= materialRange.endPosition
}

//segment重排
fun <FOLDER_KEY, MAP_KEY> CategoryItemInternal.regroup(
    categoryType: CategoryKey,
    regroupStrategyClazz: Class<out MaterialSortStrategy>,
    groupStrategyProvider: StrategyFactory,
    changedGroups: MutableMap<MAP_KEY, GroupItemInternal>,
    folderKey: FOLDER_KEY,
    mapKeyGenerator: (FOLDER_KEY, CategoryKey, Class<out MaterialSortStrategy>, GroupKey) -> MAP_KEY
) {
    // Takes a snapshot of the items so the loop reads a fixed list.
    val items = internalItems.toList()
    val strategy = groupStrategyProvider.getStrategy(regroupStrategyClazz)
    // Groups stay sorted by the strategy's GroupKey comparator when it has one; otherwise they
    // keep the order in which they were first created.
    val newMap: MutableMap<GroupKey, GroupItemInternal> =
        strategy.comparator?.let { sortedMapOf<GroupKey, GroupItemInternal>(it) } ?: LinkedHashMap()

    // Each item is filed into fresh groups that exist only in newMap, and newMap replaces this
    // strategy's old groups after the loop. Items still pass the out-of-order check, so
    // changedGroups receives entries that point at the new groups.
    items.forEach {
        it.addToGroup(
            groupStrategy = strategy,
            groupItemProvider = { groupKey ->
                newMap.getOrPut(groupKey) { GroupItemInternal(groupKey.name, groupKey.id) }
            },
            groupStrategyClazz = regroupStrategyClazz,
            folderKey = folderKey,
            categoryType = categoryType,
            changedGroups = changedGroups,
            mapKeyProvider = mapKeyGenerator
        )
    }
    //更新category
    strategyToGroupsMap[regroupStrategyClazz] = newMap

}

/**
 * Appends the item to each category the category strategy gives it, then files it into groups for
 * every strategy class listed for that category type. A category type missing from
 * categoryTypeToWrapperMap gets the item but no groups.
 */
fun <FOLDER_KEY, MAP_KEY> IMaterialItem.addToCategory(
    categoryStrategy: GroupStrategy,
    categoryItemProvider: (CategoryKey) -> CategoryItemInternal?,
    categoryTypeToWrapperMap: Map<CategoryKey, GroupStrategyClazzWrapper>,
    groupStrategyProvider: StrategyFactory,
    folderKey: FOLDER_KEY,
    changedGroups: MutableMap<MAP_KEY, GroupItemInternal>,
    mapKeyProvider: (FOLDER_KEY, CategoryKey, Class<out MaterialSortStrategy>, GroupKey) -> MAP_KEY,
) {
    addToGroupItems(
        groupItemKeysProvider = categoryStrategy::expandItem,
        groupItemProvider = categoryItemProvider
    ) { materialItem, categoryType, categoryItem ->
        categoryItem.internalItems.add(materialItem)
        val clazzWrapper = categoryTypeToWrapperMap[categoryType]
        clazzWrapper?.run {
            clazzList.forEach { clazz ->
                val strategy = groupStrategyProvider.getStrategy(clazz)
                materialItem.addToGroup(
                    groupStrategy = strategy,
                    groupItemProvider = { groupKey ->
                        categoryItem.strategyToGroupsMap.getOrPut(clazz) {
                            // The per-strategy group map is created lazily on first use, either
                            // sorted by the strategy's comparator or in insertion order, the same
                            // way regroup builds it.
                            groupStrategyProvider.getStrategy(clazz).comparator?.let {
                                sortedMapOf<GroupKey, GroupItemInternal>(it)
                            } ?: LinkedHashMap()
                        }.getOrPut(groupKey) {
                            GroupItemInternal(groupKey.name, groupKey.id)
                        }
                    },
                    groupStrategyClazz = clazz,
                    folderKey = folderKey,
                    categoryType = categoryType,
                    changedGroups = changedGroups,
                    mapKeyProvider = mapKeyProvider
                )
            }
        }
    }
}


/**
 * The folder provider never returns null, so every folder key the folder strategy yields gets a
 * folder. changedGroups is keyed by folder, category type, strategy class and group key, which
 * together locate a single group in the tree.
 */
fun IMaterialItem.addToFolder(
    folderStrategy: SelectionStrategy,
    folderItemMap: MutableMap<FolderKey, FolderItemInternal>,
    categoryStrategy: GroupStrategy,
    categoryTypeToWrapperMap: Map<CategoryKey, GroupStrategyClazzWrapper>,
    groupStrategyProvider: StrategyFactory,
    changedGroups: MutableMap<Quadruple<FolderKey, CategoryKey, Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>
) {
    addToGroupItems(
        groupItemKeysProvider = folderStrategy::expandItem,
        groupItemProvider = { folderKey ->
            folderItemMap[folderKey] ?: FolderItemInternal(folderKey.name, folderKey.id).apply {
                // A new folder is seeded with one empty category for each configured category.
                // Category keys outside that list find no entry in categoriesMap and are skipped.
                categoryStrategy.categories.forEach {
                    categoriesMap[it.categoryType] = CategoryItemInternal(
                        it.name,
                        it.categoryType,
                    )
                }
                // Storing the folder in the shared map lets later items reuse it instead of
                // creating a second folder.
                folderItemMap[folderKey] = this
            }
        }
    ) { materialItem, folderKey, folderItem ->
        materialItem.addToCategory(
            categoryStrategy = categoryStrategy,
            categoryItemProvider = { folderItem.categoriesMap[it] },
            categoryTypeToWrapperMap = categoryTypeToWrapperMap,
            groupStrategyProvider = groupStrategyProvider,
            folderKey = folderKey,
            changedGroups = changedGroups,
            mapKeyProvider = { folderKeySame, categoryType, groupStrategyClazz, groupKey ->
                Quadruple(folderKeySame, categoryType, groupStrategyClazz, groupKey)
            }
        )
    }
}
