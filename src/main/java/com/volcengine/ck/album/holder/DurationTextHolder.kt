/*
 * Builds the selector item's duration label by cutting the duration down to whole thousandths and
 * passing the result to DurationFormatter.
 */
package com.volcengine.ck.album.holder

import android.view.View
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderDurationHandler
import kotlin.math.floor

class DurationTextHolder(itemView: View) :
    ViewHolderDurationHandler.SelectorItemDurationHandler(itemView) {

    override fun getDescription(data: IMaterialItem): String {
        // The value is divided as a Float and then floored. For example, 59999 becomes 59.999 and
        // then 59, so the label never rounds up.
        val duration: Int = floor(data.duration * 1f / 1000).toInt()
        return DurationFormatter.formatDuration(duration)
    }

}
