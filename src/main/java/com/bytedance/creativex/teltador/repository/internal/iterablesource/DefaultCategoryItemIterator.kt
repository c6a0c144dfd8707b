/*
 * Pages material items from a shared iterable source into a fixed set of category items, putting
 * each material into groups and sorting those groups. requestActual loads a range at the cursor
 * position, adds each material to its categories under the lock, and sorts the groups that
 * changed. It then publishes snapshots through refreshItems and returns the advanced cursor with
 * every category. regroup switches a category's current grouping strategy, and builds and sorts
 * groups only the first time that strategy class is applied to that category. Both paths share
 * categoryItems, categoryStates and the lock.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.GroupStrategy
import com.bytedance.creativex.teltador.repository.api.GroupStrategyClazzWrapper
import com.bytedance.creativex.teltador.repository.api.ICategoryItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.main.CategoryItemInternal
import com.bytedance.creativex.teltador.repository.internal.main.GroupItemInternal
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal open class DefaultCategoryItemIterator constructor(
    private val broadcastSource: IterableDataSource<IMaterialItem>,
    private val groupStrategyProvider: StrategyFactory,
    private val categoryStrategy: GroupStrategy,
    processorProvider: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
    startCursor: MaterialCursor = EMPTY_CURSOR,
) : BaseGroupItemIterator<ICategoryItem, Map<CategoryKey, Class<out MaterialSortStrategy>>>(
    broadcastSource,
    processorProvider,
    startCursor,
) {

    /**
     * Keyed by category type and built once from categoryStrategy.categories. If two categories
     * share a type, associateBy keeps the last one. The map itself never changes, but the category
     * items inside it are mutated.
     */
    private val categoryItems = categoryStrategy.categories.associateBy(
        { it.categoryType },
        { CategoryItemInternal(name = it.name, category = it.categoryType) }
    )

    /**
     * For each category, holds the current grouping strategy class and the classes already
     * applied. Each category starts with the class from clazzMapper as both the current class and
     * the only entry in the list.
     */
    private val categoryStates =
        ConcurrentHashMap<CategoryKey, GroupStrategyClazzWrapper>().apply {
            categoryStrategy.categories
                .map { it.categoryType }
                .forEach {
                    val clazz = categoryStrategy.clazzMapper(it)
                    put(it, GroupStrategyClazzWrapper(clazz, mutableListOf(clazz)))
                }
        }

    /**
     * Serialises changes to category and group item lists between loading, regroup and
     * refreshItems.
     */
    private val lock = ReentrantLock()

    override fun getPosition(): Int =
        cursorReference.get().position

    /**
     * Answers from the source alone, whatever position the base cursor holds.
     */
    override fun hasNext(): Boolean {
        return broadcastSource.hasNext()
    }

    override fun isSameCursor(a: MaterialCursor, b: MaterialCursor): Boolean {
        return a == b
    }

    /**
     * req.first is the page size and req.second the cursor to load from. For example, a cursor at
     * 20 with count 10 whose load returns 4 items yields a new cursor at 24, with hasNext taken
     * from the source.
     */
    override fun requestActual(req: Pair<Int, MaterialCursor>): Observable<Pair<MaterialCursor, Pair<List<ICategoryItem>, Unit>>> {
        val count = req.first
        val cursor = req.second
        return if (cursor.hasNext) {
            broadcastSource.loadItems(MaterialRange(cursor.position, count))
                .toObservable()
                .map { materialList ->
                    getObserver()?.onItemSelected(materialList.size, true)
                    // Collects the groups this batch touched, keyed by category, strategy class
                    // and group key. Each changed group is then sorted once, after all materials
                    // are added, instead of once per insert.
                    val groupedMaterials = linkedMapOf<Triple<CategoryKey, Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>()
                    materialList.forEach { material ->
                        lock.withLock {
                            material.addToCategory(
                                categoryStrategy,
                                { categoryItems[it] },
                                categoryStates,
                                groupStrategyProvider,
                                null,
                                changedGroups = groupedMaterials,
                                mapKeyProvider = { _, categoryKey, groupStrategyClazz, groupKey ->
                                    Triple(
                                        categoryKey,
                                        groupStrategyClazz,
                                        groupKey
                                    )
                                },
                            )
                        }
                    }
                    // A null comparator leaves that group in insertion order.
                    lock.withLock {
                        groupedMaterials.forEach { (key, group) ->
                            val groupStrategyClazz = key.second
                            val groupKey = key.third
                            groupStrategyProvider.getStrategy(groupStrategyClazz)
                                .createComparator(groupKey)
                                ?.let {
                                    group.internalItems.sortWith(it)
                                }
                        }
                    }
                    // Copies the internal lists into the visible items before the observer is told
                    // the batch is finished.
                    refreshItems()
                    getObserver()?.onItemSelected(materialList.size, false)
                    MaterialCursor(
                        cursor.position + materialList.size,
                        broadcastSource.hasNext()
                    ) to
                            (categoryItems.values.toList() to Unit)
                }
        } else {
            // Nothing is loaded once the cursor has no more items, but the snapshots are still
            // refreshed and the same cursor is returned.
            refreshItems()
            Observable.just(
                MaterialCursor(
                    cursor.position,
                    cursor.hasNext
                ) to (categoryItems.values.toList() to Unit)
            )
        }
    }

    override fun regroup(regroupParam: Map<CategoryKey, Class<out MaterialSortStrategy>>) {
        lock.withLock {
            val groupedMaterials = linkedMapOf<Triple<CategoryKey, Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>()
            val validCategoryKeys = categoryStrategy.categories.map { it.categoryType }
            regroupParam.forEach { (key, groupStrategy) ->
                if (key !in validCategoryKeys)
                    return@forEach
                categoryStates[key]?.let {
                    // The current class is updated even when it was seen before, so switching back
                    // to an earlier strategy reuses its existing groups without rebuilding them.
                    it.currentClazz = groupStrategy
                    if (!it.clazzList.contains(groupStrategy)) {
                        it.clazzList.add(groupStrategy)
                        // Every category item is asked to build groups for this key and strategy,
                        // and new groups are recorded in groupedMaterials.
                        categoryItems.values.forEach { category ->
                            category.regroup(
                                key,
                                groupStrategy,
                                groupStrategyProvider,
                                changedGroups = groupedMaterials,
                                null,
                                mapKeyGenerator = { _, categoryKey, groupStrategyClazz, groupKey -> Triple(categoryKey, groupStrategyClazz, groupKey) },
                            )
                        }
                    }
                }
            }
            groupedMaterials.forEach { (key, group) ->
                val categoryKey = key.first
                val groupKey = key.third
                // The comparator comes from the class requested in regroupParam for that category.
                // A category with no entry there is skipped.
                val strategyClazz = regroupParam[categoryKey] ?: return@forEach
                groupStrategyProvider.getStrategy(strategyClazz).createComparator(groupKey)?.let {
                    group.internalItems.sortWith(it)
                }
            }
        }
    }

    /**
     * For each category, only the groups of its current strategy class get fresh copies. A state
     * whose category has no item is skipped.
     */
    private fun refreshItems() {
        lock.withLock {
            categoryStates.forEach { (categoryKey, clazz) ->
                val category = categoryItems[categoryKey] ?: return@forEach
                category.items = category.internalItems.toList()
                category.strategyToGroupsMap[clazz.currentClazz]?.values?.forEach {
                    it.items = it.internalItems.toList()
                }
            }
        }
    }
}
