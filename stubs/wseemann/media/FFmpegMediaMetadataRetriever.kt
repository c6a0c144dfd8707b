// Stand-in for the FFmpeg metadata retriever library (native, not served): the members the app
// calls, on the platform MediaMetadataRetriever, with FFmpeg's metadata key names.
package wseemann.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

class FFmpegMediaMetadataRetriever {
    private val retriever = MediaMetadataRetriever()

    fun setDataSource(path: String) = retriever.setDataSource(path)

    fun setDataSource(context: Context, uri: Uri) = retriever.setDataSource(context, uri)

    /**
     * Only these three keys give a value in this stub; the FFmpeg retriever answers many more,
     * such as title or rotate.
     */
    fun extractMetadata(key: String): String? = when (key) {
        "video_width" -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        "video_height" -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        "duration" -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        else -> null
    }

    fun getFrameAtTime(timeUs: Long): Bitmap? = retriever.getFrameAtTime(timeUs)

    fun getScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): Bitmap? =
        retriever.getScaledFrameAtTime(timeUs, option, width, height)

    fun release() = retriever.release()

    companion object {
        const val OPTION_CLOSEST_SYNC = MediaMetadataRetriever.OPTION_CLOSEST_SYNC
    }
}
