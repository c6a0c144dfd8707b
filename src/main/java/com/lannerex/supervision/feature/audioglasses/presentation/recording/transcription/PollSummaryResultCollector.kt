/*
 * Handles one result of a summary poll. On success, the title and content go into the view model's
 * state, its LiveData and the database. On loading, it waits and asks the view model to poll again
 * with the attempt count raised by one. On error, it reports a code through the view model.
 * Repeated polling continues only through that attempt + 1 hand-off. It ends on success, on error,
 * or once a loading result arrives with attempt at 60 or above.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.ApiResponse
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 轮询摘要结果的收集器
 * 
 * 该类实现了 FlowCollector 接口，用于轮询获取摘要结果，
 * 处理获取摘要成功、失败或者重试的逻辑。
 *
 * @param viewModel RecordTranscriptionViewModel 实例，用于更新 UI 状态。
 * @param token Token。
 * @param taskId 摘要任务的 Task ID。
 * @param recordId 录音文件的 Record ID。
 * @param attempt 当前已经轮询重试的次数。
 * @param template 摘要模板。
 */
internal class PollSummaryResultCollector(
    private val viewModel: RecordTranscriptionViewModel,
    private val token: String,
    private val taskId: String,
    private val recordId: String,
    private val attempt: Int,
    private val template: String
) : FlowCollector<DataResult<ApiResponse>> {

    override suspend fun emit(value: DataResult<ApiResponse>) {
        if (value.isSuccess()) {
            // 摘要成功
            Timber.d("getSummaryResult-----success called data:${value.data == null}")
            value.data?.let {
                // A missing title becomes an empty string and surrounding whitespace is trimmed.
                // This keeps the nickname, file name and database title non-null.
                val summaryTitle = (it.title ?: "").trim()
                val summaryContent = it.content ?: ""
                
                // Clears the re-summary flag and error code first, so the value 0 is what the
                // database update below records as the error code.
                viewModel.isReSummary = false
                viewModel.summaryErrorCode = 0
                viewModel.summaryDraft.value = summaryTitle
                viewModel.summaryContent.value = summaryContent
                viewModel.mState.value.audioBean?.summaryContent = summaryContent
                
                // 更新加载状态
                RecordTranscriptionViewModel.setSummaryLoading(viewModel, false)
                // 告知主界面更新摘要状态
                viewModel.optionResult.postValue(
                    RecordOptionResult.SummaryOption(summaryContent, template, true)
                )
                
                // 更新文件标题
                viewModel.mState.value.currentItem =
                    viewModel.mState.value.currentItem?.copy(nickName = summaryTitle)
                // Runs only when a current item exists. In that case the copy just above has
                // already changed its nickname, and the rename and database write use the same
                // trimmed title.
                viewModel.mState.value.currentItem?.let { currentRecord ->
                    viewModel.updateFileName(summaryTitle)
                    Timber.d("getSummaryResult-----success content:${summaryContent.isNotEmpty()}")
                    SS2RecordTranscriptionDbHelper
                        .updateSummaryContent(
                            currentRecord.fileDnPath,
                            summaryContent,
                            summaryTitle,
                            template,
                            viewModel.summaryErrorCode
                        )
                }
            }
        } else if (value.isLoading()) {
            // 摘要加载中，继续轮询
            Timber.d("getSummaryResult-----isLoading, attempt=$attempt")
            
            // 最多轮询 60 次
            if (attempt >= 60) {
                // With a 3000 ms delay before each new poll, the limit allows about 60 × 3 s = 180
                // s of waiting before code 407 is reported.
                Timber.d("Max retry attempts reached")
                RecordTranscriptionViewModel.reportSummaryError(
                    viewModel,
                    407,
                    template
                )
                return
            }
            
            // 延迟后重新轮询
            delay(3000L)
            
            // Passing attempt + 1 is what lets the limit above end the chain. For example, a
            // loading result at attempt 59 asks for attempt 60, and a loading result there reports
            // 407 instead of polling again.
            RecordTranscriptionViewModel.pollSummaryResult(
                viewModel,
                token,
                taskId,
                recordId,
                attempt + 1,
                template
            )
        } else if (value.isError()) {
            // 摘要失败
            Timber.d("getSummaryResult-----failed=${value.message}")
            // A missing error code falls back to 10002. This keeps polling failures apart from the
            // 10001 used when the first summary request fails.
            RecordTranscriptionViewModel.reportSummaryError(
                viewModel,
                value.code ?: 10002,
                template
            )
        }
    }
}
