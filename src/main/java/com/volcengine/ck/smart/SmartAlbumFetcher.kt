/*
 * Each loadPage lists the folder, keeps files whose extension typeOf recognises, and sorts them by
 * lastModified. It then slices up to size files starting at cursor.position. The new cursor points
 * past the slice and keeps hasNext while files remain. The work runs inside fromCallable, on
 * whatever scheduler the subscriber chooses. Since the folder is read again per page, files added
 * or removed between pages shift the positions.
 */
package com.volcengine.ck.smart

import android.net.Uri
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.internal.main.MediaItemInternal
import io.reactivex.Observable
import java.io.File

/**
 * Pages the photos and videos of the configured folder, newest first. The cursor's position counts
 * the files already handed out; the folder is listed again on every page.
 */
class SmartAlbumFetcher(private val config: AlbumExtraConfig) : PagedCursorLoader<IMaterialItem, MaterialCursor> {

    override fun loadPage(size: Int, cursor: MaterialCursor): Observable<Pair<MaterialCursor, List<IMaterialItem>>> =
        Observable.fromCallable {
            // An exhausted cursor comes back unchanged with an empty page, and the folder is not
            // read.
            if (!cursor.hasNext) return@fromCallable cursor to emptyList<IMaterialItem>()
            // A missing or unreadable folder gives null here, which becomes an empty list, and
            // then a cursor with hasNext false.
            val files = File(config.targetPath).listFiles()
                ?.filter { it.isFile && typeOf(it) != null }
                ?.sortedByDescending { it.lastModified() }
                .orEmpty()
            val start = cursor.position.coerceAtLeast(0)
            // E.g. 25 files, position 20 and size 10 give 5 items and the cursor (25, false).
            val page = files.drop(start).take(size)
            val end = start + page.size
            MaterialCursor(end, end < files.size) to page.map { toItem(it) }
        }

    private fun toItem(file: File): IMaterialItem =
        MediaItemInternal(
            sourceType = ExtraSourceType.SMART,
            type = typeOf(file) ?: MediaType.IMAGE,
            date = file.lastModified() / 1000,
            id = file.absolutePath.hashCode().toLong(),
            pathBeforeQ = file.absolutePath,
            width = 0,
            height = 0,
            size = file.length(),
            folderId = config.targetPath,
            folderName = config.folderName,
            format = file.extension.lowercase(),
            name = file.name,
            prebuiltUri = Uri.fromFile(file)
        )

    /**
     * The extension is lowercased first, so "IMG.JPG" counts as an image. Files with any other
     * extension are left out of the pages.
     */
    private fun typeOf(file: File): MediaType? = when (file.extension.lowercase()) {
        "jpg", "jpeg", "png", "webp", "heic", "gif", "bmp" -> MediaType.IMAGE
        "mp4", "mov", "3gp", "mkv", "webm" -> MediaType.VIDEO
        else -> null
    }
}
