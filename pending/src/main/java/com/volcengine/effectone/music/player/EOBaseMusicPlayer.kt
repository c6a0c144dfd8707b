/*
 * Plays music list items through EOBaseAudioPlayer, using each item's resource absPath as the
 * playback id and the data source, and passes pause, resume, stop and release straight through to
 * it. Position and duration are read from the shared MediaPlayer and fall back to 0 when there is
 * no player or the query throws.
 */
package com.volcengine.effectone.music.player

import music.resource.MusicResultItem

object EOBaseMusicPlayer {

    fun release() = EOBaseAudioPlayer.release()

    fun getCurrentPosition() = try {
        EOBaseAudioPlayer.mediaPlayer?.currentPosition ?: 0
    } catch (e: Exception) {
        0
    }

    fun getDuration() = try {
        EOBaseAudioPlayer.mediaPlayer?.duration ?: 0
    } catch (e: Exception) {
        0
    }

    fun isPlaying(id: String) = EOBaseAudioPlayer.isPlaying(id)

    fun isItemPlaying(item: MusicResultItem) = EOBaseAudioPlayer.isPlaying(item.resourceItem?.absPath ?: "")

    fun pause() = EOBaseAudioPlayer.pause()

    fun play(
        item: MusicResultItem,
        isPlay: Boolean,
        playAnim: (isPlaying: Boolean) -> Unit,
        onProgress: ((Int, Int) -> Unit)?,
        onPlayComplete: () -> Unit = {}
    ) {
        // With isPlay false the id is still the path but an empty path is passed as the data
        // source; if the id is already current, the audio player toggles pause or resume and
        // ignores this path.
        val playPath = if (isPlay) item.resourceItem?.absPath ?: "" else ""
        EOBaseAudioPlayer.play(
            item.resourceItem?.absPath ?: "",
                playPath,
                onProgress=onProgress,
                playAnim=playAnim,
                onPlayComplete=onPlayComplete
        )
    }

    fun resume() = EOBaseAudioPlayer.resume()

    fun seekTo(position: Int) = EOBaseAudioPlayer.mediaPlayer?.seekTo(position) ?: Unit

    fun stop() = EOBaseAudioPlayer.stop()
}
