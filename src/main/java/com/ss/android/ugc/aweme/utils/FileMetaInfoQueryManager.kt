/*
 * Reads metadata from image and video files: EXIF tags through ExifInterface for images, and
 * MediaMetadataRetriever keys for videos. Every file read goes through getImageExif or
 * getVideoMetadataRetriever, which first pass the path and scene code to the registered query
 * callback and then get the reader from FileAdapterUtils. Three pieces of shared mutable state are
 * set through static setters: the config that gates location reading, the query callback, and an
 * external video query service that getVideoMetaDataInfo tries first and
 * getVideoCustomMetaDataValue relies on. Video retrievers are released after reading, and release
 * errors are only printed. Missing readers or tags give zero, empty or null values rather than
 * errors.
 */
package com.ss.android.ugc.aweme.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.ss.android.ugc.tools.utils.FileAdapterUtils
import java.io.IOException
import java.util.HashMap
import kotlin.jvm.JvmStatic

object FileMetaInfoQueryManager {
    @JvmStatic
    fun setFileMetaInfoQueryCallback(callback: FileMetaInfoQueryCallback?) {
        // Replaces any earlier callback; passing null stops all query notifications.
        metaInfoQueryCallback = callback
    }

    /**
     * 获取图片自定义属性
     */
    @JvmStatic
    fun getImageCustomAttribute(filePath: String?, tag: String): String? {
        // The scene is fixed to SCENE_CUSTOM_TAG whatever the caller is doing, and a missing
        // ExifInterface yields null just like a missing tag.
        val exif = getImageExif(filePath, MetaInfoScene.SCENE_CUSTOM_TAG) ?: return null
        return exif.getAttribute(tag)
    }

    /**
     * 设置图片自定义属性
     */
    @Throws(IOException::class)
    @JvmStatic
    fun setImageCustomAttribute(filePath: String?, content: String) {
        // Only TAG_USER_COMMENT is written, so a value set here reads back through
        // getImageCustomAttribute only when that tag is asked for. When no ExifInterface is
        // returned the call does nothing; only an IOException from saveAttributes reaches the
        // caller.
        val exif = getImageExif(filePath, MetaInfoScene.SCENE_CUSTOM_TAG) ?: return
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, content)
        exif.saveAttributes()
    }

    /**
     * 获取图片基础信息
     */
    @JvmStatic
    fun getImageMetaInfo(filePath: String?, scene: Int, hasLocation: Boolean = false): ImageMetaInfo {
        // Without EXIF the caller gets a default ImageMetaInfo with zero size, rotation 0 and
        // empty createTime, which looks the same as a file whose tags are absent.
        val exif = getImageExif(filePath, scene) ?: return ImageMetaInfo()
        val result = ImageMetaInfo()
        // Location is read only when the caller asks for it and a config is set with
        // exifSwitchOpen true; a null config counts as switched off. When getLatLong returns
        // false, both values stay 0 and the log still prints them.
        if (hasLocation) {
            if (metaInfoConfig != null && metaInfoConfig!!.config().exifSwitchOpen) {
                val loc = FloatArray(2)
                if (exif.getLatLong(loc)) {
                    result.latitude = loc[0]
                    result.longitude = loc[1]
                }
                Log.i(
                    "exif",
                    "reading image location: latitude " + result.latitude + ", longitude " + result.longitude
                )
            }
        }
        // A missing width or length tag becomes 0; a non-numeric tag value throws from toInt and
        // is not caught here.
        result.width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)?.toInt()
            ?: 0
        result.height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)?.toInt()
            ?: 0
        result.createTime = exif.getAttribute(ExifInterface.TAG_DATETIME) ?: ""
        // A missing orientation tag defaults to normal, which maps to 0 degrees.
        val attribute: Int = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        result.rotateDegree = getImageRotateDegreeFromOrientation(attribute)
        return result
    }

    /**
     * 获取图片展示旋转角（顺时针）
     */
    @JvmStatic
    fun getImageRotateDegree(filePath: String?, scene: Int): Int {
        val exif = getImageExif(filePath, scene) ?: return 0
        val attribute: Int = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        return getImageRotateDegreeFromOrientation(attribute)
    }

    @JvmStatic
    fun getImageRotateDegreeFromOrientation(orientation: Int): Int {
        // Only the three pure rotations map to degrees; normal, undefined and the mirrored or
        // transposed orientations all give 0. For example, ORIENTATION_ROTATE_270 gives 270, the
        // clockwise turn needed for display.
        var degrees = 0
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degrees = MetaRotate.DEGREE_90
            ExifInterface.ORIENTATION_ROTATE_180 -> degrees = MetaRotate.DEGREE_180
            ExifInterface.ORIENTATION_ROTATE_270 -> degrees = MetaRotate.DEGREE_270
        }
        return degrees
    }

    /**
     * 获取视频时长（毫秒）
     */
    @JvmStatic
    fun getVideoDuration(filePath: String?, scene: Int): Int {
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        var result = 0
        // The duration string is in milliseconds; when the key is absent the result stays 0.
        val extractMetadata = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )
        if (extractMetadata != null) {
            result = extractMetadata.toInt()
        }
        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 获取视频媒体类型
     */
    @JvmStatic
    fun getVideoMimeType(filePath: String?, scene: Int): String? {
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        val extractMetadata = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_MIMETYPE
        )
        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return extractMetadata
    }

    /**
     * 获取视频的创建时间
     */
    @JvmStatic
    fun getVideoCreateTime(filePath: String?, scene: Int): String? {
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        val extractMetadata = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DATE
        )
        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return extractMetadata
    }

    /**
     * 获取视频自定义数据
     */
    @JvmStatic
    fun getVideoCustomMetaDataValue(filePath: String?, key: String?, scene: Int): String? {
        // A null or empty key returns null before the callback or the service is touched.
        if (key.isNullOrEmpty()) {
            return null
        }
        var values: HashMap<String, String>? = null
        // No retriever is opened here, so the callback is notified directly; the values then come
        // only from the service, and with no service set the result is null.
        if (metaInfoQueryCallback != null) {
            metaInfoQueryCallback!!.queryVideoMetaInfo(filePath, scene)
        }
        if (dalrivioQueryMetaInfoService != null) {
            values = dalrivioQueryMetaInfoService!!.queryCustomMetaInfo(filePath)
        }

        return values?.get(key)
    }

    @JvmStatic
    fun getVideoLocationData(filePath: String?, scene: Int): DoubleArray {
        // The array holds latitude then longitude. When location reading is off, it returns [0.0,
        // 0.0] before any retriever is opened or the callback is notified.
        val result = DoubleArray(2) { 0.0 }
        if (metaInfoConfig == null || !metaInfoConfig!!.config().exifSwitchOpen) {
            return result
        }
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        val location = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_LOCATION
        )
        if (location != null) {
            try {
                // The string is split at the first '-' after the leading sign, or at the first '+'
                // after it when there is no such '-'. The latitude part ends at that sign, and the
                // longitude part drops the last character. Any parse failure is caught and leaves
                // both values at 0.0.
                var latitude = location.indexOf('-', 1)
                if (latitude == -1) {
                    latitude = location.indexOf('+', 1)
                }
                // Example: "+37.4220-122.0841/" has its first '-' after the sign at index 8,
                // giving "+37.4220" and "-122.0841" once the trailing '/' is dropped. If neither
                // sign is found, the index is -1, substring throws, and both values stay 0.0; if
                // only the longitude fails to parse, the latitude already stored in result[0]
                // remains.
                val latitudeString = location.substring(0, latitude)
                val longitudeString =
                    location.substring(latitude, location.length - 1)
                result[0] = latitudeString.toDouble()
                result[1] = longitudeString.toDouble()
                Log.i(
                    "exif",
                    "reading video location: latitude " + result[0] + ", longitude " + result[1]
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    mediaMetadataRetriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    @JvmStatic
    fun getVideoMetaDataInfo(filePath: String?, scene: Int, isContainLocationData: Boolean = false): VideoMetaInfo {
        // A non-null service result is returned as is, so no retriever is opened, the callback is
        // not notified, and isContainLocationData has no effect on that path.
        val queryVideoMetaInfo: VideoMetaInfo? = if (dalrivioQueryMetaInfoService == null) {
            null
        } else {
            dalrivioQueryMetaInfoService!!.queryMetaInfo(filePath)
        }
        if (queryVideoMetaInfo != null) {
            return queryVideoMetaInfo
        }

        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        val result = VideoMetaInfo()
        val createTime = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DATE
        )
        // createTime and mimeType stay null when their keys are absent, while each numeric field
        // below falls back to 0; fps, maxDuration and codec are not filled on this path.
        result.createTime = createTime
        val duration = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )
        result.duration = duration?.toInt() ?: 0
        val mimeType = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_MIMETYPE
        )
        result.mimeType = mimeType
        val width = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
        )
        result.width = width?.toInt() ?: 0
        val height = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
        )
        result.height = height?.toInt() ?: 0
        val bitrate = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_BITRATE
        )
        result.bitrate = bitrate?.toInt() ?: 0
        val rotate = mediaMetadataRetriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
        )
        // The rotation key holds clockwise degrees as text, for example "90".
        result.rotateDegree = rotate?.toInt() ?: 0

        // Uses the same gating and the same sign-split parsing as getVideoLocationData, but stores
        // floats; a parse failure is printed and leaves latitude and longitude as already set,
        // with the other fields unaffected.
        if (isContainLocationData && metaInfoConfig != null && metaInfoConfig!!.config().exifSwitchOpen) {
            val location = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_LOCATION
            )
            if (location != null) {
                try {
                    var latitude = location.indexOf('-', 1)
                    if (latitude == -1) {
                        latitude = location.indexOf('+', 1)
                    }
                    val latitudeString = location.substring(0, latitude)
                    val longitudeString =
                        location.substring(latitude, location.length - 1)
                    result.latitude = latitudeString.toFloat()
                    result.longitude = longitudeString.toFloat()
                    Log.i(
                        "exif",
                        "reading video location: latitude " + result.latitude + ", longitude " + result.longitude
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun getVideoFirstFrame(filePath: String, scene: Int): Bitmap? {
        // An empty path returns null before the callback is notified or any retriever is opened.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        var bitmap: Bitmap? = null
        // The callback gets queryImageMetaInfo here and then queryVideoMetaInfo again inside
        // getVideoMetadataRetriever, so one frame request produces two notifications.
        if (metaInfoQueryCallback != null) {
            metaInfoQueryCallback!!.queryImageMetaInfo(filePath, scene)
        }
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        // OPTION_CLOSEST_SYNC returns the sync frame nearest to time 0, and the bitmap can be null
        // when no frame is decoded.
        bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun getVideoFrameAtTime(filePath: String, scene: Int, timeUs: Long): Bitmap? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        var bitmap: Bitmap? = null
        if (metaInfoQueryCallback != null) {
            metaInfoQueryCallback!!.queryImageMetaInfo(filePath, scene)
        }
        val mediaMetadataRetriever: MediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        // timeUs is in microseconds, and the frame returned is the nearest sync frame rather than
        // the exact time.
        bitmap = mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        try {
            mediaMetadataRetriever.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun getVideoViewSize(filePath: String?, scene: Int): IntArray {
        // Returns [width, height]; a parse failure is printed and leaves whatever was already
        // stored, and the finally block releases the retriever in both cases.
        val vSize = intArrayOf(0, 0)
        val mediaMetadataRetriever =
            getVideoMetadataRetriever(filePath, scene)
        try {
            val strWidth =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            if (strWidth != null) {
                vSize[0] = strWidth.toInt()
            }
            val strHeight = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            if (strHeight != null) {
                vSize[1] = strHeight.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return vSize
    }

    /**
     * The callback runs before the file is opened, so it sees every video read, including ones
     * that then fail.
     */
    private fun getVideoMetadataRetriever(filePath: String?, scene: Int): MediaMetadataRetriever {
        if (metaInfoQueryCallback != null) {
            metaInfoQueryCallback!!.queryVideoMetaInfo(filePath, scene)
        }
        return FileAdapterUtils.getMediaMetadataRetriever(filePath)
    }

    /**
     * The image-side counterpart: it notifies the callback with queryImageMetaInfo and may return
     * null, which every caller treats as no EXIF.
     */
    private fun getImageExif(filePath: String?, scene: Int): ExifInterface? {
        if (metaInfoQueryCallback != null) {
            metaInfoQueryCallback!!.queryImageMetaInfo(filePath, scene)
        }
        return FileAdapterUtils.getMediaExifInterfaceAndroidX(filePath)
    }

    @JvmStatic
    fun setMetaInfoConfig(config: IMetaInfoConfig?) {
        // Passing null turns off location reading for images and videos.
        metaInfoConfig = config
    }

    /**
     * Exif信息读取配置
     */
    data class ReadMetaInfoConfig(
        /**
         * 是否开启Exif数据解析
         */
        var exifSwitchOpen: Boolean = true
    )

    /**
     * config() is called again at each location check, so a change to the returned exifSwitchOpen
     * takes effect on the next read.
     */
    interface IMetaInfoConfig {
        fun config(): ReadMetaInfoConfig
    }

    /**
     * Notification-only hook: it returns nothing and cannot stop a read; it is called with the raw
     * path and scene code before each image or video reader is obtained.
     */
    interface FileMetaInfoQueryCallback {
        //文件meta信息查询时filePath传文件路径
        fun queryImageMetaInfo(filePath: String?, scene: Int)

        fun queryVideoMetaInfo(filePath: String?, scene: Int)
    }

    /**
     * A null from queryMetaInfo makes getVideoMetaDataInfo fall back to the retriever; the custom
     * map is looked up by key in getVideoCustomMetaDataValue.
     */
    interface IVESDKVideoMetaQueryService {
        fun queryMetaInfo(filePath: String?): VideoMetaInfo?
        fun queryCustomMetaInfo(filePath: String?): HashMap<String, String>?
    }

    @JvmStatic
    fun setDALRIVIOQueryVideoMetaService(service: IVESDKVideoMetaQueryService?) {
        // Passing null forces getVideoMetaDataInfo onto the retriever path and makes every custom
        // value lookup return null.
        dalrivioQueryMetaInfoService = service
    }

    /**
     * All three holders are plain mutable fields with no synchronization, read on each query.
     */
    private var metaInfoConfig: IMetaInfoConfig? = null

    private var metaInfoQueryCallback: FileMetaInfoQueryCallback? = null

    private var dalrivioQueryMetaInfoService: IVESDKVideoMetaQueryService? = null

    /**
     * Clockwise display rotations returned by getImageRotateDegreeFromOrientation.
     */
    object MetaRotate {
        const val DEGREE_90 = 90
        const val DEGREE_180 = 180
        const val DEGREE_270 = 270
    }

    /**
     * Scene codes are passed through to the callback unchanged; apart from the custom attribute
     * methods, which always use SCENE_CUSTOM_TAG, this object does not act on them.
     */
    object MetaInfoScene {
        const val SCENE_XIGUA_PUBLISH = 1
        const val SCENE_SMARTMOVIE = 2
        const val SCENE_ALBUM_PAGE = 3
        const val SCENE_ALBUM_PREVIEW = 4
        const val SCENE_FRAME = 5
        const val SCENE_RESIZE = 6
        const val SCENE_CUSTOMSTICKER = 7
        const val SCENE_IMAGE_PUBLISH = 8
        const val SCENE_NLE_IMAGE = 9
        const val SCENE_IMAGE_GROUP = 10

        const val SCENE_STICK_POINT = 11
        const val SCENE_ALBUM_QUERY_DATA = 12
        const val SCENE_MOMENT_SDK = 13
        const val SCENE_OTHER_UTILS = 14
        const val SCENE_EXTERNAL_SERVICE = 15

        const val SCENE_NLE_VIDEO = 16
        const val SCENE_MUSIC_DURATION = 17
        const val SCENE_WATERMARK_COMPOSER = 18
        const val SCENE_VIDEO_SPLIT = 19
        const val SCENE_FILE_SUFFIX = 20
        const val SCENE_CUSTOM_TAG = 21
        const val SCENE_IMAGETEXT_TAB = 22
        const val SCENE_IMG_TPL = 23

        /**
         * Not used by any method in this object; callers pass it as the scene for cover frame
         * capture.
         */
        const val SCENE_VIDEO_FIRST_FRAME = 24  //视频封面截取
    }

    /**
     * 视频info数据
     */
    data class VideoMetaInfo(
        var mimeType: String? = null,
        var createTime: String? = null,
        var longitude: Float = 0f,
        var latitude: Float = 0f,
        var width: Int = 0,
        var height: Int = 0,
        var duration: Int = 0,
        var fps: Int = 0,
        var bitrate: Int = 0,
        var rotateDegree: Int = 0,
        var maxDuration: Int = 0,
        var codec: Int = 0
    )

    /**
     * 图片info数据
     */
    data class ImageMetaInfo(
        var longitude: Float = 0f,
        var latitude: Float = 0f,
        var createTime: String = "",
        var rotateDegree: Int = 0,
        var width: Int = 0,
        var height: Int = 0
    )
}
