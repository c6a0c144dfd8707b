/*
 * Turns glasses-side edit mode on or off and deselects every glasses file, so entering or leaving
 * edit mode starts from an empty selection.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

/**
 * 同步眼镜端编辑状态
 */
internal class SyncEditGlassesAction(
    private val isEdit: Boolean, 
    private val oldState: RecordListUiState,
    private val viewModel: RecordListViewModel
) {
    suspend operator fun invoke() {
        Timber.tag("Recording_Tag").e("editModeGlasses $isEdit")
        // The list comes from oldState while other fields come from the live state, so list
        // changes made after oldState was taken are overwritten.
        val updateAllList = oldState.allFileList.toMutableList()
        updateAllList.replaceAll { file ->
            file.copy(isSelected = false)
        }
        viewModel.updateState(
            viewModel.mState.value.copy(
                isEditGlasses = isEdit,
                isSelectedGlassesFile = false,
                allFileList = updateAllList
            )
        )
    }
}
