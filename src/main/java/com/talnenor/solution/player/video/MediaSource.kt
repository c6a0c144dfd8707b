/*
 * Immutable description of one media item for the timeline: a path, its kind, a volume, and a clip
 * window in milliseconds. Read-only accessors expose the private constructor values.
 */
package com.talnenor.solution.player.video

data class MediaSource(
        private val mediaSrcPath: String = "",
        private val type: String = TYPE_VIDEO,
        private val volume: Float = 1f,
        private val startTimeMs: Long = 0L,
        private val durationMs: Long = -1L
) {

    val durationMsCopy get() = durationMs

    val srcPath get() = mediaSrcPath

    val startTime get() = startTimeMs

    val mediaType get() = type

    val volumeLevel get() = volume

    val isImage: Boolean
        get() = type == TYPE_IMAGE

    val isVideo: Boolean
        get() = type == TYPE_VIDEO

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_TRANSITION = "transition"
    }
}
