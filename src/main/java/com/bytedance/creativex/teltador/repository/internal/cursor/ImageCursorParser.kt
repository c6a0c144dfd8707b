/*
 * Turns rows of an image MediaStore cursor into MediaItemInternal items, in the same way as
 * DefaultVideoCursorParser but with no duration read and no suffix or duration filter. A null
 * result from createData drops the row; here that happens only when the cursor is closed.
 */
package com.bytedance.creativex.teltador.repository.internal.cursor

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.internal.main.MediaItemInternal

internal class ImageCursorParser(
  contentUri: Boolean,
  skipEmptySize: Boolean,
  cursorParseFilter: ItemFilter<IMaterialItem>
) : AbstractMediaCursorParser<IMaterialItem>(MediaType.IMAGE, contentUri, skipEmptySize, cursorParseFilter) {

  override fun createData(
    path: String,
    size: Long
  ): IMaterialItem? {
    // Guards every read below, because reading a closed cursor throws.
    if (getActualCursor().isClosed) {
      return null
    }

    val id: Long = getActualCursor().getLong(idIndex)
    val width: Int = getActualCursor().getInt(widthIndex)
    val height: Int = getActualCursor().getInt(heightIndex)
    val mimeType: String? = getActualCursor().getString(mimeTypeIndex)
    val name: String? = getActualCursor().getString(nameIndex)
    val bucketName: String? = getActualCursor().getString(bucketNameIndex)
    val bucketId: String? = getActualCursor().getString(bucketIdIndex)
    val type = BuiltInMaterialType.IMAGE
    val mediaType = MediaType.IMAGE
    // Named arguments start after size, so the duration parameter is left at its default value for
    // images.
    return MediaItemInternal(
        type,
        mediaType,
        dateTaken,
        id,
        path,
        width,
        height,
        size,
        folderId = bucketId,
        folderName = bucketName,
        format = mimeType,
        name = name,
        relativePath = extractDirectory(path),
        prebuiltUri = buildUri(path, id))
  }
}
