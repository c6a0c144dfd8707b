/*
 * Sorts paged material items into groups under one or more sort strategies and emits the groups of
 * a chosen strategy page by page. requestActual loads a range from the broadcast source, adds each
 * item to the groups of every strategy built so far, and sorts only the groups that got new items.
 * It then refreshes the visible items of the current strategy and emits those groups with an
 * advanced cursor. regroup switches the current strategy, building its groups once from the
 * materials already recorded; the shared maps are written under the lock.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.internal.main.GroupItemInternal
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal open class DefaultGroupItemIterator(
    private val broadcastSource: IterableDataSource<IMaterialItem>,
    private val groupStrategyProvider: StrategyFactory,
    private val initialGroupStrategyClazz: Class<out MaterialSortStrategy>,
    processorProvider: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
    startCursor: MaterialCursor = EMPTY_CURSOR
) : BaseGroupItemIterator<IGroupItem, Class<out MaterialSortStrategy>>(
    broadcastSource = broadcastSource,
    processorProvider = processorProvider,
    startCursor = startCursor
) {
    /**
     * Holds, for each strategy, every item passed to addToGroup under it; regroup reads the first
     * entry, in insertion order, as the materials loaded so far.
     */
    private val materialsByStrategy: MutableMap<Class<out MaterialSortStrategy>, MutableList<IMaterialItem>> =
        LinkedHashMap()
    /**
     * Seeded with the initial strategy: a strategy with a comparator keeps its groups in GroupKey
     * order, while one without keeps them in first-seen order.
     */
    private val groupsByStrategy: MutableMap<Class<out MaterialSortStrategy>, MutableMap<GroupKey, GroupItemInternal>> =
        LinkedHashMap<Class<out MaterialSortStrategy>, MutableMap<GroupKey, GroupItemInternal>>()
            .apply {
                put(
                    initialGroupStrategyClazz,
                    groupStrategyProvider.getStrategy(initialGroupStrategyClazz)
                        .comparator?.let { sortedMapOf<GroupKey, GroupItemInternal>(it) } ?: linkedMapOf()
                )
            }

    /**
     * Atomic because it is read inside the load callback while regroup may set it from another
     * thread.
     */
    private val currentStrategyClazz =
        AtomicReference<Class<out MaterialSortStrategy>>(initialGroupStrategyClazz)
    private val lock = ReentrantLock()

    override fun regroup(regroupParam: Class<out MaterialSortStrategy>) {
        // Set before the check, so switching to an already built strategy only changes which
        // groups are refreshed and emitted later.
        currentStrategyClazz.set(regroupParam)
        if (groupsByStrategy.containsKey(regroupParam)) {
            return
        }
        lock.withLock {
            val materials = materialsByStrategy.values.firstOrNull() ?: emptyList()
            val groupStrategy = groupStrategyProvider.getStrategy(regroupParam)
            val groupsList: MutableMap<GroupKey, GroupItemInternal> =
                groupStrategy.comparator?.let { sortedMapOf<GroupKey, GroupItemInternal>(it) } ?: linkedMapOf()
            // Gathers the groups that received items here, keyed by strategy and group key, so
            // that only those groups are sorted afterwards.
            val newGroupAddedList = linkedMapOf<Pair<Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>()
            materials.forEach { material ->
                addToGroup(
                    material,
                    groupsList,
                    regroupParam,
                    newGroupAddedList
                )
            }
            for ((key, groupInternal) in newGroupAddedList) {
                // 来源于本次仅需要给新的group排序即可
                val comparator = groupStrategy.createComparator(key.second) ?: continue
                groupInternal.internalItems.sortWith(comparator)
            }
            // Publishes a copy of each group's working list as its visible items.
            groupsList.values.forEach { it.items = it.internalItems.toList() }
            groupsByStrategy[regroupParam] = groupsList
        }
    }

    override fun getPosition(): Int {
        return cursorReference.get().position
    }

    override fun hasNext(): Boolean {
        return broadcastSource.hasNext()
    }

    override fun isSameCursor(
        cursor1: MaterialCursor,
        cursor2: MaterialCursor
    ): Boolean {
        return cursor1 == cursor2
    }

    override fun requestActual(
        req: Pair<Int, MaterialCursor>
    ): Observable<Pair<MaterialCursor, Pair<List<IGroupItem>, Unit>>> {
        // nothing more to load: emit the groups built so far
        if (!req.second.hasNext) {
            // With no more to load, nothing is requested: the same cursor comes back with the
            // current strategy's groups, or an empty list if none are built.
            val emptyList = MaterialCursor(req.second.position, req.second.hasNext) to (groupsByStrategy[currentStrategyClazz.get()]?.values?.toList().orEmpty() to Unit)
            return Observable.just(emptyList)
        }
        // Captured before loading, so the emitted groups belong to this strategy even if regroup
        // changes the current one during the load.
        val beforeStrategyClazz = currentStrategyClazz.get()
        return broadcastSource
            .loadItems(MaterialRange(req.second.position, req.first))
            .toObservable()
            .map { loaded ->
                getObserver()?.onItemSelected(loaded.size, true)
                // Collects, across all strategies, the groups touched by this page, so the sort
                // below covers only them.
                val tempAddedToGroupInfos = linkedMapOf<Pair<Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>()
                loaded.forEach { material ->
                    // make sure we read-write in the lock
                    lock.withLock {
                        // Each item goes into every built strategy, so a later switch to any of
                        // them needs no rebuild.
                        groupsByStrategy.forEach { (clazz, groupInternals) ->
                            addToGroup(material, groupInternals, clazz, tempAddedToGroupInfos)
                        }
                    }
                }
                // Sorting happens outside the lock; a group whose strategy gives no comparator for
                // its key keeps its insertion order.
                for ((key, groupInternal) in tempAddedToGroupInfos) {
                    groupStrategyProvider.getStrategy(key.first)
                        .createComparator(key.second)?.run { groupInternal.internalItems.sortWith(this) }
                }
                refreshCurrentItems()
                // The observer is called with the page size twice: before grouping with true and
                // after refreshing with false.
                getObserver()?.onItemSelected(loaded.size, false)
                // Next position is the old one plus the page size, e.g. 40 + 20 = 60; hasNext is
                // read from the source after the load.
                return@map MaterialCursor(
                    req.second.position + loaded.size,
                    broadcastSource.hasNext()
                ).run {
                    val groups = (groupsByStrategy[beforeStrategyClazz]?.values?.toList() ?: emptyList()) to Unit

                    this to groups }
            }
    }

    /**
     * Only the current strategy's groups get a new snapshot; the others keep their earlier items
     * until they are current during a later load.
     */
    private fun refreshCurrentItems() {
        val currentClazz = currentStrategyClazz.get()
        groupsByStrategy[currentClazz]?.values?.forEach {
            it.items = it.internalItems.toList()
        }
    }

    private fun addToGroup(
        item: IMaterialItem,
        desMap: MutableMap<GroupKey, GroupItemInternal>,
        strategyClazz: Class<out MaterialSortStrategy>,
        addedResults: MutableMap<Pair<Class<out MaterialSortStrategy>, GroupKey>, GroupItemInternal>
    ) {
        // Records the item under this strategy before placing it, which is what regroup later
        // reads back.
        val strategy = groupStrategyProvider.getStrategy(strategyClazz).also {
            materialsByStrategy.getOrPut(strategyClazz) {
                mutableListOf()
            }.add(item)
        }
        item.addToGroup(strategy, { groupKey ->
            desMap.getOrPut(groupKey) {
                // Groups are created on first use from the key's name and id.
                GroupItemInternal(groupKey.name, groupKey.id)
            }
        }, strategyClazz, null, null, addedResults) { _, _, groupStrategyClazzAnother, groupKey ->
            Pair(groupStrategyClazzAnother, groupKey)
        }
    }

}
