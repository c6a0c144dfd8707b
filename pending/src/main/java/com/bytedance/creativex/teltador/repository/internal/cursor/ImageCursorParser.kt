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

  /**
   * Unlike the video parser, there is no duration or suffix check. Every row on an open cursor
   * becomes an item.
   */
  override fun createData(
    path: String,
    size: Long
  ): IMaterialItem? {
    // A closed cursor yields null instead of throwing on the reads below.
    if (actualCursor.isClosed) {
      return null
    }

    val id: Long = actualCursor.getLong(idIndex)
    val width: Int = actualCursor.getInt(widthIndex)
    val height: Int = actualCursor.getInt(heightIndex)
    val mimeType: String? = actualCursor.getString(mimeTypeIndex)
    val name: String? = actualCursor.getString(nameIndex)
    val bucketName: String? = actualCursor.getString(bucketNameIndex)
    val bucketId: String? = actualCursor.getString(bucketIdIndex)
    val type = BuiltInMaterialType.IMAGE
    val mediaType = MediaType.IMAGE
    // Named arguments after size skip the duration parameter, so it takes its default value.
    return MediaItemInternal(
        type,
        mediaType,
        dateTaken,
        id,
        path,
        width,
        height,
        size,
        bucketId = bucketId,
        bucketName = bucketName,
        mimeType = mimeType,
        name = name,
        directory = extractDirectory(path),
        uri = buildUri(path, id))
  }
}
