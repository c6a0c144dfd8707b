/*
 * Supplies the AudioPlayer with AudioTrack instances built on the music stream through the
 * stream-type constructor, passing the requested sample rate, channel layout, encoding, buffer
 * size and mode through unchanged.
 */
package com.xiaomi.ai.internal.translation

import android.media.AudioManager
import android.media.AudioTrack
import com.xiaomi.aimiwear.sdk.aivs.player.AudioPlayer

internal class AudioTrackCreator : AudioPlayer.AudioTrackCreator {
    override fun create(
        sampleRateInHz: Int,
        channelConfig: Int,
        audioFormat: Int,
        bufferSizeInBytes: Int,
        mode: Int
    ): AudioTrack {
        return AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes,
            mode
        )
    }
}
