/*
 * The track is read when the action is invoked, not when it is built.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

internal class AudioPlayerPauseAction(
    private val audioPlayer: AudioPlayer,
) : Function0<Unit> {
    override fun invoke() {
        audioPlayer.audioTrack?.pause()
    }
}
