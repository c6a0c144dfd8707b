/*
 * For each emitted list of recordings, it resolves a status name from each bean and compares it
 * with the view model's current UI status for that file path. The fragment's
 * shouldUpdateProcessStatus decides whether the new status is written back; otherwise the current
 * one is kept. An empty list only logs a count of zero.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class TranscriptionStatusCollector(val fragment: NormalRecordingListFragment) : FlowCollector<List<AudioTranscriptionBean>> {
    override suspend fun emit(value: List<AudioTranscriptionBean>) {
        Timber.d("录音列表数据库状态变化，开始同步UI状态，音频数量: " + value.size)
        for (bean in value) {
            val processStatus = fragment.viewModel.getFileProcessingStatus(bean.path)
            // The name of the resolver's result is what gets compared and stored, so statuses
            // travel as strings.
            val marker = RecordingStatusResolver.resolve(bean).name
            Timber.d("录音状态检查: filePath=" + bean.path + ", 数据库转写状态=" + bean.transcriptionStatus + ", 数据库总结状态=" + bean.summaryStatus + ", 当前UI状态=" + processStatus + ", 计算出的新状态=" + marker)
            if (fragment.shouldUpdateProcessStatus(processStatus, marker)) {
                Timber.d("更新录音UI状态: filePath=" + bean.path + ", " + processStatus + " -> " + marker)
                fragment.viewModel.updateProcessingStatus(bean.path, marker)
            } else {
                Timber.d("跳过录音状态更新: filePath=" + bean.path + ", 状态无需变化")
            }
        }
    }
}
