package media.album

import android.content.Context
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.c_2
import com.bytedance.creativex.teltador.repository.api.h
import com.bytedance.creativex.teltador.repository.api.k_2
import com.bytedance.creativex.teltador.repository.api.w0_2
import java.util.Comparator

class MediaItemSource(
    context: Context,
    sourceTypesInFolder: List<w0_2>,
) : k_2 {

    /**
     * This is built once per source, so every item shares this same album instance.
     */
    private val defaultAlbum = createDefaultAlbum(context, sourceTypesInFolder)
    private val sourceTypes = sourceTypesInFolder

    override fun getComparator(): Comparator<c_2>? {
        // 使用默认排序
        return null
    }

    override fun b(): Boolean = false

    override fun d(): List<w0_2> {
        return sourceTypes
    }

    /**
     * Each item maps to two keys: the shared default album first, then its own key.
     */
    override fun a(item: IMaterialItem): List<c_2> {
        // Items that are not IMediaItem use path for both values.
        var folderKey: c_2 = (item as? IMediaItem)?.run {
            c_2(h(this), h(this))
        } ?: c_2(item.path, item.path)
        return listOf(
            defaultAlbum,
            folderKey
        )
    }
}
