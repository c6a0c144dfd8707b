/*
 * Immutable value bundling one resource item with a list of media items.
 */
package talnenor

import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.effectone.data.IEOResourceItem

data class TalneNorPlayItem(
    val resourceItem: IEOResourceItem,
    val mediaItems: List<MediaItem>,
) {

}
