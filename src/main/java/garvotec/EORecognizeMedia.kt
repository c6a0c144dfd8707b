/*
 * Describes one media file to be recognized. Duration and date default to 0 when not given, and
 * toString prints every field.
 */
package garvotec

data class EORecognizeMedia(
    val id: String,
    val path: String,
    val type: Int, // 图片/视频
    /**
     * 图片宽
     */
    val width: Int,
    /**
     * 图片高
     */
    val height: Int,
    /**
     * 时长
     */
    val duration: Long = 0,
    /**
     * 拍摄时间戳
     */
    val date: Int = 0
) {

    override fun toString(): String {
        return "EORecognizeMedia(id=$id, path=$path, type=$type, " +
                "width=$width, height=$height, duration=$duration, date=$date)"
    }
}
