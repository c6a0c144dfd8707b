package com.bytedance.jedi.model.repository

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.sync.SyncOperation
import com.bytedance.jedi.model.sync.SynckerImpl

/**
 * Each sync call builds a new SynckerImpl, so the caller owns every returned operation. The
 * default merge keeps the current value when the incoming one is null or is not a V1.
 */
interface IRepository {

    /**
     * The returned sync operation should be released properly.
     *
     * The from and to data sources may use different key types.
     *
     * By default, the incoming value is taken when it is present, otherwise the existing value is
     * kept. Use the [mergeStrategy] parameter to customize the behavior when a conflict occurs.
     */
    fun <K, V, K1, V1> sync(
        from: DataSource2<K, V>, to: DataSource2<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1> = MergeStrategy.create { _, value, current -> value as? V1 ?: current }
    ): SyncOperation = SynckerImpl(from, to, mergeStrategy).sync()
}
