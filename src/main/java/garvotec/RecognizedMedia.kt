/*
 * Carries one album item's id, uri, type, size, duration and creation time; the media-prefixed and
 * path getters return those same fields under other names.
 */
package garvotec

/** One album item handed to the highlight scan. */
data class RecognizedMedia(
    val id: String,
    val uri: String,
    val type: Int,
    val width: Int,
    val height: Int,
    val duration: Long = 0,
    val createTime: Int = 0,
) {
    val mediaId: String
        get() = id

    val mediaType: Int
        get() = type

    val path: String
        get() = uri

    val mediaPath: String
        get() = uri

    val mediaWidth: Int
        get() = width

    val mediaHeight: Int
        get() = height

    val mediaDuration: Long
        get() = duration

    /**
     * Widens createTime to Long without scaling it.
     */
    val mediaDate: Long
        get() = createTime.toLong()
}
