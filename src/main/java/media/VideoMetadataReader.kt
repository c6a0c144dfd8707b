/*
 * Wraps one MediaMetadataRetriever. A source is set by Uri or path, then the getters read width,
 * height, duration and rotation, falling back to 0 or false when a key is absent. release closes
 * the retriever.
 */
package media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlin.math.roundToInt

/**
 * 工具类：封装 MediaMetadataRetriever 获取视频元数据（尺寸、时长、旋转角度等）
 */
class VideoMetadataReader() {
    // 底层提取工具（只在内部使用，不对外暴露）
    private var retriever = MediaMetadataRetriever()

    /**
     * 设置视频源（支持文件路径或Uri）
     */
    fun setUri(context: Context, uri: Uri) {
        retriever.setDataSource(context, uri)
    }

    fun setFilePath(path: String) {
        retriever.setDataSource(path)
    }

    /**
     * 获取视频宽度
     * @return 视频宽度（px），无数据时返回0
     */
    fun getVideoWidth(): Int {
        // A present but non-numeric value makes toInt throw rather than return 0.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
    }

    /**
     * 获取视频高度
     * @return 视频高度（px），无数据时返回0
     */
    fun getVideoHeight(): Int {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
    }

    /**
     * 获取视频时长（单位毫秒）
     * @return 时长（ms），无数据时返回0
     */
    fun getDuration(): Long {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
    }

    /**
     * 判断视频旋转角度是否为90度
     * @return true-旋转90度，false-其他
     */
    fun isRotated90(): Boolean {
        val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        // Only exactly "90" matches; "270" or null gives false.
        return rotation == "90"
    }

    /**
     * 释放资源（重要：避免内存泄漏，建议在不再使用时调用）
     */
    fun release() {
        // The retriever is not recreated, so the getters should not be used afterwards.
        retriever.close() // 释放MediaMetadataRetriever底层资源
    }


    /**dp转px（工具方法）*/
    fun dpToPx(context: Context, dp: Int): Int {
        // Example: density 2.75 and 10 dp give 27.5, rounded to 28.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
}
