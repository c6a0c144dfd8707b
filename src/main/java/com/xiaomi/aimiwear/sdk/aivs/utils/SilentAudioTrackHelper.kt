/*
 * Holds at most one AudioTrack, which plays 200 ms of zeroed 16-bit mono PCM at 16 kHz. Each call
 * replaces that track unless it is still inside that stretch.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

/**
 * 对话开始时播放一段静默音频，让蓝牙链路提前切到播放状态，避免首句播报被截断。
 */
object SilentAudioTrackHelper {
    private const val SAMPLE_RATE = 16000
    private const val SILENCE_MS = 200

    private var audioTrack: AudioTrack? = null

    fun playSilenceIfNeeded() {
        val current = audioTrack
        // 16000 × 200 / 1000 = 3200 frames. A track still playing below frame 3200 is left
        // running; one that has reached the end is replaced.
        if (current != null && current.playState == AudioTrack.PLAYSTATE_PLAYING &&
            current.playbackHeadPosition < SAMPLE_RATE * SILENCE_MS / 1000
        ) return
        // Two bytes per 16-bit mono frame: 16000 × 2 × 200 / 1000 = 6400 bytes, all zero.
        val silence = ByteArray(SAMPLE_RATE * 2 * SILENCE_MS / 1000)
        val track = AudioTrack(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANT).build(),
            AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build(),
            silence.size,
            AudioTrack.MODE_STATIC,
            AudioManager.AUDIO_SESSION_ID_GENERATE
        )
        // A static-mode track must receive its data before play.
        track.write(silence, 0, silence.size)
        track.play()
        // The previous track is released only after the new one has started.
        audioTrack?.release()
        audioTrack = track
    }
}
