package com.lannerex.supervision.feature.audioglasses.presentation.recording

import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import timber.log.Timber

/**
 * 取消导出文件
 */
internal class SyncFileExpCancelAllAction(
    private val oldState: RecordListUiState,
    private val viewModel: RecordListViewModel
) {
    suspend operator fun invoke() {
        val file = oldState.curRecordFile
        // With no current file there is nothing to stop or delete, so only the downloading flag is
        // cleared.
        if (file == null) {
            viewModel.updateState(
                viewModel.mState.value.copy(
                    isDownloading = false
                )
            )
            Timber.tag("Recording_Tag").e("停止下载文件为空")
            return
        }
        viewModel.stopDownload(file)
        // This is read after stopDownload. Every file, not only the cancelled one, loses its
        // selection, progress and expansion.
        val updatedAllFileList = viewModel.mState.value.allFileList.map { file ->
            file.copy(
                isGlassesSelected = false,
                progress = 0f,
                isExpanded = false
            )
        }

        val stateUpdate = viewModel.mState.value.copy(
            isSyncing = false,
            isDownloading = false,
            isEditGlasses = false,
            isPlaying = false,
            curRecordFile = null,
            allFileList = updatedAllFileList,
            curPhoneFile = null
        )
        viewModel.updateState(stateUpdate)

        // The cancelled file's save and quick-save paths are deleted after the state reset, so no
        // partial files remain.
        val (_, saveFile, quickSaveFile) = RecordingHelper.buildPaths(file.fileName, file.recordingType)
        RecordingHelper.deleteFile(saveFile)
        RecordingHelper.deleteFile(quickSaveFile)
    }

}
