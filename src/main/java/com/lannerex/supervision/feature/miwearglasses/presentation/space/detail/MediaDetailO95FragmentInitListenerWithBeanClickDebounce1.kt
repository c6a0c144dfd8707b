/*
 * Guards a save with the fragment's isSaving flag, then saves the single bean inside
 * FileSpaceHelper.withPermissionCheck.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.db.bean.MediaBean

private fun MediaDetailO95Fragment.saveMediaFile(
    view: View,
    mediaBean: MediaBean
) {
    // Further calls return here until isSaving is set back to false.
    if (isSaving) return
    isSaving = true
    FileSpaceHelper.withPermissionCheck(this, {
        saveMediaFiles2(listOf(mediaBean))
    } )
}
