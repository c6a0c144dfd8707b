/*
 * Rejects a picked item, with a toast, when no file exists at the path that resolveRealPath gives
 * for it.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.R
import com.volcengine.ck.album.utils.resolveRealPath
import com.volcengine.effectone.widget.ToastHelper
import java.io.File

class FileExistsFilter: MediaSelector<IMaterialItem> {
    /**
     * This method ignores shouldFilter, so the existence check runs even when the other filters
     * would pass every item.
     */
    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        val filePath  = item.resolveRealPath()
        if (!File(filePath).exists()) {
            ApplicationHolder.instance.run {
                ToastHelper.showResToast(
                    this, R.string.eo_album_material_not_exist
                )
            }
            return false
        }
        return true
    }
}
