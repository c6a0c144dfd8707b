package com.lannerex.supervision.library.base.basecommon.tools

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

/**
 * Holds transient audio focus (others duck) while the app speaks, and gives it back afterwards.
 */
object AudioFocusHelper {
    private val audioManager: AudioManager
        get() = LibBaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val focusRequest: AudioFocusRequest by lazy {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .build()
    }

    fun requestAudioFocus(): Boolean =
        audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonAudioFocus() {
        audioManager.abandonAudioFocusRequest(focusRequest)
    }

    /** True while a Bluetooth SCO link (a call on the headset) is up. */
    @Suppress("DEPRECATION")
    fun isBluetoothScoActive(): Boolean = audioManager.isBluetoothScoOn

    /** The current media (music stream) volume. */
    fun getMusicVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
}
