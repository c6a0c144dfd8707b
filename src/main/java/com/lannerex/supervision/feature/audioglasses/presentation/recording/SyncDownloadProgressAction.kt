package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

/**
 * 同步下载进度
 */
internal class SyncDownloadProgressAction(
    private val oldState: RecordListUiState,
    private val viewModel: RecordListViewModel,
    private val newProgress: Float
) {
    suspend operator fun invoke() {
        // With no current record file there is nothing to update, so the progress is dropped.
        val curFile = oldState.curRecordFile ?: return
        
        // 创建文件列表的可变副本并更新文件的进度
        val allFiles = viewModel.mState.value.allFileList.toMutableList()
        // The current file must be present in allFileList by file name. Otherwise the index is -1
        // and the progress is dropped. The list is read from the live state, not oldState.
        val fileIndex = allFiles.indexOfFirst { it.fileName == curFile.fileName }
        if (fileIndex == -1) return

        val currentFile = allFiles[fileIndex]
        val updatedFile = currentFile.copy(progress = newProgress)
        allFiles[fileIndex] = updatedFile

        viewModel.updateState(
            viewModel.mState.value.copy(
                curRecordFile = updatedFile,
                allFileList = allFiles
            )
        )
        Timber.tag("Recording_Tag").d("同步下载进度：$newProgress")
    }
}
