/*
 * Selects or deselects all phone files at once and sets the phone-selected flag to match, acting
 * as a select-all toggle.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

/**
 * 同步多选状态的手机文件操作
 */
internal class SyncMultiPhoneFileAction(private val isSelected: Boolean, private val oldState: RecordListUiState, private val viewModel: RecordListViewModel) {
    suspend operator fun invoke() {
        Timber.tag("Recording_Tag").d("syncMultiPhoneFile $isSelected")
        val updatePhoneList = oldState.phoneFileList.toMutableList()
        // Every file gets the same flag; with an empty list only the flag changes.
        updatePhoneList.replaceAll { file ->
            file.copy(isSelected = isSelected)
        }
        // Other fields are copied from the live state, not oldState.
        viewModel.updateState(
            viewModel.mState.value.copy(
                isSelectedPhoneFile = isSelected,
                phoneFileList = updatePhoneList
            )
        )
    }
}
