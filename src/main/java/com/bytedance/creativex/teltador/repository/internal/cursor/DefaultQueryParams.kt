/*
 * Builds the default MediaStore query parameters for images and videos, and the column lists they
 * ask for. Each pair is derived with copy from a base value, so within a pair only the selection
 * differs. All four sort by modification date, newest first. All four are lazy: a default is built
 * on first access, and the projection it holds is the one chosen on that call.
 */
package com.bytedance.creativex.teltador.repository.internal.cursor

import android.provider.MediaStore
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.MimeType
import com.bytedance.creativex.teltador.repository.api.QueryParam
import com.bytedance.creativex.teltador.repository.api.SortOrder
import com.bytedance.creativex.teltador.repository.api.UnaryOperator
import com.bytedance.creativex.teltador.repository.api.byMimeType
import com.bytedance.creativex.teltador.repository.api.orAllMimeTypes
import media.util.MediaFileUtils

const val DEFAULT_FLAGS = 0

/**
 * Differs from DEFAULT_IMAGE_QUERY_PARAM only because whenChosen is called here without includeGif
 * = true.
 */
val DEFAULT_IMAGE_QUERY_PARAM_NON_GIF by lazy {
  QueryParam(
      MediaType.IMAGE,
      getImageProjection(),
      MimeType.whenChosen().orAllMimeTypes(),
      listOf(SortOrder.Descending(MediaStore.Images.Media.DATE_MODIFIED)))
}

val DEFAULT_IMAGE_QUERY_PARAM by lazy {
  DEFAULT_IMAGE_QUERY_PARAM_NON_GIF.copy(
      selection = MimeType.whenChosen(includeGif = true).orAllMimeTypes())
}

val DEFAULT_VIDEO_QUERY_PARAM by lazy {
  // A null selection applies no row filter, so this returns videos of every MIME type.
  QueryParam(
      MediaType.VIDEO,
      getVideoProjection(),
      selection = null,
      listOf(SortOrder.Descending(MediaStore.Images.Media.DATE_MODIFIED)))
}

val DEFAULT_VIDEO_QUERY_PARAM_NON_TS by lazy {
  // The negated LIKE on "%ts%" drops rows whose MIME type contains "ts" anywhere, for example
  // "video/mp2ts". Any other type containing those letters is dropped as well.
  DEFAULT_VIDEO_QUERY_PARAM.copy(
      selection = byMimeType("%ts%", UnaryOperator.LIKE).negate())
}

fun getImageProjection(): List<String> =
    arrayListOf(
        MediaStore.MediaColumns._ID,
        if (MediaFileUtils.isAndroidRAdapterNeeded()) {
          MediaStore.MediaColumns.RELATIVE_PATH
        } else {
          MediaStore.MediaColumns.DATA
        },
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID)

/**
 * Same as getImageProjection except for DURATION, which DefaultVideoCursorParser reads for each
 * row.
 */
fun getVideoProjection(): List<String> =
    arrayListOf(
        MediaStore.MediaColumns._ID,
        if (MediaFileUtils.isAndroidRAdapterNeeded()) {
          MediaStore.MediaColumns.RELATIVE_PATH
        } else {
          MediaStore.MediaColumns.DATA
        },
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID)
