/*
 * Manages media audio focus for recording playback through one shared AudioFocusRequest, built
 * when the object is first used. Callers register a loss action, call requestAudioFocus before
 * playing, and call abandonAudioFocus or release when done. The system listener passes focus
 * changes through onFocusChange to dispatchFocusChange, which runs the registered action on
 * transient or permanent loss. Only one action is held for the whole process, so a later
 * registration replaces an earlier one.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import timber.log.Timber

object RecordPlayUtils {

    /**
     * Null if the service cannot be obtained; every call below then does nothing, and
     * requestAudioFocus reports false.
     */
    private val audioManager: AudioManager? =
        ContextCompat.getSystemService(LibBaseApplication.instance, AudioManager::class.java)

    // 全局 AudioFocusRequest（只创建一次）
    private val focusRequest: AudioFocusRequest = buildFocusRequest()

    // 外部注册的焦点丢失回调（默认空实现）
    private var focusLossAction: () -> Unit = {}

    /**
     * Delayed gain is refused, so a request is either granted or fails at once.
     */
    private fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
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

    /**
     * 注册焦点丢失回调
     * @param action 焦点丢失（暂时或永久）时执行的操作
     */
    fun setFocusLossAction(action: () -> Unit) {
        this.focusLossAction = action
    }

    private fun onFocusChange(focusChange: Int) {
        dispatchFocusChange(focusChange, focusLossAction)
    }

    /**
     * Focus gain and can-duck loss match no branch and are ignored, so playback is never resumed
     * automatically.
     */
    private fun dispatchFocusChange(focusChange: Int, action: () -> Unit) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 暂时丢失焦点，执行传入的操作（如暂停播放）
                action()
                Timber.e("暂时丢失音频焦点，暂停播放")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 永久丢失焦点，执行传入的操作（如停止播放）
                action()
                Timber.e("永久丢失音频焦点，停止播放")
            }
        }
    }

    /**
     * 请求音频焦点。
     * @return 是否成功获得焦点
     */
    fun requestAudioFocus(): Boolean {
        val result = try {
            // True only when the call returns AUDIOFOCUS_REQUEST_GRANTED; a null manager makes the
            // comparison false.
            audioManager?.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toStackTraceString())
            null
        }
        Timber.d("requestAudioFocus:$result")
        return result ?: false
    }

    /**
     * 释放音频焦点。
     */
    fun abandonAudioFocus() {
        try {
            audioManager?.abandonAudioFocusRequest(focusRequest)
            Timber.d("abandonAudioFocus:${audioManager}")
        } catch (e: RemoteException) {
            Timber.e(e.toStackTraceString())
        }
    }

    /**
     * 释放音频焦点并清除外部注册的回调
     */
    fun release() {
        abandonAudioFocus()
        // Resetting to an empty lambda means a later focus loss no longer calls back into a
        // released screen.
        focusLossAction = {}
    }
}
