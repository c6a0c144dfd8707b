/*
 * Handles the cancel choice of the delete prompt by logging it and clearing the fragment's
 * isShowDelete flag.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import timber.log.Timber

/**
 * Responsible for handling cancel deletion actions.
 */
internal class CancelDeleteAction(
    private val fragment: AudioTransImageFragment
) : () -> Unit {

    override fun invoke() {
        Timber.d("取消删除")
        fragment.isShowDelete.value = false
    }
}
