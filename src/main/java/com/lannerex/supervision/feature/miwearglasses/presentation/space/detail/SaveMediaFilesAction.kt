/*
 * Saves the given beans' media through FileSpaceHelper, then clears the fragment's isSaving flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.db.bean.MediaBean

internal class SaveMediaFilesAction(
    private val mediaBeans: List<MediaBean>,
    private val fragment: MediaDetailO95Fragment
) {
    suspend fun invoke() {
        FileSpaceHelper.saveMediaFiles(mediaBeans)
        // The flag is cleared only after saveMediaFiles returns normally. If that call throws,
        // isSaving stays true.
        fragment.isSaving = false
    }
}
