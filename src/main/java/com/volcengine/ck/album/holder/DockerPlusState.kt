/*
 * Shows selection through the plus indicator alone, swapping its background between a selected
 * drawable and an add drawable. Whether anything is shown depends on
 * albumConfig.enableAddToDocker. When the flag is off, both views are hidden in either state. When
 * it is on, only plusSelectView is changed and hasSelectedView keeps whatever visibility it
 * already had.
 */
package com.volcengine.ck.album.holder

import android.view.View
import com.volcengine.ck.album.R
import com.volcengine.ck.album.base.AlbumConfig
import ui.viewutils.setVisibleOrGone

class DockerPlusState(itemView: View, private val albumConfig: AlbumConfig) :
    CommonPlusState(itemView) {

    override fun showSelected(selectionIndex: Int) {
        // With the flag off, the item shows no indicator at all, whatever its selection state.
        if (!albumConfig.enableAddToDocker) {
            plusSelectView.setVisibleOrGone(false)
            hasSelectedView.setVisibleOrGone(false)
        } else {
            plusSelectView.setVisibleOrGone(true)
            val drawable =
                itemView.context.getDrawable(R.drawable.eo_album_list_selected)
            // getDrawable can return null; in that case the view keeps its previous background,
            // which may be the add drawable.
            if (drawable != null) {
                plusSelectView.setBackgroundDrawable(drawable)
            }
        }
    }

    override fun showUnselected() {
        if (!albumConfig.enableAddToDocker) {
            plusSelectView.setVisibleOrGone(false)
            hasSelectedView.setVisibleOrGone(false)
        } else {
            plusSelectView.setVisibleOrGone(true)
            val drawable =
                itemView.context.getDrawable(R.drawable.eo_album_picker_list_add)
            if (drawable != null) {
                plusSelectView.setBackgroundDrawable(drawable)
            }
        }
    }
}
