/*
 * Handles the results of the request that starts a summary job. On success, it stores the returned
 * task ID against the current recording and starts polling with it. An error is reported with its
 * code, and loading results are only logged.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.SummeryResultData
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 请求摘要结果的收集器
 *
 * 实现了 FlowCollector 接口，用来监听网络请求摘要任务结果的状态变化：
 * 包括请求加载中、请求成功以及请求失败时的错误上报。
 *
 * @param template 摘要模版内容。
 * @param token Token。
 * @param recordId 录音文件的 Record ID。
 */
internal class RequestSummaryCollector(
    private val viewModel: RecordTranscriptionViewModel,
    private val template: String,
    private val token: String,
    private val recordId: String
) : FlowCollector<DataResult<SummeryResultData>> {

    override suspend fun emit(value: DataResult<SummeryResultData>) {
        if (value.isSuccess()) {
            Timber.d("requestSummary-----success ${value.data}")
            value.data?.let { data ->
                val taskId = data.taskId ?: return@let
                // If there is no current item, the task ID is not saved, but polling still starts
                // below.
                viewModel.mState.value.currentItem?.let {
                    SS2RecordTranscriptionDbHelper
                        .updateSummaryTaskId(it.fileDnPath, taskId)
                }
                
                // 获取到 Task ID 后，启动轮询查询摘要结果
                RecordTranscriptionViewModel.startSummaryPolling(viewModel, token, taskId, recordId, template)
            }
        } else if (value.isLoading()) {
            Timber.d("requestSummary-----isLoading")
        } else if (value.isError()) {
            Timber.d("requestSummary-----failed=${value.code}, ${value.message}")
            // A null code falls back to 10001. This separates request failures from polling
            // failures, which use 10002.
            RecordTranscriptionViewModel.reportSummaryError(
                viewModel,
                value.code ?: 10001,
                template
            )
        }
    }
}
