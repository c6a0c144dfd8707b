package repository

import com.lannerex.supervision.feature.videoeditor.domain.model.VideoClip

/**
 * Source of the video clips the editor can pick from.
 */
interface VideoClipRepository {

    fun clips(): List<VideoClip>
}
