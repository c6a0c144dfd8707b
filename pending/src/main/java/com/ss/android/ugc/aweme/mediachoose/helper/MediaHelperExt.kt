/*
 * Builds selection strings joined with AND, and fetches media lists through
 * MediaQueryBusinessManager. getMediaModelData queries videos and images under a DCIM folder,
 * merges them, sorts them by MediaModel's own ordering and cuts out one page. getRangeImages and
 * getRangeVideos put paging, album and time-range arguments into MediaQueryParams and return null
 * when the context is null.
 */
package com.ss.android.ugc.aweme.mediachoose.helper

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.ss.android.ugc.aweme.mediachoose.MediaQueryBusinessManager

/**
 * The separator is added only after a non-empty receiver: "" gives "a=1", while "a=1" gives "a=1
 * AND b=2".
 */
fun String.appendSelection(toBeAppend: String): String {
    return this + if (TextUtils.isEmpty(this)) toBeAppend else " AND $toBeAppend"
}

/**
 * 查询当前图片以及视频数据
 * @param [context] 上下文
 * @param [pageSize] 需要获取的数量
 * @param [page] 当前页码数
 * @param [folder] 文件夹名字
 */
fun getMediaModelData(context: Context, pageSize: Int, page: Int, folder: String?, @QueryScene queryScene: Int): List<MediaModel> {
    // A null folder falls back to the DCIM root; otherwise the folder name is appended as a
    // subdirectory.
    val albumPath = folder?.run {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/" + this
    } ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    val mediaQueryParams = MediaQueryParams(
            selectAlbumPath = albumPath, isLoadLocationData = true)
    // Each source is read from offset 0 because one page of the merged list can hold any mix of
    // videos and images. For example, pageSize 20 on page 2 asks each source for 60 items.
    val fetchSize = pageSize * (page + 1)
    val queryVideoData = MediaQueryBusinessManager.getInstance().queryVideoData(context, fetchSize, 0, mediaQueryParams, queryScene)
    val queryImageData = MediaQueryBusinessManager.getInstance().queryImageData(context, fetchSize, 0, mediaQueryParams, queryScene)
    val result = arrayListOf<MediaModel>()
    result.addAll(queryVideoData)
    result.addAll(queryImageData)
    result.sort()
    // Both queries fetch every item up to the end of this page; the merged list is then sliced
    // to this page, e.g. pageSize 20 on page 0 with 15 videos and 12 images keeps the first 20 of 27.
    val from = minOf(result.size, pageSize * page)
    // Both bounds are clamped, so a page past the end gives an empty list. With 27 items and
    // pageSize 20, page 1 keeps 7 items and page 2 keeps none.
    return result.subList(from, minOf(result.size, from + pageSize))
}

fun getRangeImages(
        context: Context?,
        hasGif: Boolean = false,
        pageSize: Int = -1,
        page: Int = 0,
        albumPath: String = "",
        startTime: Long = 0,
        endTime: Long = 0,
        order: String = "ASC",
        isLoadLocationData: Boolean = true,
        @QueryScene queryScene: Int
): List<MediaModel>? {
    return context?.let {
        val mediaQueryParams = MediaQueryParams(selectAlbumPath = albumPath, startTime = startTime, endTime = endTime, order = order, isLoadLocationData = isLoadLocationData, hasGif = hasGif)
        MediaQueryBusinessManager.getInstance().queryImageData(it, pageSize, page, mediaQueryParams, queryScene)
    }
}

fun getRangeVideos(
        context: Context?,
        pageSize: Int = -1,
        page: Int = 0,
        albumPath: String = "",
        startTime: Long = 0,
        endTime: Long = 0,
        order: String = "ASC",
        @QueryScene queryScene: Int
): List<MediaModel>? {
    return context?.let {
        // isLoadLocationData and hasGif are not set here, so they keep their MediaQueryParams
        // defaults of false.
        val mediaQueryParams = MediaQueryParams(selectAlbumPath = albumPath, startTime = startTime, endTime = endTime, order = order)
        MediaQueryBusinessManager.getInstance().queryVideoData(context, pageSize, page, mediaQueryParams, queryScene)
    }
}
