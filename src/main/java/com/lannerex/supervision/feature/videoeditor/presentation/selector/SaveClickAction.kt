/*
 * Click action that starts a storage permission request for saving. It passes SaveOnGranted and
 * StorageDeniedHandler as the result callbacks, plus the storage description string and the
 * fragment's OS-dependent permission list.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.library.base.extension.requestPermissions

class SaveClickAction(
    private val view: View,
    private val fragment: MediaExplorerFragment
) {
    suspend operator fun invoke() {
        fragment.requestPermissions(
            SaveOnGranted(fragment),
            StorageDeniedHandler(fragment, view),
            R.string.permissionStorageDesc,
            fragment.providePermissionByOs()
        )
    }
}
