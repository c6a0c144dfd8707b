/*
 * Rejects a video, with a toast, when VEUtils.isCanImport reports a nonzero code for its path.
 * Images pass, and so does everything when filtering is off.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.ss.android.dalrivio.VEUtils
import com.volcengine.ck.album.R
import com.volcengine.effectone.widget.ToastHelper

class ImportSupportFilter : MediaSelector<IMaterialItem> {
    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        if (!shouldFilter) return true
        if (!item.isVideo()) return true
        // Every nonzero code is treated the same way, so the toast cannot tell the different
        // reasons apart.
        if (VEUtils.isCanImport(item.path) != 0) {
            ApplicationHolder.instance.run {
                ToastHelper.showToast(
                    this, getString(R.string.eo_album_material_not_supported)
                )
            }
            return false
        }
        return true

    }
}
