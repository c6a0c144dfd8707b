/*
 * Receives a loaded list of transcription beans, logs its size and publishes it to the view
 * model's mutable audio list from the main dispatcher, so the callback may run on any thread.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioListLoaded(
    private val viewModel: RecordingListViewModel,
) : ((List<AudioTranscriptionBean>) -> Unit) {
    override fun invoke(list: List<AudioTranscriptionBean>) {
        Timber.d("loadO95AudioList size：${list.size}")

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // toList publishes a snapshot, so later changes to the incoming list do not reach
            // observers.
            viewModel.getMutableAudioListFrom().value = list.toList()
        }
    }

}
