/*
 * Answers LoadList by running loadFileList on the IO dispatcher. loadFileList first sets
 * isLoading, then publishes the list and clears the flag in one update.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryFileO95ViewModel :
    BaseMVIViewModel<HistoryFileUiState, HistoryFileEffect, HistoryFileUiEvent>() {

    /**
     * Nothing is read from storage. Each call builds the same three entries and replaces the
     * previous list, so repeated loads never append duplicates.
     */
    private fun loadFileList() = viewModelScope.launch(Dispatchers.IO) {
        updateState(mState.value.copy(isLoading = true))

        val list: MutableList<HistoryFileItem> = mutableListOf()

        list.add(O95HistoryImageFileItem())
        list.add(O95HistoryRecordFileItem())
        list.add(O95HistoryTranslateFileItem())

        updateState(mState.value.copy(isLoading = false, list = list))
    }

    override fun createInitialState(): HistoryFileUiState = HistoryFileUiState()

    override fun reduce(oldState: HistoryFileUiState, event: HistoryFileUiEvent) {
        when (event) {
            is HistoryFileUiEvent.LoadList -> loadFileList()
        }
    }
}
