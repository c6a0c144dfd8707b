/*
 * Process-wide singleton that holds one media audio focus request and passes focus loss to a
 * single registered callback. A caller registers the callback with setOnFocusLoss, calls
 * requestFocus before playing, and calls abandonFocus or release when done. release also resets
 * the callback to a no-op, so a released owner is not called later. Permanent and transient loss
 * both invoke the same callback; every other focus change, including loss with ducking allowed, is
 * ignored.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.player

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import timber.log.Timber

internal object AudioPlayUtils {
    /**
     * Nullable result of getSystemService, read once from the application instance; every use goes
     * through ?. so without a manager requestFocus returns false and abandonFocus does nothing.
     */
    private val audioManager =
        ContextCompat.getSystemService(LibBaseApplication.instance, AudioManager::class.java)
    /**
     * Built once and reused, so abandonAudioFocusRequest always refers to the same request that
     * requestFocus sent.
     */
    private val focusRequest = buildFocusRequest()
    /**
     * Holds only one callback; a later setOnFocusLoss replaces the earlier one.
     */
    private var onAudioFocusLoss: () -> Unit = {}

    private fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest
            .Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(false)
            .setOnAudioFocusChangeListener { focusChange ->
                onFocusChange(focusChange)
            }
            .build()
    }

    private fun onFocusChange(focusChange: Int) {
        // Reads the field at the moment of the change, so a callback set after the request was
        // built is still used.
        dispatchFocusChange(focusChange, onAudioFocusLoss)
    }

    private fun dispatchFocusChange(focusChange: Int, onAudioFocusLoss: () -> Unit) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 永久丢失焦点
                onAudioFocusLoss.invoke()
                Timber.e("永久丢失音频焦点，停止播放")
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 暂时丢失焦点：暂停播放
                onAudioFocusLoss.invoke()
                Timber.e("暂时丢失音频焦点，暂停播放")
            }
        }
    }

    fun abandonFocus() {
        try {
            audioManager?.abandonAudioFocusRequest(focusRequest)
            Timber.d("abandonAudioFocus:$audioManager")
        } catch (e: RemoteException) {
            Timber.e(e.toStackTraceString())
        }
    }

    fun release() {
        abandonFocus()
        // Resetting to a no-op stops a late focus change from reaching a released controller.
        onAudioFocusLoss = { }
    }

    fun requestFocus(): Boolean {
        val result = try {
            audioManager?.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toStackTraceString())
            null
        }
        Timber.d("requestAudioFocus:$result")
        return result ?: false
    }

    fun setOnFocusLoss(onAudioFocusLoss: () -> Unit) {
        this.onAudioFocusLoss = onAudioFocusLoss
    }
}
