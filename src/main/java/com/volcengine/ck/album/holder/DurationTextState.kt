/*
 * Builds the material item's duration label by cutting the duration down to whole thousandths and
 * passing the result to DurationFormatter.
 */
package com.volcengine.ck.album.holder

import android.view.View
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderDurationHandler
import kotlin.math.floor

class DurationTextState(itemView: View) :
    ViewHolderDurationHandler.MaterialItemDurationHandler(itemView) {

    override fun getDescription(data: IMaterialItem): String {
        // The duration is floored rather than rounded. For example, 1999 becomes 1.999 and then 1,
        // and any value under 1000 becomes 0.
        val duration: Int = floor(data.duration * 1f / 1000).toInt()
        return DurationFormatter.formatDuration(duration)
    }

}
