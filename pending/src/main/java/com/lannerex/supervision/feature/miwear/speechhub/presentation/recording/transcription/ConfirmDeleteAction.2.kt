/*
 * On confirm, logs and then calls the fragment's toDeleteMediaFile with false, which does the
 * deletion.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import timber.log.Timber

/** 确认删除 */
internal class ConfirmDeleteAction(
    private val fragment: AudioTransImageFragment
) : () -> Unit {
    override fun invoke() {
        Timber.d("summary 确认删除")
        fragment.toDeleteMediaFile(false)
    }
}
