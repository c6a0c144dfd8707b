/*
 * Selection strategy for the media repository: it queries the media types given at construction,
 * reports no selection, leaves folder order to the default and files each item under the
 * entire-album folder plus a folder of its own.
 */
package media.album

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.getFolderName
import com.bytedance.creativex.teltador.repository.api.SelectionStrategy
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import java.util.Comparator

class MediaItemSource(
    context: Context,
    sourceTypesInFolder: List<MediaQuery>,
) : SelectionStrategy {

    private val defaultAlbum = createDefaultAlbum(context, sourceTypesInFolder)
    private val sourceTypes = sourceTypesInFolder

    override fun getComparator(): Comparator<FolderKey>? {
        // 使用默认排序
        return null
    }

    override fun hasSelection(): Boolean = false

    override fun getSelectedQueries(): List<MediaQuery> {
        return sourceTypes
    }

    /**
     * Media items use their folder name for both key fields; other items fall back to their path,
     * so every item is listed under two folder keys.
     */
    override fun expandItem(item: IMaterialItem): List<FolderKey> {
        var folderKey: FolderKey = (item as? IMediaItem)?.run {
            FolderKey(getFolderName(), getFolderName())
        } ?: FolderKey(item.path, item.path)
        return listOf(
            defaultAlbum,
            folderKey
        )
    }
}
