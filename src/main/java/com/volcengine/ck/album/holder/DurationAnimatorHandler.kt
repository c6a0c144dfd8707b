/*
 * Shades video items whose duration falls short of durationThreshold by showing the shadow overlay
 * over them. Items that are not videos are never shaded. Each bind resets the overlay's alpha and
 * colour before choosing its visibility, so a recycled view does not carry over the look set by
 * another handler.
 */
package com.volcengine.ck.album.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderAnimatorHandler
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.R
import app.appholder.ApplicationHolder
import ui.viewutils.setVisibleOrGone

class DurationAnimatorHandler(itemView: View, private val durationThreshold: Long) :
    ViewHolderAnimatorHandler<IMaterialItem>(itemView),
    MediaItemAccessor<IMaterialItem> by MediaItemAccessor {


    override fun bind(
        data: IMaterialItem,
        position: Int,
        state: BaseMediaViewHolder.SelectionState
    ) {
        // When the holder has no shadow view, binding changes nothing.
        shadowView?.let {
            it.alpha = 1.0f
            it.setBackgroundColor(
                ContextCompat.getColor(
                    ApplicationHolder.instance,
                    R.color.ConstBGInverse2
                )
            )
            if (data.isVideo()) {
                // The duration gets 100 added before the comparison. With a threshold of 3000, a
                // duration of 2899 gives 2999 < 3000, so the shadow shows; a duration of 2900
                // gives 3000, so the shadow is hidden.
                val shadowVisible = (data.duration + 100) < durationThreshold
                it.setVisibleOrGone(shadowVisible)
            } else {
                it.setVisibleOrGone(false)
            }
        }
    }
}
