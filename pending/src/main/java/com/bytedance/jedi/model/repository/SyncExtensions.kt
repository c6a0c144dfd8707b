/*
 * Builds SyncOperation values that keep item caches and list caches in step with fetchers and with
 * other caches. Each low-level helper wraps its receiver and its target in data sources,
 * configures a BatchMerge, KeyMerge or PredicatedMerge through a builder block, and hands all
 * three to the abstract sync2. The higher-level helpers fill in predicate, mapKey and merge
 * lambdas for changed, removed, added or appended values. They use predicated merging when no key
 * mapping is given and key merging otherwise.
 */
package com.bytedance.jedi.model.repository

import com.bytedance.jedi.model.cache.ItemCache
import com.bytedance.jedi.model.cache.ListCache
import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.datasource.fetcherDataSource
import com.bytedance.jedi.model.datasource.itemDataSource
import com.bytedance.jedi.model.datasource.keyFetcherDataSource
import com.bytedance.jedi.model.datasource.listDataSource
import com.bytedance.jedi.model.fetcher.Fetcher
import com.bytedance.jedi.model.fetcher.KeyFetcher
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.merge.MergeStrategy.BatchMerge
import com.bytedance.jedi.model.merge.MergeStrategy.KeyMerge
import com.bytedance.jedi.model.merge.MergeStrategy.PredicatedMerge
import com.bytedance.jedi.model.sync.SyncOperation

abstract class SyncExtensions {
    /**
     * Only runs when the incoming value is non-null and the target list is non-empty. Every
     * element is then tested, and only elements accepted by needUpdate are replaced. The default
     * update returns the incoming value, and falls back to the element when the cast yields null.
     */
    protected fun <V, V1> ItemCache<*, V>.syncChangedItemTo(
            to: ListCache<*, V1>,
            update: (V1, V) -> V1 = { v1, v2 -> (v2 as? V1) ?: v1 },
            needUpdate: (V1, V) -> Boolean): SyncOperation {
        return predicatedSyncTo(to) {
            predicate { value, curV -> value != null && curV.isNotEmpty() }
            merge { value, curV ->
                curV.map { v1 ->
                    if (needUpdate(v1, value)) update(v1, value) else v1
                }
            }
        }
    }

    /**
     * The fetch key is mapped through where, whose default is an unchecked cast. update runs only
     * when both the fetched value and the cached value are non-null. Otherwise the cached value is
     * kept as is, so an absent entry is never created here.
     */
    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.syncChangedItemTo(
            to: ItemCache<K1, V1>,
            where: (K) -> K1 = { it as K1 },
            update: (V1, V) -> V1): SyncOperation {
        return keySyncTo(to) {
            mapKey { k, _ -> where(k) }
            merge { k, value, lastV ->
                if (value != null && lastV != null) {
                    update(lastV, value)
                } else {
                    lastV
                }
            }
        }
    }

    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.syncChangedItemTo(
            to: ListCache<K1, V1>,
            where: ((K) -> K1)? = null,
            update: (V1, V) -> V1 = { v1, v2 -> (v2 as? V1) ?: v1 },
            needUpdate: (V1, V) -> Boolean): SyncOperation {
        // Without where, each fetched value is compared against every element of every list in the
        // target. With where, only the list stored under where(k) is touched, and a missing list
        // stays null.
        return if (where == null) {
            predicatedSyncTo(to) {
                predicate { value, curV -> value != null && curV.isNotEmpty() }
                merge { value, curV ->
                    curV.map { v1 ->
                        if (needUpdate(v1, value)) update(v1, value) else v1
                    }
                }
            }
        } else {
            keySyncTo(to) {
                mapKey { k, _ -> where(k) }
                merge { k, value, lastV ->
                    lastV?.map { it1 ->
                        if (value != null && needUpdate(it1, value)) update(it1, value) else it1
                    }
                }
            }
        }
    }

    /**
     * Elements for which needRemove returns true are dropped; by default that means elements equal
     * to the fetched value. For example, [a, b, a] with value a becomes [b]. In the keyed branch,
     * a null fetched value leaves the list unchanged.
     */
    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.syncRemovedItemTo(
            to: ListCache<K1, V1>,
            where: ((K) -> K1)? = null,
            needRemove: (V1, V) -> Boolean = { v1, v2 -> v1 == v2 }
    ): SyncOperation {
        return if (where == null) {
            predicatedSyncTo(to) {
                predicate { value, curV -> value != null && curV.isNotEmpty() }
                merge { value, curV ->
                    curV.filter { !needRemove(it, value) }
                }
            }
        } else {
            keySyncTo(to) {
                mapKey { k, _ -> where(k) }
                merge { k, value, lastV ->
                    lastV?.filter { value == null || !needRemove(it, value) }
                }
            }
        }
    }

    /**
     * Every helper in this class funnels into sync2, so the subclass alone decides how a source, a
     * target and a strategy become a SyncOperation.
     */
    abstract fun <K, V, K1, V1> sync2(source: DataSource2<K, V>,
                                      target: DataSource2<K1, V1>,
                                      strategy: MergeStrategy<K, V, K1, V1>): SyncOperation

    /**
     * With the default empty block, the BatchMerge keeps whatever defaults it has. Each list in
     * the source is treated as one batch.
     */
    protected fun <K, V, K1, V1> ListCache<K, V>.batchSyncTo(
            to: ItemCache<K1, V1>,
            block: BatchMerge<K, List<V>, K1, V1>.() -> Unit = {}): SyncOperation {
        return sync2(listDataSource(this),
                itemDataSource(to),
                BatchMerge<K, List<V>, K1, V1>().apply(block))
    }

    protected fun <K, V, K1, V1> Fetcher<K, List<V>, *, *>.batchSyncTo(
            to: ItemCache<K1, V1>,
            block: BatchMerge<K, List<V>, K1, V1>.() -> Unit): SyncOperation {
        return sync2(fetcherDataSource(this),
                itemDataSource(to),
                BatchMerge<K, List<V>, K1, V1>().apply(block))
    }

    protected fun <K, V, K1, V1> ItemCache<K, V>.keySyncTo(
            to: ItemCache<K1, V1>,
            block: KeyMerge<K, V, K1, V1>.() -> Unit = {}): SyncOperation {
        return sync2(itemDataSource(this),
                itemDataSource(to),
                KeyMerge<K, V, K1, V1>().apply(block))
    }

    protected fun <K, V, K1, V1> KeyFetcher<K, V, *>.keySyncTo(
            to: ItemCache<K1, V1>,
            block: KeyMerge<K, V, K1, V1>.() -> Unit = {}): SyncOperation {
        return sync2(keyFetcherDataSource(this),
                itemDataSource(to),
                KeyMerge<K, V, K1, V1>().apply(block))
    }

    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.keySyncTo(
            to: ItemCache<K1, V1>,
            block: KeyMerge<K, V, K1, V1>.() -> Unit = {}): SyncOperation {
        return sync2(fetcherDataSource(this),
                itemDataSource(to),
                KeyMerge<K, V, K1, V1>().apply(block))
    }

    /**
     * The merge's target value type is List<V1>, because each key of the list cache maps to a
     * whole list.
     */
    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.keySyncTo(
            to: ListCache<K1, V1>,
            block: KeyMerge<K, V, K1, List<V1>>.() -> Unit): SyncOperation {
        return sync2(fetcherDataSource(this),
                listDataSource(to),
                KeyMerge<K, V, K1, List<V1>>().apply(block))
    }

    /**
     * Predicated merges apply to target entries chosen by a predicate rather than by a mapped key.
     */
    protected fun <K, V, K1, V1> ItemCache<K, V>.predicatedSyncTo(
            to: ItemCache<K1, V1>,
            block: PredicatedMerge<K, V, K1, V1>.() -> Unit = {}): SyncOperation {
        return sync2(itemDataSource(this),
                itemDataSource(to),
                PredicatedMerge<K, V, K1, V1>().apply(block))
    }

    protected fun <K, V, K1, V1> ItemCache<K, V>.predicatedSyncTo(
            to: ListCache<K1, V1>,
            block: PredicatedMerge<K, V, K1, List<V1>>.() -> Unit = {}): SyncOperation {
        return sync2(itemDataSource(this),
                listDataSource(to),
                PredicatedMerge<K, V, K1, List<V1>>().apply(block))
    }

    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.predicatedSyncTo(
            to: ListCache<K1, V1>,
            block: PredicatedMerge<K, V, K1, List<V1>>.() -> Unit): SyncOperation {
        return sync2(fetcherDataSource(this),
                listDataSource(to),
                PredicatedMerge<K, V, K1, List<V1>>().apply(block))
    }

    /**
     * The mapped value is always appended to the end of the list. In the keyed branch an absent
     * list is treated as empty, so lastV null with value x gives [map(x)]. A null value leaves
     * lastV untouched.
     */
    protected fun <K, V, K1, V1> Fetcher<K, V, *, *>.syncAddedItemTo(
            to: ListCache<K1, V1>,
            where: ((K) -> K1)? = null,
            map: (V) -> V1): SyncOperation {
        return if (where == null) {
            predicatedSyncTo(to) {
                predicate { value, _ -> value != null }
                merge { value, curV ->
                    curV + map(value)
                }
            }
        } else {
            keySyncTo(to) {
                mapKey { k, _ -> where(k) }
                merge { _, value, lastV -> if (value != null) (lastV.orEmpty() + map(value)) else lastV }
            }
        }
    }

    /**
     * K and K1 are reified so the default where can compare their classes at runtime. The lambdas
     * are noinline because they are captured by the merge block.
     */
    protected inline fun <reified K, V, reified K1, V1> Fetcher<K, List<V>, *, *>.syncAppendedListTo(
            to: ListCache<K1, V1>,
            // Same key type passes the key through; a Unit target key maps every key to Unit.
            noinline where: (K) -> K1 = {
                if (K::class.java == K1::class.java) {
                    it as K1
                } else if (K1::class.java == Unit::class.java) {
                    Unit as K1
                } else {
                    // This is reached when the key types differ and the target key is not Unit, so
                    // a custom where must be passed in that case.
                    throw RuntimeException()
                }
            },
            noinline map: (List<V>) -> List<V1> = { it as List<V1> },
            noinline needRefresh: (K) -> Boolean = { false }
    ): SyncOperation {
        return keySyncTo(to) {
            mapKey { k, _ -> where(k) }
            // When needRefresh(k) is true, the list is replaced by the mapped fetched list, and a
            // null fetch stores null. Otherwise the mapped list is appended: lastV [a, b] with
            // value [c] gives [a, b, c], and a null fetch appends nothing.
            merge { k, value, lastV ->
                if (needRefresh(k)) {
                    value?.let(map)
                } else {
                    lastV.orEmpty() + map(value.orEmpty())
                }
            }
        }
    }

    /**
     * Each element of a source list is turned into a key and value pair by map. The batch merge
     * then writes those pairs into the item cache, so one list yields many item entries.
     */
    protected fun <V, K1, V1> ListCache<*, V>.syncChangedListTo(
            to: ItemCache<K1, V1>,
            map: (V) -> Pair<K1, V1>): SyncOperation {
        return batchSyncTo(to) {
            transform {
                it.map { map(it) }
            }
        }
    }

    /**
     * Same conversion as the list-cache version, but driven by each fetched list rather than a
     * cached one.
     */
    protected fun <V, K1, V1> Fetcher<*, List<V>, *, *>.syncChangedListTo(
            to: ItemCache<K1, V1>,
            map: (V) -> Pair<K1, V1>): SyncOperation {
        return batchSyncTo(to) {
            transform {
                it.map { map(it) }
            }
        }
    }
}
