/*
 * Pages material items out of a shared iterable source and files each one into a tree of folders,
 * categories and groups, returning a fresh snapshot of all folders with every page. A request
 * either loads the next range from the source and places the items, or, once the cursor says
 * nothing is left, only republishes the current tree. Items are placed into mutable internal
 * lists, newly created groups are then sorted, and refreshGroupItems copies those lists into the
 * published item lists. regroup switches the grouping strategy class per category and builds the
 * groups for a class only the first time it is chosen. One lock guards the folder tree during
 * placement, sorting, refreshing, regrouping and snapshotting.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategyClazzWrapper
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.main.CategoryItemInternal
import com.bytedance.creativex.teltador.repository.internal.main.FolderItemInternal
import com.bytedance.creativex.teltador.repository.internal.main.GroupItemInternal
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal open class DefaultFolderItemIterator(
    private val broadcastSource: IterableDataSource<IMaterialItem>,
    private val groupStrategyProvider: StrategyFactory,
    private val categoryStrategy: GroupStrategy,
    private val folderStrategy: SelectionStrategy,
    processorProvider: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
    startCursor: MaterialCursor = EMPTY_CURSOR
) : BaseGroupItemIterator<IFolderItem, Map<CategoryKey, Class<out MaterialSortStrategy>>>(broadcastSource, processorProvider, startCursor) {
    override fun getPosition(): Int =
        cursorReference.get().position

    override fun isSameCursor(
        a: MaterialCursor,
        b: MaterialCursor
    ): Boolean = a == b

    /**
     * Asks the source, not the cursor, so the answer reflects items the source still holds.
     */
    override fun hasNext(): Boolean = broadcastSource.hasNext()

    /**
     * Folder order follows the folder strategy's comparator when it has one, otherwise insertion
     * order. The map is not thread-safe, so all access here goes through lock.
     */
    val folders: MutableMap<FolderKey, FolderItemInternal> = folderStrategy.comparator.let {
        if (it != null) {
            sortedMapOf(it)
        } else {
            mutableMapOf()
        }
    }
    /**
     * Each category starts with its mapped strategy class as both the current class and the only
     * entry in its class list. If two categories share a categoryType, the later one overwrites
     * the earlier.
     */
    val categoryEntries: MutableMap<CategoryKey, GroupStrategyClazzWrapper> =
            ConcurrentHashMap<CategoryKey, GroupStrategyClazzWrapper>().apply {
                categoryStrategy.categories.forEach {
                    put(it.categoryType, with(categoryStrategy.clazzMapper(it.categoryType)) {
                        GroupStrategyClazzWrapper(this, mutableListOf(this))
                    })
                }
    }
    val lock = ReentrantLock()

    /**
     * Hook for subclasses, called under lock once per item just before the item is placed into a
     * folder.
     */
    protected open fun onMaterialItem(materialItem: IMaterialItem) {}

    /**
     * With no next page, nothing is loaded and the same cursor position comes back with the
     * current folders. Otherwise the range starts at the cursor position with the requested size,
     * e.g. position 40 and size 20 load MaterialRange(40, 20).
     */
    override fun requestActual(req: Pair<Int, MaterialCursor>): Observable<Pair<MaterialCursor, Pair<List<IFolderItem>, Unit>>> {
        val (size, cursor) = req

        if (!cursor.hasNext) {
            refreshGroupItems()

            return Observable.just(MaterialCursor(
                cursor.position,
                cursor.hasNext
            ) to (lock.withLock { folders.values.toList() } to Unit))
        }

        val positionIndex = cursor.position
        val startIndex = positionIndex

        val pageSize =
            size

        return broadcastSource.loadItems(MaterialRange(startIndex, pageSize))
            .toObservable()
            .map { materialList ->
                onMaterialsLoaded(cursor, materialList)
            }
    }

    /**
     * The observer is told the batch size with true before placement and with false after the
     * snapshot is built. The new cursor advances by the count actually loaded, e.g. 40 plus 15
     * items gives 55, and hasNext comes from the source.
     */
    private fun onMaterialsLoaded(
        cursor: MaterialCursor,
        materialList: List<IMaterialItem>
    ): Pair<MaterialCursor, Pair<List<IFolderItem>, Unit>> {
        getObserver()?.onItemSelected(materialList.size, true)
        // Keys new groups by folder, category, strategy class and group key, so each group touched
        // in this batch is sorted once rather than after every item.
        val addedItems = mutableMapOf<
            Quadruple<FolderKey, CategoryKey, Class<out MaterialSortStrategy>, GroupKey>,
            GroupItemInternal>()

        for (materialItem in materialList) {
            // The lock is taken per item, so other lock holders can run between items of one
            // batch.
            lock.withLock {
                onMaterialItem(materialItem)
                materialItem.addToFolder(
                    folderStrategy,
                    folders,
                    categoryStrategy,
                    categoryEntries,
                    groupStrategyProvider,
                    addedItems
                )
            }
        }

        lock.withLock {
            addedItems.forEach { (quad, groupItem) ->
                val groupKey = quad.fourth
                val clazz = quad.third

                // A strategy that returns no comparator leaves that group in insertion order.
                groupStrategyProvider.getStrategy(clazz)
                    .createComparator(groupKey)?.let {
                        groupItem.internalItems.sortWith(it)
                    }
            }
        }

        // Runs after sorting so the published lists show the sorted order.
        refreshGroupItems()

        getObserver()?.onItemSelected(materialList.size, false)
        return MaterialCursor(
            cursor.position + materialList.size,
            broadcastSource.hasNext()
        ) to (lock.withLock { folders.values.toList() } to Unit)
    }

    // Copies the internal item lists into the published item snapshots
    private fun refreshGroupItems() {
        // Only categories listed in categoryEntries are refreshed, and within each one only the
        // groups of its current strategy class. Groups built under other classes keep their older
        // snapshots.
        lock.withLock {
            folders.forEach { (_, folderItemInternal) ->
                categoryEntries.forEach { (categoryKey, categoryWrapper) ->
                    folderItemInternal.categoriesMap[categoryKey]
                        ?.let { categoryItemInternal: CategoryItemInternal ->
                            categoryItemInternal.items = categoryItemInternal.internalItems
                                .toList()
                            categoryItemInternal.strategyToGroupsMap[categoryWrapper.currentClazz]
                                ?.values?.forEach { groupItemInternal ->
                                    groupItemInternal.items =
                                            groupItemInternal.internalItems.toList()

                                }
                        }
                }
            }
        }
    }

    /**
     * 切换分组的挂号策略
     */
    override fun regroup(regroupParam: Map<CategoryKey, Class<out MaterialSortStrategy>>) {
        // Keys that are not categories of categoryStrategy are skipped. The current class is
        // always switched. Groups are built only when the class is new to the category's list, so
        // switching back to an earlier class reuses its existing groups.
        lock.withLock {
            val addedItems = mutableMapOf<
                    Quadruple<FolderKey, CategoryKey, Class<out MaterialSortStrategy>, GroupKey>,
                    GroupItemInternal>()

            val categories = categoryStrategy.categories.map { it.categoryType }

            regroupParam.forEach { (categoryKey, groupClazz) ->
                if (categories.contains(categoryKey)) {
                    categoryEntries[categoryKey]?.let {
                        it.currentClazz = groupClazz
                        if (!it.clazzList.contains(groupClazz)) {
                            it.clazzList += groupClazz

                            // Folder keys are rebuilt from each folder's name and id so the
                            // added-group entries match the keys used during placement.
                            folders.forEach { (_, folderItemInternal) ->
                                val folderKey = FolderKey(
                                    name = folderItemInternal.name,
                                    id = folderItemInternal.id
                                )
                                folderItemInternal.categoriesMap[categoryKey]?.let {
                                    it.regroup(
                                        categoryKey,
                                        groupClazz,
                                        groupStrategyProvider,
                                        addedItems,
                                        folderKey
                                    ) { folderKey, categoryKey, groupStrategyClazz, groupKey ->
                                        Quadruple(
                                            folderKey,
                                            categoryKey,
                                            groupStrategyClazz,
                                            groupKey
                                        )
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Sorts only the groups created by this call, using the comparator of the class
            // requested for their category.
            addedItems.forEach { (quad, groupItem) ->
                val categoryKey = quad.second
                val groupKey = quad.fourth

                regroupParam[categoryKey]?.let { groupClazz ->
                    groupStrategyProvider.getStrategy(groupClazz)
                        .createComparator(groupKey)?.let {
                            groupItem.internalItems.sortWith(it)
                        }
                }

            }
        }
    }
}
