/*
 * Loads all transcription records ordered by transcriptionStatus, keeps those whose status reads
 * "UPLOADING", and logs and returns them; on any exception it logs and returns an empty list.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_
import timber.log.Timber

/**
 * 查询未完成的转写任务
 * 未完成的转写任务的判断条件是：
 * 1. UPLOADING (上传中)
 */
private suspend fun getUncompletedTranscriptionTasksWithStatus() = try {
    val allBeans = with(AudioTranscriptionDbHelper) {
        getBoxFor().query()
            .order(AudioTranscriptionBean_.transcriptionStatus)
            .build()
            .find()
    }
    // The match uses the status's string form, so a record is kept only when its toString is
    // exactly "UPLOADING".
    val uncompletedTasks = allBeans.filter { bean ->
        bean.transcriptionStatus.toString() == "UPLOADING"
    }

    Timber.d("查询到上传中的任务数量: ${uncompletedTasks.size}，$uncompletedTasks")
    uncompletedTasks.forEach { bean ->
        Timber.d("未完成任务: taskId=${bean.transcriptionId}, path=${bean.path}")
    }

    uncompletedTasks
} catch (e: Exception) {
    Timber.d(e, "查询未完成转写任务失败")
    emptyList<AudioTranscriptionBean>()
}
