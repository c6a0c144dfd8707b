/*
 * Turns rows of a video MediaStore cursor into MediaItemInternal items, as a subclass of
 * AbstractMediaCursorParser. createData receives the path and size of the current row and reads
 * every other field from getActualCursor() through inherited column indexes. It returns null to
 * drop a row in three cases: the path ends in .ts, the cursor is closed, or the duration is not
 * positive.
 */
package com.bytedance.creativex.teltador.repository.internal.cursor

import android.provider.MediaStore
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.internal.main.MediaItemInternal

import java.util.Locale

private const val SUFFIX_TS = ".ts"

internal class DefaultVideoCursorParser(
  contentUri: Boolean,
  skipEmptySize: Boolean,
  cursorParseFilter: ItemFilter<IMaterialItem>
) : AbstractMediaCursorParser<IMaterialItem>(MediaType.VIDEO, contentUri, skipEmptySize, cursorParseFilter) {

  /**
   * Resolved only once, on first use, so the cursor must be open by then. getColumnIndex returns
   * -1 if the projection lacks DURATION.
   */
  private val durationIndex by lazy { getActualCursor().getColumnIndex(MediaStore.Video.Media.DURATION) }

  override fun createData(
    path: String,
    size: Long
  ): IMaterialItem? {
    // The path is lowercased first, so "/dcim/A.TS" is also skipped. This catches .ts files by
    // path even when the query used no MIME filter.
    if (path.lowercase(Locale.getDefault()).endsWith(SUFFIX_TS)) {
      return null
    }
    // Reading a closed cursor throws, so this check has to come before any getLong or getString
    // call.
    if (getActualCursor().isClosed) {
      return null
    }

    // Ignore video items whose duration is not positive.
    val duration = getActualCursor().getLong(durationIndex)
    if (duration <= 0L) {
      return null
    }

    val id: Long = getActualCursor().getLong(idIndex)
    val width: Int = getActualCursor().getInt(widthIndex)
    val height: Int = getActualCursor().getInt(heightIndex)
    val mimeType: String? = getActualCursor().getString(mimeTypeIndex)
    val name: String? = getActualCursor().getString(nameIndex)
    val bucketName: String? = getActualCursor().getString(bucketNameIndex)
    val bucketId: String? = getActualCursor().getString(bucketIdIndex)
    val type = BuiltInMaterialType.VIDEO
    val mediaType = MediaType.VIDEO
    // dateTaken and the column indexes come from the parent parser. The URI is built from both the
    // path and the row id.
    return MediaItemInternal(
        type,
        mediaType,
        dateTaken,
        id,
        path,
        width,
        height,
        size,
        duration,
        bucketId,
        bucketName,
        mimeType,
        name,
        extractDirectory(path),
        prebuiltUri = buildUri(path, id))
  }
}
