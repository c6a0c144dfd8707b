/*
 * Clears isFirstShow on every record that matches the bean's id, path and userId, under the per-id
 * mutex from lockFor and inside one box store transaction; failures are logged and swallowed.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_
import io.objectbox.kotlin.equal
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 更新是否第一次显示
 *
 * @param bean 要更新的实体
 */
private suspend fun updateIsFirstShow(bean: AudioTranscriptionBean) = try {
    with(AudioTranscriptionDbHelper) {
        // The per-id lock serializes this update with other holders of the same lock.
        val mutex = lockFor(bean.id)

        mutex.withLock {
            boxStore.runInTx {
                val box = getBoxFor()
                // All three fields must match, so a stale path or userId updates nothing.
                val queryBuilder = box.query()
            .equal(AudioTranscriptionBean_.id, bean.id)
                .and()
        .equalTo(AudioTranscriptionBean_.path, bean.path)
                .and()
        .equalTo(AudioTranscriptionBean_.userId, bean.userId)
            .build()
            val entities = queryBuilder.find()
            // 批量更新
            entities.forEach {
                it.isFirstShow = false
                box.put(it)
                Timber.d("RedDot updated for: $it")
            }
            }
            }

    }
} catch (e: Exception) {
    Timber.d(e,"updateIsFirstShow Failed to update path: $bean")
}
