package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.base.data.model.SelectItem
import timber.log.Timber

/**
 * Responsible for handling confirm deletion actions.
 */
internal class ConfirmDeleteAction(
    private val fragment: AudioTransImageFragment,
    private val deleteOptions: List<SelectItem.CommonWith1Value<Boolean>>
) : () -> Unit {

    override fun invoke() {
        Timber.d("确认删除，选项: ${fragment.selectedDeleteOption}")
        // Obtain the selected option and invoke the delete action
        val deleteWithUsb =
            (deleteOptions[fragment.selectedDeleteOption] as SelectItem.CommonWith1Value<*>).value as Boolean
        fragment.toDeleteMediaFile(deleteWithUsb)
    }
}
