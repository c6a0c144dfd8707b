/*
 * Sends call audio to the built-in speaker and back to normal through the system AudioManager,
 * with an optional callback for when the speaker switch completes. The callback is stored under a
 * lock and taken exactly once by runPendingCallback. On API 31 and above it runs at once if the
 * speaker is already the communication device. Otherwise it runs 500 ms after the mode listener's
 * executor reports the speaker as the new device. Below API 31 the switch only sets the
 * speakerphone and Bluetooth SCO flags.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class AudioHelper {

    companion object {
        /**
         * The shared instance is built on first access under a lock, so its init block and
         * listener registration run once for it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioHelper() }
        private const val SWITCH_DELAY_MS = 500L

        /**
         * Runs on the executor thread, not the main thread. A null device or any type other than
         * the speaker leaves the pending callback untouched, and the callback then runs in
         * GlobalScope after the delay.
         */
        private fun onCommunicationDeviceChanged(helper: AudioHelper, info: AudioDeviceInfo?) {
            Timber.d("AudioHelper 音频设备切换:" + info?.type)
            if (info?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                GlobalScope.launch {
                    delay(SWITCH_DELAY_MS)
                    helper.runPendingCallback()
                }
            }
        }

        private fun onAudioModeChanged(mode: Int) {
            Timber.d("AudioHelper 音频模式切换:$mode")
        }
    }

    private val executor: Executor = Executors.newSingleThreadExecutor()
    private var audioManager: AudioManager? =
        LibBaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var pendingCallback: Runnable? = null

    init {
        // Both listeners exist only from API 31 (S), and each is delivered on the single-thread
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager?.addOnCommunicationDeviceChangedListener(executor) {
                onCommunicationDeviceChanged(this, it)
            }
            audioManager?.addOnModeChangedListener(executor) {
                onAudioModeChanged(it)
            }
        }
    }

    fun resetCommunication() {
        Timber.i("cleanCommunicationDevice")
        // The mode goes back to normal before the routing is cleared, undoing both steps of
        // switchToSpeaker.
        audioManager?.mode = AudioManager.MODE_NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager?.clearCommunicationDevice()
        } else {
            audioManager?.isSpeakerphoneOn = false
        }
    }

    @SuppressLint("NewApi")
    fun switchToSpeaker(callback: (() -> Unit)? = null) {
        if (callback != null) {
            // A new callback replaces any one not yet run, while a null argument keeps the earlier
            // pending callback.
            synchronized(this) { pendingCallback = CallbackRunnable(callback) }
        }
        // Communication mode is set before the device is chosen, since the communication device
        // applies to that mode.
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val ret = applyBuiltinSpeaker().apply {
                Timber.i("AudioHelper 切换扬声器设置: $this")
            }
        } else {
            audioManager?.isBluetoothScoOn = false
            audioManager?.stopBluetoothSco()
            audioManager?.isSpeakerphoneOn = true
        }
    }

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.S)
    private fun findCommunicationDevice(deviceType: Int): AudioDeviceInfo? {
        // Returns the first device whose type matches, or null when the manager is null or nothing
        // matches.
        val devices = audioManager?.availableCommunicationDevices
        devices?.let {
            for (device in devices) {
                if (device.type == deviceType) {
                    return device
                }
            }
        }
        return null
    }

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.S)
    private fun findBuiltinSpeaker(): AudioDeviceInfo? {
        return findCommunicationDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
    }

    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.S)
    private fun applyBuiltinSpeaker(): Boolean {
        val currentDevice = audioManager?.communicationDevice
        // If the speaker is already active, the callback runs at once on the caller's thread and
        // true is returned.
        if (currentDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
            runPendingCallback()
            // 音频设备已经是扬声器，不需要再次切换
            return true
        }

        val device = findBuiltinSpeaker()
        if (device != null) {
            Timber.d("setCommunicationDeviceToBuiltinSpeaker:$device")
            // True only means the request was accepted, so the callback waits for the
            // device-change listener. The result is false if no speaker is listed or the manager
            // is null.
            return audioManager?.setCommunicationDevice(device) ?: false
        }
        return false
    }

    /**
     * The callback is taken and cleared before it runs, so a later device change does not run it again.
     */
    private fun runPendingCallback() {
        Timber.d("onSpeakSwitchSuccess")
        val callback = synchronized(this) { pendingCallback.also { pendingCallback = null } }
        callback?.run()
    }

    private fun resetVolume() {
        adjustVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_SAME)
    }

    private fun adjustVolume(streamType: Int, direction: Int) {
        // Flags of 0 show no volume UI, and with ADJUST_SAME the level stays as it is.
        audioManager?.adjustStreamVolume(streamType, direction, 0)
    }

    class CallbackRunnable(private val callback: () -> Unit) : Runnable {
        override fun run() {
            callback.invoke()
        }

    }

}
