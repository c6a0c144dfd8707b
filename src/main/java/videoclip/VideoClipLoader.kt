/*
 * Returns the clip list straight from the injected VideoClipRepository, with no filtering or
 * caching here.
 */
package videoclip

import com.lannerex.supervision.feature.videoeditor.domain.model.VideoClip
import repository.VideoClipRepository

class VideoClipLoader(private val videoClipRepository: VideoClipRepository) {
    fun getClips(): List<VideoClip> {
        return videoClipRepository.clips()
    }
}
