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
        // With no current file there is nothing to stop or delete, so only the exporting flag is
        // cleared.
        if (file == null) {
            viewModel.updateState(
                viewModel.mState.value.copy(
                    isExporting = false
                )
            )
            Timber.tag("Recording_Tag").e("停止下载文件为空")
            return
        }
        viewModel.cancelExportFile(file)
        // This is read after cancelExportFile. Every file, not only the cancelled one, loses its
        // selection, progress and exported flag.
        val updatedAllFileList = viewModel.mState.value.allFileList.map { file ->
            file.copy(
                isSelected = false,
                progress = 0f,
                isExported = false
            )
        }

        val stateUpdate = viewModel.mState.value.copy(
            isExporting = false,
            isEditGlasses = false,
            curRecordFile = null,
            allFileList = updatedAllFileList,
        )
        viewModel.updateState(stateUpdate)

        // The cancelled file's save and quick-save paths are deleted after the state reset, so no
        // partial files remain.
        val (_, saveFile, quickSaveFile) = RecordingHelper.buildMp3Paths(file.fileName, file.recordingType)
        RecordingHelper.deleteFile(saveFile)
        RecordingHelper.deleteFile(quickSaveFile)
    }

}
