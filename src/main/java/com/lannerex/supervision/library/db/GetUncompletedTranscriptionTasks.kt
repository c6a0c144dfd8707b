/*
 * Loads all transcription records ordered by transcriptionId, keeps those with a transcriptionId
 * but an empty srcStr, and logs and returns them; any exception returns an empty list.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_
import timber.log.Timber

/**
 * 查询未完成的转写任务
 * 未完成的转写任务的判断条件是：
 * 1. transcriptionId 不为空
 * 2. srcStr为空
 */
internal suspend fun getUncompletedTranscriptionTasks() = try {
    val allBeans = with(AudioTranscriptionDbHelper) {
        getBoxFor().query()
            .order(AudioTranscriptionBean_.transcriptionId)
            .build()
            .find()
    }
    // Filtering happens in memory after every record is loaded, not in the query.
    val uncompletedTasks = allBeans.filter { bean ->
        !bean.transcriptionId.isNullOrEmpty() &&
                bean.srcStr.isNullOrEmpty()
    }

    Timber.d("查询到未完成的转写任务数量: ${uncompletedTasks.size}，$uncompletedTasks")
    uncompletedTasks.forEach { bean ->
        Timber.d("未完成任务: taskId=${bean.transcriptionId}, path=${bean.path}")
    }

    uncompletedTasks
} catch (e: Exception) {
    Timber.d(e, "查询未完成转写任务失败")
    // A failed query looks the same as having no pending tasks.
    emptyList<AudioTranscriptionBean>()
}
