/*
 * Selects or deselects all glasses files at once and sets the glasses-selected flag to match,
 * acting as a select-all toggle.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

/**
 * 同步多选状态的眼镜文件操作
 */
internal class SyncMultiGlassesFileAction(private val isSelected: Boolean, private val oldState: RecordListUiState, private val viewModel: RecordListViewModel) {
    suspend operator fun invoke() {
        Timber.tag("Recording_Tag").d("syncMultiGlassesFile $isSelected")
        val updateAllList = oldState.allFileList.toMutableList()
        // Every file gets the same flag; with an empty list only the flag changes.
        updateAllList.replaceAll { file ->
            file.copy(isSelected = isSelected)
        }
        // Other fields are copied from the live state, not oldState.
        viewModel.updateState(
            viewModel.mState.value.copy(
                isSelectedGlassesFile = isSelected,
                allFileList = updateAllList
            )
        )
    }
}
