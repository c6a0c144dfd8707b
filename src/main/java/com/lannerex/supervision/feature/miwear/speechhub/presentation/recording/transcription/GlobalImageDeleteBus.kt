/*
 * Passes image-delete events to observers through one process-wide LiveData that holds only the
 * latest event; both writers use postValue, so they work from any thread and observers get values
 * on the main thread.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Carries an image deleted in the image viewer back to the transcription page that opened it. */
object GlobalImageDeleteBus {

    data class ImageDeleteEvent(
        val fromPage: String,
        val imageUrl: String,
        val index: Int,
        val chatId: String,
        val deleteType: Int,
        val imageType: String,
    )

    private val _events = MutableLiveData<ImageDeleteEvent?>()

    val events: LiveData<ImageDeleteEvent?> = _events

    fun postDelete(fromType: String, imageUrl: String, deletedIndex: Int, speechId: String, imageType: Int, imageCategory: String) {
        // Arguments are renamed on the way in: speechId becomes chatId, imageType becomes
        // deleteType, and imageCategory becomes imageType.
        _events.postValue(ImageDeleteEvent(fromType, imageUrl, deletedIndex, speechId, imageType, imageCategory))
    }

    fun clearEvents() {
        _events.postValue(null)
    }
}
