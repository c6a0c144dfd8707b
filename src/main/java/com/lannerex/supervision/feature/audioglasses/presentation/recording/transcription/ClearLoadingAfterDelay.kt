package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import kotlinx.coroutines.delay

/**
 * 延迟清除加载状态的辅助类
 * 
 * 在给定的时长后将 ViewModel 中的加载状态置为 null。
 *
 * @param viewModel RecordTranscriptionViewModel 实例，用于获取加载状态。
 * @param delayMs 延迟清空的毫秒数。
 */
class ClearLoadingAfterDelay(
    private val viewModel: RecordTranscriptionViewModel,
    private val delayMs: Long
) {
    /**
     * Waits delayMs, then sets the loading state to null. If the scope is cancelled during the
     * wait, the state is never cleared.
     */
    suspend fun execute() {
        delay(delayMs)
        RecordTranscriptionViewModel.getLoadingState(viewModel).value = null
    }
}
