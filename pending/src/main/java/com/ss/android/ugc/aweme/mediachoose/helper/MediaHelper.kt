/*
 * Loads images, GIFs, videos and audio from the device media store as MediaModel lists for a media
 * picker, and looks up single images or videos by path or content URI. Each public getter gets a
 * SelectionParams from getQuerySelectionParams, may add a GIF MIME clause, then picks a backend.
 * When FileAdapterUtils.needAdapterAndroidR() is true it queries BdMediaStore with an explicit
 * limit and offset. Otherwise it queries ContentResolver on the external content URI, with a
 * LIMIT/OFFSET suffix on the sort order. For image and video pages, a non-empty page whose rows
 * were all skipped comes back as a list holding MediaModel.EMPTY_MEDIA_MODEL_HOLDER rather than an
 * empty list.
 */
package com.ss.android.ugc.aweme.mediachoose.helper

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import bytedance.io.BdMediaItem
import bytedance.io.BdMediaStore

import com.ss.android.ugc.aweme.utils.FileMetaInfoQueryManager
import com.ss.android.ugc.tools.utils.CollectionUtils
import com.ss.android.ugc.tools.utils.FileAdapterUtils

import java.io.File

object MediaHelper {
    /**
     * Order matters: cursorToVideoModel reads these by position 0 to 12, so inserting or moving a
     * column shifts every later read. The second DATA entry, at index 9, is the value stored as
     * the model's thumbnail.
     */
    private val VIDEO_COLUMNS = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.LATITUDE,
        MediaStore.Video.Media.LONGITUDE,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.DATE_TAKEN
    )
    /**
     * Order matters: cursorToImageModel reads these by position. The second DATA entry, at index
     * 8, becomes the thumbnail, and ORIENTATION must stay at index 9.
     */
    private val IMAGE_COLUMNS = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.LATITUDE,
        MediaStore.Images.Media.LONGITUDE,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.ORIENTATION,  //9
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.DATE_TAKEN
    )
    /**
     * Resolved on first access and then cached for the life of the object.
     */
    private val externalPath by lazy {
        Environment.getExternalStorageDirectory().path
    }

    /**
     * Any pageSize of zero or below loads every match with no paging. Otherwise page is
     * zero-based, and the window starts at page * pageSize.
     */
    @JvmStatic
    fun getImages(context: Context, pageSize: Int, page: Int, extraQueryParams: MediaQueryParams? = null): List<MediaModel> {
        val selectionParams = getQuerySelectionParams(
            extraQueryParams,
            page,
            pageSize
        )
        // GIFs are excluded unless the caller passes params with hasGif set, so a null
        // extraQueryParams always drops them.
        if (extraQueryParams == null || !extraQueryParams.hasGif) {
            val selection = selectionParams.selection
            selectionParams.selection = if (selection.isNullOrEmpty()) {
                "${MediaStore.Images.Media.MIME_TYPE} not like ?"
            } else {
                appendSelection(selection, "${MediaStore.Images.Media.MIME_TYPE} not like ?")
            }
            // The argument goes at the end of the list because its placeholder was appended at the
            // end of the selection. Arguments bind to the ? marks in order, so the two must grow
            // together.
            selectionParams.selectionArgs.add("%gif%")
        }
        // An empty list becomes null, so the query runs with no bound arguments.
        val selectionArgs: Array<String>?
        if (selectionParams.selectionArgs.size > 0) {
            selectionArgs = selectionParams.selectionArgs.toTypedArray()
        } else {
            selectionArgs = null
        }
        if (pageSize <= 0) {
            // In the unpaged case the URI backend gets -1 for both limit and offset instead of a
            // page window.
            return if (FileAdapterUtils.needAdapterAndroidR()) {
                getImagesForLocalUri(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, -1, -1, extraQueryParams
                        ?: MediaQueryParams()
                )
            } else {
                // Only orderBy is passed here, with no limitOffset suffix, so the query has no
                // LIMIT clause.
                getImagesForLocalPath(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, extraQueryParams
                        ?: MediaQueryParams()
                )
            }
        }
        // Example: pageSize 30 and page 2 give limit 30 and offset 60 here. On the path branch
        // they give the sort string "date_modified DESC LIMIT 30 OFFSET 60".
        return if (FileAdapterUtils.needAdapterAndroidR()) {
            getImagesForLocalUri(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy, pageSize, page * pageSize, extraQueryParams
                    ?: MediaQueryParams()
            )
        } else {
            // This ContentResolver.query overload has no limit parameter, so the page window
            // travels as text appended to the sort order.
            getImagesForLocalPath(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy + selectionParams.limitOffset, extraQueryParams
                    ?: MediaQueryParams()
            )
        }
    }

    /**
     * Always restricts to MIME types containing "gif", whatever hasGif says, so it returns the
     * exact complement of getImages' default filter.
     */
    @JvmStatic
    fun getGif(context: Context, pageSize: Int, page: Int, extraQueryParams: MediaQueryParams? = null): List<MediaModel> {
        val selectionParams = getQuerySelectionParams(
            extraQueryParams,
            page,
            pageSize
        )
        val selection = selectionParams.selection
        selectionParams.selection = if (selection.isNullOrEmpty()) {
            "${MediaStore.Images.Media.MIME_TYPE} like ?"
        } else {
            appendSelection(selection, "${MediaStore.Images.Media.MIME_TYPE} like ?")
        }
        selectionParams.selectionArgs.add("%gif%")
        val selectionArgs: Array<String>?
        if (selectionParams.selectionArgs.size > 0) {
            selectionArgs = selectionParams.selectionArgs.toTypedArray()
        } else {
            selectionArgs = null
        }
        // Only -1 skips paging here. A pageSize of 0 goes to the paged branch, giving limit 0, or
        // " LIMIT 0 OFFSET 0" on the path branch.
        if (pageSize == -1) {
            return if (FileAdapterUtils.needAdapterAndroidR()) {
                getImagesForLocalUri(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, -1, -1, extraQueryParams
                        ?: MediaQueryParams()
                )
            } else {
                getImagesForLocalPath(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, extraQueryParams
                        ?: MediaQueryParams()
                )
            }
        }
        return if (FileAdapterUtils.needAdapterAndroidR()) {
            getImagesForLocalUri(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy, pageSize, page * pageSize, extraQueryParams
                    ?: MediaQueryParams()
            )
        } else {
            getImagesForLocalPath(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy + selectionParams.limitOffset, extraQueryParams
                    ?: MediaQueryParams()
            )
        }
    }

    /**
     * Adds no MIME clause, so the result is every video the shared selection allows. Only pageSize
     * -1 turns paging off.
     */
    @JvmStatic
    fun getVideos(context: Context, pageSize: Int, page: Int, extraQueryParams: MediaQueryParams? = null): List<MediaModel> {
        val selectionParams = getQuerySelectionParams(
            extraQueryParams,
            page,
            pageSize
        )
        val selectionArgs: Array<String>?
        if (selectionParams.selectionArgs.size > 0) {
            selectionArgs = selectionParams.selectionArgs.toTypedArray()
        } else {
            selectionArgs = null
        }
        if (pageSize == -1) {
            return if (FileAdapterUtils.needAdapterAndroidR()) {
                getVideoForLocalUri(
                    context,
                    selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy,
                    -1,
                    -1,
                    extraQueryParams ?: MediaQueryParams()
                )
            } else {
                getVideosForLocalPath(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, extraQueryParams
                        ?: MediaQueryParams()
                )
            }
        }
        return if (FileAdapterUtils.needAdapterAndroidR()) {
            getVideoForLocalUri(
                context,
                selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy,
                pageSize,
                page * pageSize,
                extraQueryParams ?: MediaQueryParams()
            )
        } else {
            getVideosForLocalPath(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy + selectionParams.limitOffset, extraQueryParams
                    ?: MediaQueryParams()
            )
        }
    }

    /**
     * Shares the same selection building as the other getters, so album path and time range also
     * filter audio. Neither music backend ever adds the empty placeholder.
     */
    @JvmStatic
    fun getMusics(context: Context, pageSize: Int, page: Int, extraQueryParams: MediaQueryParams? = null): List<MediaModel> {
        val selectionParams = getQuerySelectionParams(
            extraQueryParams,
            page,
            pageSize
        )
        val selectionArgs: Array<String>?
        if (selectionParams.selectionArgs.size > 0) {
            selectionArgs = selectionParams.selectionArgs.toTypedArray()
        } else {
            selectionArgs = null
        }
        if (pageSize == -1) {
            return if (FileAdapterUtils.needAdapterAndroidR()) {
                getMusicForLocalUri(
                    context,
                    selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy,
                    -1,
                    -1,
                    extraQueryParams ?: MediaQueryParams()
                )
            } else {
                getMusicForLocalPath(
                    context, selectionParams.selection,
                    selectionArgs,
                    selectionParams.orderBy, extraQueryParams
                        ?: MediaQueryParams()
                )
            }
        }
        return if (FileAdapterUtils.needAdapterAndroidR()) {
            getMusicForLocalUri(
                context,
                selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy,
                pageSize,
                page * pageSize,
                extraQueryParams ?: MediaQueryParams()
            )
        } else {
            getMusicForLocalPath(
                context, selectionParams.selection,
                selectionArgs,
                selectionParams.orderBy + selectionParams.limitOffset, extraQueryParams
                    ?: MediaQueryParams()
            )
        }
    }

    /**
     * Routes by the form of filePath: a media-store URI is queried directly, and anything else is
     * treated as a file path and matched against the DATA column.
     */
    @JvmStatic
    fun getImageData(context: Context, filePath: String?): MediaModel? {
        if (FileAdapterUtils.isMediaUriPath(filePath)) {
            return getImageDataForLocalUri(context, filePath)
        } else {
            return getImageDataForLocalPath(context, filePath)
        }
    }

    /**
     * Reads only the first row of the URI. Any Throwable during the query or mapping is swallowed
     * and yields null, and the finally block still closes the cursor. Rows found here skip
     * mediaQueryFilter and fillMediaMetaDataInfo.
     */
    private fun getImageDataForLocalUri(context: Context, filePath: String?): MediaModel? {
        if (filePath.isNullOrEmpty()) return null
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                Uri.parse(filePath),
                IMAGE_COLUMNS,
                null,
                null,
                null
            )
            if (cursor == null) {
                return null
            }
            var m: MediaModel? = null
            if (cursor.moveToNext()) {
                m = cursorToImageModel(context, cursor)
                return m
            }
        } catch (e: Throwable) {
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Reuses getImages with an exact DATA match and pageSize -1, so every match is fetched and the
     * first one wins. The GIF exclusion follows whatever hasGif MediaQueryParams has by default.
     * If the only matching row is skipped, the list holds just EMPTY_MEDIA_MODEL_HOLDER, and that
     * is what comes back.
     */
    private fun getImageDataForLocalPath(context: Context, filePath: String?): MediaModel? {
        if (filePath.isNullOrEmpty()) return null
        val mediaModels = getImages(
            context,
            -1,
            -1,
            MediaQueryParams(selection = "${MediaStore.Images.Media.DATA} = ?", selectionArgs = arrayOf(filePath))
        )
        return if (mediaModels.isEmpty()) {
            null
        } else {
            mediaModels[0]
        }
    }

    @JvmStatic
    fun getVideoData(context: Context, filePath: String?): MediaModel? {
        if (FileAdapterUtils.isMediaUriPath(filePath)) {
            return getVideoDataForLocalUri(context, filePath)
        } else {
            return getVideoDataForLocalPath(context, filePath)
        }
    }

    /**
     * Same approach as the image lookup, but through getVideos, which adds no MIME clause.
     */
    private fun getVideoDataForLocalPath(context: Context, filePath: String?): MediaModel? {
        if (filePath.isNullOrEmpty()) return null
        val videos = getVideos(
            context,
            -1,
            -1,
            MediaQueryParams(selection = "${MediaStore.Video.Media.DATA} = ?", selectionArgs = arrayOf(filePath))
        )
        return if (videos.isEmpty()) {
            null
        } else {
            videos[0]
        }
    }

    /**
     * Mirrors getImageDataForLocalUri with video columns: the first row only, errors swallowed to
     * null, and the cursor always closed.
     */
    private fun getVideoDataForLocalUri(context: Context, filePath: String?): MediaModel? {
        if (filePath.isNullOrEmpty()) return null
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                Uri.parse(filePath),
                VIDEO_COLUMNS,
                null,
                null,
                null
            )
            if (cursor == null) {
                return null
            }
            var m: MediaModel? = null
            if (cursor.moveToNext()) {
                m = cursorToVideoModel(context, cursor)
                return m
            }
        } catch (e: Throwable) {
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * filterCount counts rows rejected by cursorToImageModel or by mediaQueryFilter, and
     * resultCount is the number of rows the cursor returned. The two are compared at the end to
     * decide on the placeholder. A query exception is not caught here, but the cursor is closed
     * before it propagates.
     */
    private fun getImagesForLocalPath(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        extraQueryParams: MediaQueryParams
    ): List<MediaModel> {
        val imagesPath = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var cursor: Cursor? = null
        val arrayList = ArrayList<MediaModel>()
        var filterCount = 0
        var resultCount = 0
        try {
            cursor = context.contentResolver
                .query(imagesPath, IMAGE_COLUMNS, selection, selectionArgs, sortOrder)
            if (cursor == null) {
                return arrayList
            }
            // cursor.count covers only this page, because LIMIT/OFFSET is already in the sort
            // string.
            resultCount = cursor.count
            while (cursor.moveToNext()) {
                val mediaModel = cursorToImageModel(context, cursor)
                if (mediaModel == null) {
                    filterCount += 1
                    continue
                }
                // Location and resolution are filled before the filter runs, so a mediaQueryFilter
                // can test the enriched width, height and coordinates.
                fillMediaMetaDataInfo(
                    mediaModel,
                    extraQueryParams.isLoadLocationData,
                    extraQueryParams.deepFetchImgResolution
                )
                if (extraQueryParams.mediaQueryFilter?.isFilter(mediaModel) != true) {
                    arrayList.add(mediaModel)
                } else {
                    filterCount += 1
                }
            }
        } finally {
            cursor?.close()
        }
        Log.e(
            "album",
            "MediaHelper#getImagesForLocalPath filterCount: $filterCount resultCount: $resultCount"
        )
        // Adds the placeholder only when the page had rows and every one was dropped. Example: 30
        // rows with 30 dropped give [holder], 30 rows with 29 dropped give one real model, and 0
        // rows give an empty list.
        if (!(resultCount == 0 || filterCount != resultCount)) {
            Log.e("album", "MediaHelper#getImagesForLocalPath skip all query result")
            arrayList.add(MediaModel.EMPTY_MEDIA_MODEL_HOLDER)
        }
        return arrayList
    }

    /**
     * Unlike the path variant, resultCount here is the requested limit, not the number of items
     * returned. Example: limit 30 with 30 items all dropped gives [holder], but 10 items all
     * dropped gives 10 != 30, so the list is empty. With limit -1 the counts can never match, so
     * no placeholder is added.
     */
    private fun getImagesForLocalUri(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        limit: Int,
        offset: Int,
        extraQueryParams: MediaQueryParams
    ): List<MediaModel> {
        val arrayList = ArrayList<MediaModel>()
        val mediaItems: List<BdMediaItem> = BdMediaStore.queryImages(context, selection, selectionArgs, sortOrder, limit, offset)
        if (CollectionUtils.isEmpty(mediaItems)) {
            return arrayList
        }
        var filterCount = 0
        var resultCount = limit
        for (mediaItem in mediaItems) {
            // A non-positive size from the store falls back to BdMediaStore.getFileSize on the
            // item's URI. Items still at zero or below are skipped and count as filtered.
            var fileSize = mediaItem.fileSize
            if (fileSize <= 0) {
                fileSize = BdMediaStore.getFileSize(context, mediaItem.uri)
            }
            if (fileSize <= 0) {
                Log.e("album", "MediaHelper#getImagesForLocalUri skip cause of empty fileSize")
                filterCount += 1
                continue
            }
            val mediaModel = MediaModel(mediaItem.id)
            mediaModel.fileLocalUriPath = mediaItem.uri.toString()
            mediaModel.relativePath = mediaItem.relativePath
            mediaModel.fileName = mediaItem.name
            mediaModel.date = mediaItem.dateAdded
            mediaModel.fileSize = fileSize
            mediaModel.modify = mediaItem.modify
            mediaModel.mimeType = mediaItem.mimeType
            mediaModel.width = mediaItem.width
            mediaModel.height = mediaItem.height
            mediaModel.dateToken = mediaItem.dateToken
            mediaModel.orientation = mediaItem.orientation
            mediaModel.dateToken = mediaItem.dateToken
            // Orientation is copied into rotateDegree as well. fillMediaLocation may later replace
            // it with the rotation read from file metadata.
            mediaModel.rotateDegree = mediaItem.orientation
            // Type 2 marks GIFs and type 1 other images, the same rule cursorToImageModel uses;
            // videos use 4.
            if (mediaModel.mimeType?.contains("gif") == true) {
                mediaModel.type = 2
            } else {
                mediaModel.type = 1
            }
            fillMediaMetaDataInfo(
                mediaModel,
                extraQueryParams.isLoadLocationData,
                extraQueryParams.deepFetchImgResolution
            )
            if (extraQueryParams.mediaQueryFilter?.isFilter(mediaModel) != true) {
                arrayList.add(mediaModel)
            } else {
                filterCount += 1
            }
        }

        Log.e(
            "album",
            "MediaHelper#getImagesForLocalUri filterCount: $filterCount resultCount: $resultCount"
        )
        if (!(resultCount == 0 || filterCount != resultCount)) {
            Log.e("album", "MediaHelper#getImagesForLocalUri skip all query result")
            arrayList.add(MediaModel.EMPTY_MEDIA_MODEL_HOLDER)
        }
        return arrayList
    }

    /**
     * Here a row rejected by mediaQueryFilter is not added to filterCount, so only rows that
     * cursorToVideoModel returns as null count toward the placeholder check. Videos get no
     * fillMediaMetaDataInfo pass.
     */
    private fun getVideosForLocalPath(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        extraQueryParams: MediaQueryParams
    ): List<MediaModel> {
        val arrayList = ArrayList<MediaModel>()
        val videosPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        var cursor: Cursor? = null
        var filterCount = 0
        var resultCount = 0
        try {
            cursor = context.contentResolver
                .query(videosPath, VIDEO_COLUMNS, selection, selectionArgs, sortOrder)
            if (cursor == null) {
                return arrayList
            }
            // Row count of this page only, since the LIMIT clause travels in sortOrder.
            resultCount = cursor.count
            while (cursor.moveToNext()) {
                val mediaModel = cursorToVideoModel(context, cursor)
                if (mediaModel == null) {
                    filterCount += 1
                    continue
                }
                if (extraQueryParams.mediaQueryFilter?.isFilter(mediaModel) != true) {
                    arrayList.add(mediaModel)
                }
            }
        } finally {
            cursor?.close()
        }
        Log.e(
            "album",
            "MediaHelper#getVideosForLocalPath filterCount: $filterCount resultCount: $resultCount"
        )
        // Example: 20 rows with 20 null from cursorToVideoModel give [holder], but 20 rows all
        // rejected by the filter give an empty list.
        if (!(resultCount == 0 || filterCount != resultCount)) {
            Log.e("album", "MediaHelper#getVideosForLocalPath skip all query result")
            arrayList.add(MediaModel.EMPTY_MEDIA_MODEL_HOLDER)
        }
        return arrayList
    }

    /**
     * resultCount is the requested limit, as in getImagesForLocalUri, so the placeholder appears
     * only when exactly limit items came back and all were dropped.
     */
    private fun getVideoForLocalUri(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        limit: Int,
        offset: Int,
        extraQueryParams: MediaQueryParams
    ): List<MediaModel> {
        val arrayList = ArrayList<MediaModel>()
        val mediaItems: List<BdMediaItem> = BdMediaStore.queryVideos(context, selection, selectionArgs, sortOrder, limit, offset)
        if (CollectionUtils.isEmpty(mediaItems)) {
            return arrayList
        }
        var filterCount = 0
        var resultCount = limit
        for (mediaItem in mediaItems) {
            // The fallback size is written back onto the BdMediaItem itself, and the model then
            // copies it from there.
            if (mediaItem.fileSize <= 0) {
                mediaItem.fileSize = BdMediaStore.getFileSize(context, mediaItem.uri)
                if (mediaItem.fileSize <= 0) {
                    Log.e("album", "MediaHelper#getVideoForLocalUri skip cause of empty fileSize")
                    filterCount += 1
                    continue
                }
            }
            val mediaModel = MediaModel(mediaItem.id)
            mediaModel.fileLocalUriPath = mediaItem.uri.toString()
            mediaModel.relativePath = mediaItem.relativePath
            mediaModel.fileName = mediaItem.name
            mediaModel.date = mediaItem.dateAdded
            mediaModel.fileSize = mediaItem.fileSize
            mediaModel.modify = mediaItem.modify
            mediaModel.mimeType = mediaItem.mimeType
            mediaModel.width = mediaItem.width
            mediaModel.height = mediaItem.height
            mediaModel.duration = mediaItem.duration
            mediaModel.dateToken = mediaItem.dateToken
            mediaModel.type = 4

            if (extraQueryParams.mediaQueryFilter?.isFilter(mediaModel) != true) {
                arrayList.add(mediaModel)
            } else {
                filterCount += 1
            }
        }
        Log.e("album", "MediaHelper#getVideoForLocalUri filterCount: $filterCount resultCount: $resultCount")
        if (!(resultCount == 0 || filterCount != resultCount)) {
            Log.e("album", "MediaHelper#getVideoForLocalUri skip all query result")
            arrayList.add(MediaModel.EMPTY_MEDIA_MODEL_HOLDER)
        }
        return arrayList
    }

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so their order in mAudioColumns
     * does not matter. Any Exception, including a missing column, is printed and ends the loop,
     * and the models collected so far are returned. There is no size check and no placeholder.
     */
    private fun getMusicForLocalPath(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        extraQueryParams: MediaQueryParams
    ): MutableList<MediaModel> {
        val mediaModelList = mutableListOf<MediaModel>()
        val mAudioColumns = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
        )
        val cursorTab = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver
                .query(cursorTab, mAudioColumns, selection, selectionArgs, sortOrder)
            // A null cursor ends the loop at once, and an empty list is returned.
            while (cursor!=null && cursor.moveToNext()) {
                val id =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                val audioName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                val albumID =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                val album =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))
                val artist =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                val displayName =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                    )
                val duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                var fileSize =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))

                val audioMedia = MediaModel(id)
                audioMedia.fileName = displayName
                audioMedia.audio.album = album
                audioMedia.audio.artist = artist
                audioMedia.audio.name = audioName
                audioMedia.audio.albumID = albumID
                audioMedia.duration = duration
                audioMedia.fileSize = fileSize
                // On this branch fileLocalUriPath holds the file path from DATA, while the URI
                // variant stores a content URI string.
                audioMedia.fileLocalUriPath = path
                if (extraQueryParams.mediaQueryFilter?.isFilter(audioMedia) != true) {
                    mediaModelList.add(audioMedia)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return mediaModelList
    }

    /**
     * Items whose size is still zero or below after the getFileSize fallback are skipped without
     * any count. An empty page, or one where every item is skipped or filtered, comes back as an
     * empty list.
     */
    private fun getMusicForLocalUri(
        context: Context,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        limit: Int,
        offset: Int,
        extraQueryParams: MediaQueryParams
    ): MutableList<MediaModel> {
        val mediaModelList = mutableListOf<MediaModel>()
        val mediaItems: List<BdMediaItem> = BdMediaStore.queryAudios(context, selection, selectionArgs, sortOrder, limit, offset)
        if (CollectionUtils.isEmpty(mediaItems)) {
            return mediaModelList
        }
        for (audio in mediaItems) {
            if (audio.fileSize <= 0) {
                audio.fileSize = BdMediaStore.getFileSize(context, audio.uri)
                if (audio.fileSize <= 0) {
                    Log.w("album", "MediaHelper#getMusicForLocalUri skip cause of empty fileSize")
                    continue
                }
            }
            val audioMedia = MediaModel(audio.id)
            audioMedia.fileName = audio.name
            audioMedia.audio.album = audio.album
            audioMedia.audio.albumID = audio.albumId
            audioMedia.audio.artist = audio.artist
            audioMedia.audio.name = audio.title
            audioMedia.duration = audio.duration
            audioMedia.fileSize = audio.fileSize
            audioMedia.fileLocalUriPath = audio.uri.toString()
            audioMedia.relativePath = audio.relativePath

            if (extraQueryParams.mediaQueryFilter?.isFilter(audioMedia) != true) {
                mediaModelList.add(audioMedia)
            }
        }
        return mediaModelList
    }

    /**
     * Reads by column position, so it depends on the exact order of IMAGE_COLUMNS. Returns null
     * when the size is still zero or below after the fallback, or when the path is empty. Both
     * callers count a null as a filtered row.
     */
    private fun cursorToImageModel(context: Context, cursor: Cursor): MediaModel? {
        val id = cursor.getLong(0)
        var path = cursor.getString(1)
        val date = cursor.getLong(2)
        val modify = cursor.getLong(3)
        val mimetype = cursor.getString(4)
        var fileSize = cursor.getLong(5)
        val latitude = cursor.getDouble(6)
        val longitude = cursor.getDouble(7)
        val thumbData = cursor.getString(8)
        // Index 9 is ORIENTATION. It is stored as both orientation and rotateDegree.
        val or = cursor.getInt(9)
        val width = cursor.getInt(10)
        val height = cursor.getInt(11)
        val dateToken = cursor.getLong(12)
        // The fallback runs only when a path exists, because it builds a file URI from that path.
        // With an empty path the size from the column alone decides.
        if (fileSize <= 0 && !TextUtils.isEmpty(path)) {
            fileSize = BdMediaStore.getFileSize(context, Uri.fromFile(File(path)))
        }
        if (fileSize <= 0) {
            Log.e("album", "MediaHelper#cursorToImageModel skip cause of empty fileSize$path")
            return null
        }
        var m = MediaModel(id)
        m.fileLocalUriPath = path
        // A row with a positive size column but an empty path passes the size check and is
        // rejected here instead.
        if (TextUtils.isEmpty(m.fileLocalUriPath)) {
            return null
        }
        m.relativePath = path
        m.date = date
        m.fileSize = fileSize
        m.mimeType = mimetype
        m.thumbnail = thumbData
        m.latitude = latitude
        m.longitude = longitude
        m.modify = modify
        m.dateToken = dateToken
        m.orientation = or
        m.rotateDegree = or
        m.width = width
        m.height = height
        if (mimetype?.contains("gif") == true) {
            m.type = 2
        } else {
            m.type = 1
        }
        return m
    }

    /**
     * Reads by column position to match VIDEO_COLUMNS: duration at 5, size at 6 and the repeated
     * DATA at 9 as the thumbnail. Returns null under the same size and empty-path rules as
     * cursorToImageModel.
     */
    private fun cursorToVideoModel(context: Context, cursor: Cursor): MediaModel? {
        val id = cursor.getLong(0)
        var path = cursor.getString(1)
        val date = cursor.getLong(2)
        val modify = cursor.getLong(3)
        val mimetype = cursor.getString(4)
        val duration = cursor.getLong(5)
        var fileSize = cursor.getLong(6)
        val latitude = cursor.getDouble(7)
        val longitude = cursor.getDouble(8)
        val thumbData = cursor.getString(9)
        val width = cursor.getInt(10)
        val height = cursor.getInt(11)
        val dateToken = cursor.getLong(12)
        if (fileSize <= 0 && !TextUtils.isEmpty(path)) {
            fileSize = BdMediaStore.getFileSize(context, Uri.fromFile(File(path)))
        }
        if (fileSize <= 0) {
            Log.e("album", "MediaHelper#cursorToVideoModel skip cause of empty fileSize$path")
            return null
        }
        val m = MediaModel(id)
        m.fileLocalUriPath = path
        if (TextUtils.isEmpty(m.fileLocalUriPath)) {
            return null
        }
        m.relativePath = path

        m.date = date
        m.modify = modify
        m.mimeType = mimetype
        m.duration = duration
        m.fileSize = fileSize
        m.type = 4
        m.thumbnail = thumbData
        m.latitude = latitude
        m.longitude = longitude
        m.width = width
        m.height = height
        m.dateToken = dateToken
        return m
    }

    /**
     * Builds the shared sort, page window, selection and arguments for every getter. Null params
     * give a DESC sort by DATE_MODIFIED and no extra clauses. The LIMIT/OFFSET text is always
     * computed, and callers decide whether to append it.
     */
    private fun getQuerySelectionParams(
        mediaQueryParams: MediaQueryParams?,
        page: Int,
        pageSize: Int
    ): SelectionParams {
        val selectionParams = SelectionParams()

        // The order text goes into the SQL unchanged, so it must be a valid sort direction such as
        // ASC or DESC.
        val order = mediaQueryParams?.order ?: "DESC"
        var defaultSelection = mediaQueryParams?.selection
        val defaultSelectionArgs = mediaQueryParams?.selectionArgs
        val selectAlbumPath = mediaQueryParams?.selectAlbumPath
        val queryParamsStartTime = mediaQueryParams?.startTime ?: -1
        val queryParamsEndTime = mediaQueryParams?.endTime ?: -1

        selectionParams.orderBy = "${MediaStore.MediaColumns.DATE_MODIFIED} $order"
        // Example: pageSize 30 and page 2 give " LIMIT 30 OFFSET 60". With page -1 and pageSize -1
        // it gives " LIMIT -1 OFFSET 1", but every unpaged caller ignores limitOffset.
        selectionParams.limitOffset = " LIMIT $pageSize OFFSET ${page * pageSize}"


        val selectionArgList = ArrayList<String>()
        // Caller arguments come first because the caller's selection text comes first, and every
        // later clause appends both its ? and its argument at the end.
        if (!defaultSelectionArgs.isNullOrEmpty()) {
            selectionArgList.addAll(defaultSelectionArgs)
        }

        // Album matching is a substring LIKE on the file path. Example: selectAlbumPath "Camera"
        // binds "%Camera%", which matches any path containing that text.
        if (!TextUtils.isEmpty(selectAlbumPath)) {
            defaultSelection = if (defaultSelection.isNullOrEmpty()) {
                "${MediaStore.MediaColumns.DATA} like ?"
            } else {
                appendSelection(defaultSelection, "${MediaStore.MediaColumns.DATA} like ?")
            }
            selectionArgList.add("%${selectAlbumPath}%")
        }

        // A value of zero or below means no bound. The value is compared with DATE_MODIFIED, which
        // MediaStore stores in seconds since the epoch, so startTime and endTime must use the same
        // unit.
        if (queryParamsStartTime > 0) {
            defaultSelection = if (defaultSelection.isNullOrEmpty()) {
                "${MediaStore.MediaColumns.DATE_MODIFIED} >= ?"
            } else {
                appendSelection(defaultSelection, "${MediaStore.MediaColumns.DATE_MODIFIED} >= ?")
            }
            selectionArgList.add(queryParamsStartTime.toString())
        }

        // Example: caller selection "_data = ?" with args [p], album "Camera" and start 1000 give
        // three placeholders, bound in the order [p, "%Camera%", "1000"].
        if (queryParamsEndTime > 0) {
            defaultSelection = if (defaultSelection.isNullOrEmpty()) {
                "${MediaStore.MediaColumns.DATE_MODIFIED} <= ?"
            } else {
                appendSelection(defaultSelection, "${MediaStore.MediaColumns.DATE_MODIFIED} <= ?")
            }
            selectionArgList.add(queryParamsEndTime.toString())
        }

        selectionParams.selection = defaultSelection
        selectionParams.selectionArgs = selectionArgList
        selectionParams.deepFetchImgResolution = mediaQueryParams?.deepFetchImgResolution ?: true
        return selectionParams
    }

    /**
     * Resolution is fetched when deepFetchImgResolution is true or when the store left width or
     * height at zero or below. Metadata is read only when location is requested, and the same
     * result is then reused for the size. Without it, fillMediaSize falls back to decoding the
     * image bounds.
     */
    private fun fillMediaMetaDataInfo(
        mediaModel: MediaModel,
        isLoadLocationData: Boolean,
        deepFetchImgResolution: Boolean
    ) {
        val needFetchResolution = if (deepFetchImgResolution) {
            true
        } else {
            mediaModel.width <= 0 || mediaModel.height <= 0
        }

        var imageMetaInfo: FileMetaInfoQueryManager.ImageMetaInfo? = null
        if (isLoadLocationData) {
            // Any Throwable from the metadata read becomes null, so fillMediaLocation leaves the
            // model unchanged and fillMediaSize falls back to decoding bounds.
            imageMetaInfo =
                try {
                    FileMetaInfoQueryManager.getImageMetaInfo(
                        mediaModel.fileLocalUriPath, 12, isLoadLocationData
                    )
                } catch (e: Throwable) {
                    null
                }
            fillMediaLocation(mediaModel, imageMetaInfo)
        }
        if (!needFetchResolution) return
        fillMediaSize(mediaModel, imageMetaInfo)
    }

    private fun fillMediaLocation(
        mediaModel: MediaModel,
        imageMetaInfo: FileMetaInfoQueryManager.ImageMetaInfo?
    ) {
        // A non-empty lngLatStr is treated as an existing location, and it is left as it is.
        if (!TextUtils.isEmpty(mediaModel.lngLatStr)) {
            return
        }
        try {
            if (imageMetaInfo != null) {
                // When metadata is present, its coordinates and rotation replace the values read
                // from the store, including the rotateDegree copied from ORIENTATION.
                mediaModel.latitude = imageMetaInfo.latitude
                mediaModel.longitude = imageMetaInfo.longitude
                mediaModel.rotateDegree = imageMetaInfo.rotateDegree
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Does nothing when both dimensions are already positive, so it only fills sizes that are
     * missing. GIF and WebP MIME types are skipped, and their width and height keep whatever the
     * store gave.
     */
    private fun fillMediaSize(
        mediaModel: MediaModel,
        imageMetaInfo: FileMetaInfoQueryManager.ImageMetaInfo?
    ) {
        if (mediaModel.width > 0 && mediaModel.height > 0) {
            return
        }
        if (mediaModel.mimeType?.contains("gif") == true
            || mediaModel.mimeType?.contains("webp") == true) {
            return
        }
        try {
            if (imageMetaInfo != null) {
                mediaModel.width = imageMetaInfo.width
                mediaModel.height = imageMetaInfo.height
                mediaModel.rotateDegree = imageMetaInfo.rotateDegree
            } else {
                // inJustDecodeBounds makes BitmapFactory read only the header and allocate no
                // pixels. On a failed decode outWidth and outHeight are -1, and those values are
                // stored as is.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                FileAdapterUtils.decodeBitmap(mediaModel.fileLocalUriPath, options)
                mediaModel.width = options.outWidth
                mediaModel.height = options.outHeight
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Mutable holder filled by getQuerySelectionParams and then changed by getImages or getGif,
     * which append a MIME clause and its argument before querying. The selection and selectionArgs
     * must keep the same number and order of placeholders and values.
     */
    private class SelectionParams {
        var selection: String? = null

        /**
         * The default is always replaced by getQuerySelectionParams with a full "date_modified
         * <order>" clause.
         */
        var orderBy: String = "DESC"

        /**
         * Holds the " LIMIT n OFFSET m" text appended to the sort order on the file-path branch.
         */
        var limitOffset: String = ""

        var selectionArgs: MutableList<String> = ArrayList()

        var deepFetchImgResolution: Boolean = true
    }
}
