package com.xiaomi.aimiwear.sdk.aivs.player

import android.media.AudioTrack

/**
 * Zero-argument function that calls stop() on the AudioTrack it holds.
 */
internal class AudioPlayerStopAction(
    private val track: AudioTrack,
) : () -> Unit {
    override fun invoke() {
        track.stop()
    }
}
