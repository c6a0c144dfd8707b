/*
 * Click action that starts a storage permission request. It passes DeleteConfirmCallback and
 * StoragePermissionCallback as the two result callbacks, together with the storage description
 * string and the fragment's OS-dependent permission list.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.library.base.extension.requestPermissions

class DeleteClickAction(
    private val view: View,
    private val fragment: MediaExplorerFragment
) {
    suspend operator fun invoke() {
        fragment.requestPermissions(
            DeleteConfirmCallback(fragment),
            StoragePermissionCallback(fragment, view),
            R.string.permissionStorageDesc,
            fragment.providePermissionByOs()
        )
    }
}
