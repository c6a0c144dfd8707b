/*
 * Shows selection by scale. A selected item grows its image to 1.1 and hides the shadow. An
 * unselected item stays at 1 and shows the shadow only when the state is not selectable.
 */
package com.volcengine.ck.album.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderAnimatorHandler
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.R
import app.appholder.ApplicationHolder
import ui.viewutils.setVisibleOrGone

class SelectionAnimatorHandler(itemView: View) :
    ViewHolderAnimatorHandler<IMaterialItem>(itemView),
    MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    override fun bind(
        data: IMaterialItem,
        position: Int,
        state: BaseMediaViewHolder.SelectionState
    ) {
        val scale: Float
        val shadowVisible: Boolean
        // Selection wins over selectability: a selected item is never shaded, even when
        // state.selectable is false.
        if (state.selectedState.isSelected) {
            scale = 1.1f
            shadowVisible = false
        } else {
            shadowVisible = !state.selectable
            scale = 1f
        }
        // Only scaleX is checked, and both axes are always set together. When the scale already
        // matches, nothing is animated, so rebinding an unchanged item does not restart the
        // animation.
        if (imageView.scaleX != scale) {
            // A partial-load rebind animates over 300 ms; a full bind jumps straight to the target
            // scale, so recycled views do not animate from another item's scale.
            if (state.partLoad) {
                imageView.animate().scaleY(scale).scaleX(scale)
                    .setDuration(300)
                    .start()
            } else {
                imageView.scaleX = scale
                imageView.scaleY = scale
            }
        }
        // The overlay's alpha and colour are reset on each bind, because another handler may share
        // and change this view.
        shadowView?.let {
            it.setVisibleOrGone(shadowVisible)
            it.alpha = 1.0f
            it.setBackgroundColor(
                ContextCompat.getColor(
                    ApplicationHolder.instance,
                    R.color.ConstBGInverse2
                )
            )
        }
    }
}
