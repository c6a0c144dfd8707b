/*
 * A process-wide singleton through which album code runs every media query (image, video, GIF and
 * music pages, or one image or video by file path). Each query method first calls startQueryData
 * with the caller's scene and a fixed media-type code, then returns MediaHelper's result
 * unchanged. The only shared state is the optional QueryDataCallback, so a registered listener
 * always hears queryStart before the helper does any work, even if that work then throws. Setting
 * a new callback replaces the previous one.
 */
package com.ss.android.ugc.aweme.mediachoose

import android.content.Context
import com.ss.android.ugc.aweme.mediachoose.helper.MediaHelper
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import com.ss.android.ugc.aweme.mediachoose.helper.MediaQueryParams

/**
 * Album查询数据的统一入口
 */
class MediaQueryBusinessManager private constructor() {

    companion object {
        /**
         * The lazy delegate is synchronized by default, so the first access from any thread
         * creates exactly one instance; the private constructor leaves this as the only way to get
         * one.
         */
        val instance: MediaQueryBusinessManager by lazy {
            MediaQueryBusinessManager()
        }
    }

    /**
     * Codes sent as mediaType to queryStart; each query method hard-codes one of them.
     */
    object SceneMediaType {
        const val VIDEO = 1
        const val IMAGE = 2
        const val GIF = 3
        const val MUSIC = 4
    }

    /**
     * Scene codes that callers pass as queryScene; the manager never interprets them and only
     * forwards them to the callback.
     */
    object QueryScene {
        const val SCENE_ALBUM_PAGE = 1
        const val SCENE_UPLOAD_IMAGE_EFFECT = 2
        const val SCENE_UPLOAD_VIDEO_EFFECT = 3
        const val SCENE_PRELOAD_DATA = 4
        const val SCENE_ICON_IMAGE = 5
        const val SCENE_ONEKEY_MV = 6
        const val SCENE_XIGUA_PUBLISH = 7
        const val SCENE_QUICK_PUBLISH_LOCAL = 8
        const val SCENE_ECOMMERCE_IM = 9
        const val SCENE_ECOMMERCE_RECORD_ALBUM_PAGE = 10
        const val SCENE_ECA_ALBUM_PAGE = 11
        const val SCENE_EXTERNAL_SERVICE = 11
        const val SCENE_LOCAL_MUSIC = 12
        const val SCENE_STICKER_PANEL = 14
        const val SCENE_ALBUM_GUIDE_PANEL = 15
        const val SCENE_SHARE_MEMORY_AGGREGATE_LOCAL = 16
    }

    interface QueryDataCallback {
        fun queryStart(queryScene: Int, mediaType: Int, extraMsg: String? = null)
    }

    /**
     * Holds at most one listener; while it is null, query notifications are silently dropped.
     */
    private var queryDataCallback: QueryDataCallback? = null

    fun setQueryDataCallback(queryDataCallback: QueryDataCallback?) {
        this.queryDataCallback = queryDataCallback
    }

    fun queryImageData(
        context: Context,
        pageSize: Int,
        pageCount: Int,
        queryParams: MediaQueryParams?,
        queryScene: Int,
    ): MutableList<MediaModel> {
        startQueryData(queryScene, SceneMediaType.IMAGE, null)

        return MediaHelper.getImages(context, pageSize, pageCount, queryParams)
    }

    fun queryVideoData(
        context: Context,
        pageSize: Int,
        pageCount: Int,
        queryParams: MediaQueryParams?,
        queryScene: Int,
    ): MutableList<MediaModel> {
        startQueryData(queryScene, SceneMediaType.VIDEO, null)

        return MediaHelper.getVideos(context, pageSize, pageCount, queryParams)
    }


    /**
     * Unlike the other list queries, queryParams is non-null here.
     */
    fun queryGifImageData(
        context: Context,
        pageSize: Int,
        pageCount: Int,
        queryParams: MediaQueryParams,
        queryScene: Int,
    ): MutableList<MediaModel> {
        startQueryData(queryScene, SceneMediaType.GIF, null)

        return MediaHelper.getGif(context, pageSize, pageCount, queryParams)
    }

    fun queryMusicData(
        context: Context,
        pageSize: Int,
        pageCount: Int,
        queryParams: MediaQueryParams?,
        queryScene: Int,
    ): MutableList<MediaModel> {
        startQueryData(queryScene, SceneMediaType.MUSIC, null)

        return MediaHelper.getMusics(context, pageSize, pageCount, queryParams)
    }


    /**
     * Path lookups report the same VIDEO or IMAGE code as list queries, so the callback cannot
     * tell a single-file lookup from a page query.
     */
    fun queryVideoDataForPath(context: Context, filePath: String?, queryScene: Int): MediaModel? {
        startQueryData(queryScene, SceneMediaType.VIDEO, null)

        return MediaHelper.getVideoData(context, filePath)
    }

    fun queryImageDataForPath(context: Context, filePath: String?, queryScene: Int): MediaModel? {
        startQueryData(queryScene, SceneMediaType.IMAGE, null)

        return MediaHelper.getImageData(context, filePath)
    }

    /**
     * Public so code outside this class can report a query with its own extraMsg; every internal
     * call passes null.
     */
    fun startQueryData(queryScene: Int, mediaType: Int, extraMsg: String?) {
        queryDataCallback?.queryStart(queryScene, mediaType, extraMsg)
    }

}
