/*
 * Looks up the MediaBean tied to a transcription task and returns null on any exception. The id,
 * path and user id must all match, and the result is logged either way.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import timber.log.Timber

suspend fun getMediaBeanByTranscriptionTask(task: AudioTranscriptionBean): MediaBean? {
    return try {
        val mediaBox = DbHelper.boxStore.boxFor(MediaBean::class.java)
        // findUnique returns null when nothing matches. ObjectBox throws when several records
        // match, and the catch below turns that into null.
        val mediaBean = mediaBox.query()
            .equal(MediaBean_.id, task.id.toLong()) // 使用id关联
            .and()
            .equalTo(MediaBean_.path, task.path)
            .and()
            .equalTo(MediaBean_.useId, task.userId)
            .build()
            .findUnique()

        if (mediaBean != null) {
            Timber.d("找到对应的MediaBean: id=${mediaBean.id}, path=${mediaBean.path}")
        } else {
            Timber.d("未找到对应的MediaBean: id=${task.id}, path=${task.path}")
        }

        mediaBean
    } catch (e: Exception) {
        Timber.d(e, "获取MediaBean失败: id=${task.id}, path=${task.path}")
        null
    }
}
