/*
 * Supplies the album's title bar layout and close button to the inherited title bar, passing root
 * and the close flag through to it.
 */
package com.volcengine.ck.album.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.creativex.teltador.view.internal.main.MediaSelectTitleBar
import com.volcengine.ck.album.R

class AlbumTitleView (private val root: ViewGroup, private val closeEnabled: Boolean = true)
    : MediaSelectTitleBar(root, closeEnabled) {

    override fun findCloseButton(content: ViewGroup): View? {
        return content.findViewById(R.id.btn_close)
    }

    override fun inflateTitleLayout(root: ViewGroup): ViewGroup {

        // attachToRoot is true, so inflate returns root itself rather than the inflated layout,
        // and the cast applies to root.
        return LayoutInflater.from(root.context)
            .inflate(
                R.layout.album_import_title_view,
                root,
                true
            ) as ViewGroup
    }


}
