/*
 * Enforces a pick count between minCount and maxCount. As a SelectionValidator it turns the
 * current selection size into enable flags for confirming and for further picks. As a
 * MediaSelector it rejects a new pick, with a toast, when the file is unavailable or the selection
 * is already full.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import app.pager.SelectionValidator
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.R
import com.volcengine.effectone.widget.ToastHelper
import media.util.MediaFileUtils

class MaterialCountFilter(
    private val maxCount: Int,
    private val minCount: Int
) : MediaSelector<IMaterialItem>, SelectionValidator<IMaterialItem> {

    /**
     * Example with maxCount 9 and minCount 1: 0 selected disables confirm and allows picking,
     * while 9 selected enables confirm and disables both video and image picking.
     */
    override suspend fun validate(
        selectedItems: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        allMediaItems: List<IMaterialItem>
    ): SelectionValidator.Result {
        val selectedCount = selectedItems.size
        val selectEnabled = selectedCount < maxCount
        return SelectionValidator.Result(
            confirmEnable = selectedCount >= minCount,
            videoSelectEnable = selectEnabled,
            imageSelectEnable = selectEnabled
        )
    }

    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        if (!shouldFilter) return true
        // Availability is checked before the count, so an unavailable item shows the unsupported
        // message even when the selection is full.
        if (!MediaFileUtils.isFileAvailable(item)) {

            ApplicationHolder.instance.run {
                ToastHelper.showToast(
                    this,
                    getString(R.string.eo_album_material_not_supported)
                )
            }
            return false
        }
        // selectedItems does not yet include this item. With maxCount 3 and 3 already selected,
        // the fourth pick is refused.
        if (selectedItems.size >= maxCount) {
            ApplicationHolder.instance.run {
                ToastHelper.showToast(
                    this,
                    resources.getQuantityString(
                        R.plurals.eo_album_material_limit_tips,
                        maxCount,
                        maxCount
                    )
                )
            }
            return false
        }
        return true
    }
}
