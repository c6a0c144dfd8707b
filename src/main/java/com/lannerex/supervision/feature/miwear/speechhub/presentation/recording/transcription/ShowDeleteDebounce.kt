/*
 * Turns on the fragment's isShowDelete flag, which the cancel action clears.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

internal suspend fun showDeleteDebounce(fragment: AudioTransImageFragment) {
    fragment.isShowDelete.value = true
}
