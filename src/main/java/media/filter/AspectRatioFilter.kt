/*
 * Rejects a picked item whose width-to-height ratio falls outside the configured bounds, with a
 * toast, and accepts everything when filtering is off.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.R
import com.volcengine.ck.album.base.RatioConfig
import com.volcengine.effectone.widget.ToastHelper

class AspectRatioFilter(
    private val ratioConfig: RatioConfig
) : MediaSelector<IMaterialItem> {
    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        if (!shouldFilter) return true
        // A zero width or height is let through, which also avoids dividing by zero below.
        if (item.width == 0 || item.height == 0) return true
        // For example, 1920 by 1080 gives about 1.78. The bounds are inclusive, so a ratio equal
        // to minRatio or maxRatio passes.
        val ratio = item.width.toFloat() / item.height
        if (ratio < ratioConfig.minRatio || ratio > ratioConfig.maxRatio) {
            ApplicationHolder.instance.run {
                ToastHelper.showToast(
                    this, getString(R.string.eo_album_material_ratio_tips)
                )
            }
            return false
        }
        return true

    }
}
