/*
 * Supplies the album's own layout for the folder entrance of the inherited media selector, passing
 * every constructor argument unchanged to the base class.
 */
package com.volcengine.ck.album.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.creativex.teltador.view.internal.folder.MediaSelectFolderEntranceView
import com.volcengine.ck.album.R

class AlbumFolderEntranceView (
    root: ViewGroup,
    folderListContentView: View,
    showFolderEntrance: Boolean = true,
    clickCallback: ((currentStyle: MediaSelectFolderEntranceView.EntranceStyle) -> Unit)? = null
) : MediaSelectFolderEntranceView(
    root,
    folderListContentView,
    showFolderEntrance,
    clickCallback
) {

    override fun inflateEntranceView(root: ViewGroup): ViewGroup {
        // attachToRoot is false, so root only supplies layout parameters and the returned view is
        // not added to it here.
        return LayoutInflater.from(root.context)
            .inflate(
                R.layout.album_import_folder_entrance_view,
                root,
                false
            ) as ViewGroup
    }

}
