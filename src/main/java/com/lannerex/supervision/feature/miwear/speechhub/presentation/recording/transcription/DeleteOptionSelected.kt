/*
 * Records which delete option the user picked by storing its list index in the fragment's
 * selectedDeleteOption and logging it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.base.data.model.SelectItem
import timber.log.Timber

/**
 * Responsible for handling callbacks when delete options are clicked.
 */
internal class DeleteOptionSelected(
    private val fragment: AudioTransImageFragment
) : (SelectItem, Int) -> Unit {

    override fun invoke(item: SelectItem, index: Int) {
        // Later reads of selectedDeleteOption see this index.
        fragment.selectedDeleteOption = index
        Timber.d("选中删除选项: index=$index")
    }
}
