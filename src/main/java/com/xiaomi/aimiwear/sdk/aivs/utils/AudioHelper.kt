/*
 * Keeps only the focus request from the latest requestAudioFocus call, and abandonAudioFocus
 * releases that one and clears it. The volume and music-state calls go straight to the system
 * AudioManager, which is fetched again on each call.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * 音频焦点与音量：引擎播报前申请焦点，结束时释放；音量读写走系统 AudioManager。
 */
object AudioHelper {

    private var focusRequest: AudioFocusRequest? = null

    private fun audioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** 申请短暂焦点；focusChange 收到 true 表示重新获得，false 表示失去 */
    fun requestAudioFocus(
        context: Context,
        streamType: Int = AudioManager.STREAM_MUSIC,
        focusChange: ((Boolean) -> Unit)? = null
    ): Boolean {
        // Only STREAM_VOICE_CALL maps to voice-communication usage. Every other stream, including
        // the STREAM_MUSIC default, is tagged as assistant usage.
        val usage = if (streamType == AudioManager.STREAM_VOICE_CALL) {
            AudioAttributes.USAGE_VOICE_COMMUNICATION
        } else {
            AudioAttributes.USAGE_ASSISTANT
        }
        // This is a transient gain that allows ducking, so other players may go on at a lower
        // volume. Gain codes are positive and loss codes are negative, so the listener turns
        // change > 0 into true.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(usage).build())
            .setOnAudioFocusChangeListener { change ->
                focusChange?.invoke(change > 0)
            }
            .build()
        focusRequest = request
        // The request is stored before asking, so a refused or delayed request is still what
        // abandonAudioFocus later releases. Only AUDIOFOCUS_REQUEST_GRANTED gives true.
        return audioManager(context).requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandonAudioFocus(context: Context, reason: String? = null) {
        // Does nothing when no request is stored.
        focusRequest?.let { audioManager(context).abandonAudioFocusRequest(it) }
        focusRequest = null
    }

    fun streamVolume(context: Context, streamType: Int): Int =
        audioManager(context).getStreamVolume(streamType)

    fun streamMaxVolume(context: Context, streamType: Int): Int =
        audioManager(context).getStreamMaxVolume(streamType)

    fun setStreamVolume(context: Context, streamType: Int, volume: Int) {
        // Flag 0 sets the volume without showing the volume panel or playing a sound.
        audioManager(context).setStreamVolume(streamType, volume, 0)
    }

    fun isMusicActive(context: Context): Boolean = audioManager(context).isMusicActive
}
