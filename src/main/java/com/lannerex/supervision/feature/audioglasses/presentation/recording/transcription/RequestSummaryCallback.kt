package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 重置并重新发起请求获取摘要的回调
 *
 * 重新摘要时，先清空原有摘要内容并重置相关状态，
 * 再向界面同步 loading 状态；随后发起摘要请求。
 *
 * @param viewModel RecordTranscriptionViewModel 实例用于访问视图模型的状态数据。
 * @param reSummary 是否为重新摘要。
 * @param template 摘要模版。
 */
internal class RequestSummaryCallback(
    private val viewModel: RecordTranscriptionViewModel,
    private val reSummary: Boolean,
    private val template: String
) : (String) -> Unit {

    /**
     * The reset and the request run in separate coroutines, so the request waits for the reset on
     * IO to finish before it starts.
     */
    override fun invoke(token: String) {
        var resetJob: Job? = null
        if (reSummary) {
            resetJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.isReSummary = true
                viewModel.mState.value.audioBean?.summaryContent = ""
                viewModel.summaryContent.value = ""
                viewModel.summaryErrorCode = 0
                viewModel.mState.value.currentItem?.let {
                    SS2RecordTranscriptionDbHelper
                        .resetSummary(it.fileDnPath, template)
                }
                
                // postValue is used because this runs on the IO dispatcher. It keeps the
                // transcription loading flag and sets summary loading to true.
                viewModel.optionResult.postValue(
                    RecordOptionResult.LoadingOption(
                        RecordTranscriptionViewModel.isTranscribeLoading(viewModel),
                        true
                    )
                )
                
                // Clear loading after delay
                RecordTranscriptionViewModel.scheduleClearLoading(viewModel, 50L)
            }
        }
        
        // This runs for both fresh and repeat summaries.
        viewModel.viewModelScope.launch {
            resetJob?.join()
            RecordTranscriptionViewModel.realRequestSummary(viewModel, token, template)
        }
    }
}
