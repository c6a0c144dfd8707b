/*
 * Turns phone-side edit mode on or off and deselects every phone file, so entering or leaving edit
 * mode starts from an empty selection.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

/**
 * 同步手机端的编辑状态
 */
internal class SyncEditPhoneAction(
    private val isEdit: Boolean, 
    private val oldState: RecordListUiState,
    private val viewModel: RecordListViewModel
) {
    suspend operator fun invoke() {
        Timber.tag("Recording_Tag").e("editModePhone $isEdit")
        // The list comes from oldState while other fields come from the live state, so list
        // changes made after oldState was taken are overwritten.
        val updatePhoneList = oldState.phoneFileList.toMutableList()
        updatePhoneList.replaceAll { file ->
            file.copy(isSelected = false)
        }
        viewModel.updateState(
            viewModel.mState.value.copy(
                isEditPhone = isEdit,
                isSelectedPhoneFile = false,
                phoneFileList = updatePhoneList
            )
        )
    }
}
