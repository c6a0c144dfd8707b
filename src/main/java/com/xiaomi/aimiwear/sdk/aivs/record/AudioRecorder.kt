/*
 * Captures 16 kHz mono 16-bit PCM from the default source and hands it in chunks to a callback.
 * startRecording checks the record permission, then creates and starts an AudioRecord, requests
 * audio focus and launches an IO coroutine that reads for as long as recording is active.
 * stopRecording stops, releases and clears the recorder, which ends that loop, and then abandons
 * focus.
 */
package com.xiaomi.aimiwear.sdk.aivs.record

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioRecorder {

    @Volatile
    private var audioRecord: AudioRecord? = null
    /**
     * The same size is used for the read buffer, so each callback gets at most this many bytes.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(
        SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    )

    /**
     * Becomes false once audioRecord is null, which is what stops the read loop.
     */
    val isRecording: Boolean
        get() = audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING

    @OptIn(DelicateCoroutinesApi::class)
    @SuppressLint("MissingPermission")
    fun startRecording(context: Activity, onPcmData: (ByteArray) -> Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                0
            )
            // Nothing is recorded on this call; recording needs another call after the permission
            // is granted.
            return
        }

        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )

        audioRecord?.startRecording()

        //获取AudioFocus
        AudioHelper.requestAudioFocus(
            context,
            AudioManager.AUDIOFOCUS_GAIN
        )

        GlobalScope.launch(Dispatchers.IO) {
            val buffer = ByteArray(bufferSize)
            while (isRecording) {
                val readSize = audioRecord?.read(
                    buffer,
                    0,
                    buffer.size
                ) ?: 0
                if (readSize > 0) {
                    withContext(Dispatchers.Default) {
                        // buffer is reused on every read, so only the bytes read are copied out; a
                        // readSize of 640 passes a 640-byte array.
                        onPcmData(buffer.copyOfRange(0, readSize))
                    }
                }
            }
        }
    }

    fun stopRecording(context: Context, onComplete: () -> Unit = {}) {
        // onComplete runs before the recorder is stopped and released.
        onComplete()
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null

        AudioFocusState.doFocusAbandon(context, "startRecording")
    }

    companion object {
        private const val SAMPLE_RATE = 16000
    }
}
