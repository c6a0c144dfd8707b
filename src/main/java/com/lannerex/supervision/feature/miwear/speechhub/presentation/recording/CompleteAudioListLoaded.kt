/*
 * Handles a loaded media list: a non-empty list is saved to the database, then a mutable copy is
 * published to the view model's media list on main.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CompleteAudioListLoaded(
    private val viewModel: RecordingListViewModel,
) : ((List<MediaBean>) -> Unit) {
    override fun invoke(list: List<MediaBean>) {
        Timber.d("loadO95CompleteAudioList size：${list.size}")

        if (list.isNotEmpty()) {
            // Every item is saved under the first element's useId; an empty list skips saving but
            // is still published.
            val useId = list.first().useId
            AudioTranscriptionDbHelper.saveMediaList(list, useId)
        }

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.mediaList.value = list.toMutableList()
        }
    }
}
