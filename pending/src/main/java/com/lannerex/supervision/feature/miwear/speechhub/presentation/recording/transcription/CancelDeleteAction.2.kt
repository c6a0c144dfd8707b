/*
 * Hides the delete dialog when the user cancels by setting the fragment's isShowDelete value to
 * false.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import timber.log.Timber

/** 取消删除，隐藏删除弹窗 */
internal class CancelDeleteAction(
    private val fragment: AudioTransImageFragment
) : () -> Unit {
    override fun invoke() {
        Timber.d("summary 取消删除")
        fragment.isShowDelete.value = false
    }
}
