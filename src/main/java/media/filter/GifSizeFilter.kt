/*
 * Stops a GIF from being picked, with a toast, when either side is larger than maxSide or its size
 * is above maxSize. Items that are not GIFs are always accepted.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.isGif
import com.volcengine.ck.album.R
import com.volcengine.effectone.widget.ToastHelper

class GifSizeFilter(
    private val maxSide: Int,
    private val maxSize: Long
) : MediaSelector<IMaterialItem> {

    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        if (!shouldFilter) return true
        // Items that are not IMediaItem cannot be tested with isGif, so they pass.
        val mediaItem = item as? IMediaItem ?: return true
        // The limits are inclusive. With maxSide 1080, a 1080 by 1080 GIF passes but a 1081-wide
        // one fails.
        if (mediaItem.isGif() && (item.width > maxSide || item.height > maxSide || item.size > maxSize)) {
            ApplicationHolder.instance.run {
                ToastHelper.showResToast(
                    this, R.string.eo_album_gif_not_select_tip
                )
            }
            return false
        }
        return true
    }
}
