/*
 * The resume action reads the player's audioTrack at invoke time and plays it if set.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

private class AudioPlayerResumeAction(
    private val audioPlayer: AudioPlayer,
) : Function0<Unit> {
    override fun invoke() {
        audioPlayer.audioTrack?.play()
    }
}
