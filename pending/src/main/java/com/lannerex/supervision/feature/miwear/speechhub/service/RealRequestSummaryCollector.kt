/*
 * Handles each result emitted by the summary request flow. A success carrying a task id is
 * persisted to the database on the IO dispatcher, then recorded in the manager's context and
 * audio-id maps and in the summary store. Only after that registration is polling started for the
 * task. A loading result is only logged, and an error is passed to the manager's error handler. If
 * a value has none of the three flags set, it is ignored.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.feature.miwear.speechhub.data.model.SummeryResultData
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

private class RealRequestSummaryCollector(
    private val manager: AudioSummaryManager,
    private val fileId: String,
    private val transcriptId: String,
    private val template: String,
    private val content: String,
    private val mediaBean: MediaBean,
    private val lang: String,
    private val extra: String,
    private val forceSummary: Boolean
) : FlowCollector<DataResult<SummeryResultData>> {
    override suspend fun emit(value: DataResult<SummeryResultData>) {
        if (value.isSuccess()) {
            Timber.i("总结请求成功: ${value.data}")
            // A success whose data or taskId is null stops here and returns without registering or
            // polling anything.
            value.data?.let { data ->
                data.taskId?.let { taskId ->
                    withContext(Dispatchers.IO) {
                        // Runs on the IO dispatcher so the database write stays off the collecting
                        // coroutine's dispatcher.
                        manager.persistSummaryTask(mediaBean, taskId)
                    }
                    val context = AudioSummaryManager.SummaryContext(
                        fileId,
                        taskId,
                        content,
                        transcriptId,
                        mediaBean,
                        template,
                        lang,
                        extra,
                        forceSummary
                    )
                    // Both maps are keyed by taskId, so a repeated taskId overwrites the earlier
                    // entries.
                    manager.summaryContexts[taskId] = context
                    manager.taskAudioIds[taskId] = fileId
                    manager.summaryStore.save(fileId, transcriptId, taskId, template)
                    manager.pollSummary(taskId)
                }
            }
            // Returns early so a successful value is never also treated as loading or error.
            return
        }
        if (value.isLoading()) {
            Timber.i("总结请求加载中")
            return
        }
        if (value.isError()) {
            Timber.e("总结请求失败: code=${value.code}, message=${value.message}")
            // No task exists yet, so an empty taskId is passed, and a null error code falls back
            // to 10001.
            manager.handleSummaryError(
                key = fileId,
                transcriptId = transcriptId,
                taskId = "",
                code = value.code ?: 10001,
                template = template
            )
        }
    }
}
