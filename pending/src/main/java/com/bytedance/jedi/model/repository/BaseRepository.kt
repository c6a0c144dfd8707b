package com.bytedance.jedi.model.repository

import androidx.annotation.RestrictTo
import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.sync.SyncManager
import com.bytedance.jedi.model.sync.SyncOperation

/**
 * Being a SyncOperation itself lets owners release one repository instead of each operation it
 * created.
 */
abstract class BaseRepository: SyncExtensions(), IRepository, SyncOperation {

    private val syncManager = SyncManager()

    /**
     * Restricted to subclasses. Every created sync operation is tracked and released together
     * with this repository.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    final override fun <K, V, K1, V1> sync(
        from: DataSource2<K, V>,
        to: DataSource2<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): SyncOperation {
        // Delegates to the default implementation declared in IRepository.
        val operation = super<IRepository>.sync(from, to, mergeStrategy)
        // Tracked before returning, so release() still reaches the operation if the caller drops
        // it.
        syncManager.add(operation)
        return operation
    }

    /**
     * Final so subclasses cannot skip releasing tracked operations.
     */
    final override fun release() {
        syncManager.release()
    }

}
