package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.data

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.PcmToWavConverter
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * Files of the record-translate screens: the decoded 16 kHz mono 16-bit PCM is appended to
 * `<name>.pcm` while translating and turned into the playable `<name>.wav` when it finishes.
 */
object RecordFileHandler {
    private const val SAMPLE_RATE = 16000
    private const val BYTES_PER_SECOND = SAMPLE_RATE * 2

    private val streams = HashMap<String, FileOutputStream>()
    private val written = HashMap<String, Long>()

    private val recordDir: File
        get() = File(LibBaseApplication.instance.filesDir, "recordTranslate").apply { mkdirs() }

    private fun pcmFile(fileName: String) = File(recordDir, "$fileName.pcm")

    /** Path of the finished recording of [fileName]. */
    fun getRecordPath(fileName: String): String = File(recordDir, "$fileName.wav").absolutePath

    /** The finished recording as a file URI string for the player. */
    fun filePath(fileName: String): String = File(getRecordPath(fileName)).toURI().toString()

    @Synchronized
    fun onPcmDataStart(fileName: String) {
        streams.remove(fileName)?.close()
        streams[fileName] = FileOutputStream(pcmFile(fileName), false)
        written[fileName] = 0L
    }

    /** Appends [data]; [onDuration] gets the whole seconds written so far. */
    @Synchronized
    fun onPcmData(fileName: String, data: ByteArray, onDuration: (Long) -> Unit) {
        val out = streams[fileName] ?: return
        out.write(data)
        val total = (written[fileName] ?: 0L) + data.size
        written[fileName] = total
        onDuration(total / BYTES_PER_SECOND)
    }

    @Synchronized
    fun onPcmDataFinish(fileName: String) {
        val out = streams.remove(fileName) ?: return
        out.close()
        written.remove(fileName)
        val pcm = pcmFile(fileName)
        runCatching {
            PcmToWavConverter.convert(pcm.absolutePath, getRecordPath(fileName), SAMPLE_RATE, 1, 16)
        }.onSuccess { pcm.delete() }
            .onFailure { Timber.e(it, "pcm to wav failed: $fileName") }
    }

    @Synchronized
    fun deleteRecordFile(fileName: String) {
        streams.remove(fileName)?.close()
        written.remove(fileName)
        pcmFile(fileName).delete()
        File(getRecordPath(fileName)).delete()
    }
}
