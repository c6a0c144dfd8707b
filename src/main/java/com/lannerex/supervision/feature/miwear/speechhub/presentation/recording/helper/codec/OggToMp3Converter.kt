/*
 * Converts an OGG audio file to MP3 on one background thread. convert records the source path in
 * convertingPaths and queues decodeOggToMp3. That method takes the first audio track, decodes it
 * with MediaCodec into a raw PCM file through decodeAudioToStream, and has encodePcmToMp3 turn
 * that PCM into an MP3 beside it. It reports success through the callback and deletes the PCM only
 * when a non-empty MP3 exists. convertingPaths is shared between callers and the worker under its
 * own lock, and its entry for a path is removed only after resources are released.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.codec

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.brirevan.common.util.LameInterface
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object OggToMp3Converter {

    /**
     * Each dequeue waits at most 10 ms, so one loop pass can feed input and still poll output
     * without blocking on either side.
     */
    private const val DEQUEUE_TIMEOUT_US = 10_000L

    /**
     * Buffer size for PCM writes: 64 KiB, so small decoded chunks are batched before reaching the
     * file.
     */
    private const val BUFFER_SIZE = 65536

    /**已开始转换的源文件路径*/
    private val convertingPaths = mutableMapOf<String, Boolean>()

    val MAX_CONCURRENT_TASKS = 8

    // 设置输出音频的参数
    private const val SAMPLE_RATE = 48000 // 采样率（Hz）
    private const val CHANNEL_COUNT = 2   // 声道数
    private const val BIT_RATE = 96        // 比特率


    /**
     * Set at the start of each decode and read for the two logged durations; only the converter
     * thread touches it.
     */
    private var conversionStartTime: Long = 0

    /**
     * 使用 MediaExtractor 和 MediaCodec API 将 OGG 音频文件解码为 PCM 文件，再转成 mp3，结果通过 callback 回调。
     */
    private fun decodeOggToMp3(
        oggFilePath: String,
        pcmFilePath: String,
        callback: (Boolean) -> Unit,
        context: Context,
    ) {
        // The entry is normally already set by convert; the finally block removes it once this run
        // ends, whatever the outcome.
        synchronized(convertingPaths) { convertingPaths[oggFilePath] = true }
        conversionStartTime = System.currentTimeMillis()  // 记录开始时间
        Timber.d("解码开始：${conversionStartTime}")
        val oggFile = File(oggFilePath)
        val pcmFile = File(pcmFilePath)
        // This and the other early returns report failure through callback, and the path is
        // removed from convertingPaths.
        if (!oggFile.exists()) {
            Timber.e("OGG file not found: $oggFilePath")
            synchronized(convertingPaths) { convertingPaths.remove(oggFilePath) }
            callback(false)
            return
        }

        var extractor: MediaExtractor? = null
        var codec: MediaCodec? = null
        var outputStream: BufferedOutputStream? = null

        try {
            extractor = MediaExtractor().apply {
                setDataSource(context, Uri.fromFile(oggFile), null)
            }
            // Index of the first track whose mime starts with "audio/", or -1 when the container
            // has none.
            val audioTrackIndex = extractor.findAudioTrack()
            Timber.d("selectAudioTrack >>> count:$audioTrackIndex")
            if (audioTrackIndex == -1) {
                Timber.e("No audio track found")
                callback(false)
                return
            }

            extractor.selectTrack(audioTrackIndex)
            val inputFormat: MediaFormat = extractor.getTrackFormat(audioTrackIndex)
            val mimeType = inputFormat.getString(MediaFormat.KEY_MIME)
            if (mimeType == null) {
                Timber.e("Mime type not found")
                callback(false)
                return
            }
            Timber.d("mime >>> :${mimeType}")

            // The decoder type comes from the track's own mime, and the track format configures it
            // with no surface, no crypto and flag 0, which means decode.
            codec = MediaCodec.createDecoderByType(mimeType)
            codec.apply {
                configure(inputFormat, null, null, 0)
                start()
            }

            // Opens pcmFilePath fresh, replacing any earlier content at that path.
            outputStream = BufferedOutputStream(FileOutputStream(pcmFilePath), BUFFER_SIZE)

            decodeAudioToStream(extractor, codec, outputStream)

            var durationTime = System.currentTimeMillis() - conversionStartTime
            Timber.d("转成PCM耗时：${durationTime} 毫秒")

            // Runs only after decodeAudioToStream has flushed, so the encoder reads every decoded
            // byte even though the stream is closed later in finally.
            val mp3File = encodePcmToMp3(pcmFilePath)

            Timber.e("Conversion success:${oggFilePath},${mp3File.exists()},${mp3File.length()}")
            // When the MP3 is missing or empty, the PCM file stays on disk.
            if (mp3File.exists() && mp3File.length() > 0) {
                pcmFile.delete()
            }

            val endTime = System.currentTimeMillis()
            durationTime = endTime - conversionStartTime
            Timber.d("解码完成并转成mp3耗时：${durationTime} 毫秒")

            // Success is judged by the MP3 file on disk; the value returned by pcmToMp3 is only
            // logged.
            callback(mp3File.exists() && mp3File.length() > 0)
        } catch (e: Exception) {
            Timber.e("convertOggToMp3 Conversion failed: ${e.message}")
            callback(false)
        } finally {
            // stop throws if the codec never reached the running state, for example when configure
            // failed; runCatching lets release and the other cleanup still run.
            runCatching { codec?.stop() }
            codec?.release()
            extractor?.release()
            outputStream?.close()
            synchronized(convertingPaths) { convertingPaths.remove(oggFilePath) }
            Timber.i("Resources released")
        }
    }

    private fun encodePcmToMp3(pcmFilePath: String, outputName: String = ""): File {
        val pcmFile = File(pcmFilePath);
        val pcmName = pcmFile.getName();
        var mp3Name = ""
        if (outputName.isNotEmpty()) {
            mp3Name = "$outputName.mp3"
        } else {
            // With no outputName, only the extension text changes, so "rec.pcm" becomes "rec.mp3"
            // in the same folder.
            mp3Name = pcmName.replace(".pcm", ".mp3");
        }
        val mp3Path = pcmFile.parentFile?.absolutePath + File.separator + mp3Name;
        val ret = LameInterface()
            .pcmToMp3(
                pcmFilePath, mp3Path, SAMPLE_RATE, CHANNEL_COUNT, BIT_RATE, 0
            )
        Timber.d("convertToMp3:$outputName,$mp3Path,$ret")
        return File(mp3Path)
    }

    private fun decodeAudioToStream(
        extractor: MediaExtractor,
        codec: MediaCodec,
        outputStream: BufferedOutputStream,
    ) {
        val bufferInfo = MediaCodec.BufferInfo()
        val inputBuffers = codec.inputBuffers
        val outputBuffers = codec.outputBuffers
        var isDecodingFinished = false
        // 输入数据是否已全部送入解码器，之后继续取出剩余的输出数据
        var isInputDone = false

        // Each pass queues at most one input sample and handles at most one output buffer; the
        // loop ends only when an output buffer carries the end-of-stream flag.
        while (!isDecodingFinished) {
            // 处理输入缓冲区
            if (!isInputDone) {
                val inputBufferIndex = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US)
                if (inputBufferIndex >= 0) {
                    val inputBuffer: ByteBuffer = inputBuffers[inputBufferIndex]
                    // A negative size means the extractor has no samples left.
                    val sampleSize = extractor.readSampleData(inputBuffer, 0)

                    if (sampleSize >= 0) {
                        codec.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            sampleSize,
                            extractor.sampleTime,
                            0
                        )
                        extractor.advance()
                    } else {
                        // 输入数据读取完毕
                        codec.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        isInputDone = true
                    }
                }
            }

            // 处理输出缓冲区
            var outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US)

            // The status codes are ignored and the loop tries again; outputBuffers was captured
            // once before the loop.
            when (outputBufferIndex) {
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                }

                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                }

                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                }

                else -> {
                    if (outputBufferIndex >= 0) {
                        val buffer: ByteBuffer = outputBuffers[outputBufferIndex]
                        // Copies exactly bufferInfo.size bytes from the buffer's position, so a
                        // 4096-byte frame adds 4096 bytes to the PCM file.
                        if (bufferInfo.size > 0) {
                            val byteArray = ByteArray(bufferInfo.size)
                            buffer.get(byteArray)
                            outputStream.write(byteArray)
                        }

                        // Hands the buffer back to the decoder without rendering; if it were kept,
                        // the decoder would run out of output buffers.
                        codec.releaseOutputBuffer(outputBufferIndex, false)

                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            // 解码流结束
                            isDecodingFinished = true
                        }
                    }
                }
            }
        }

        // Pushes buffered bytes to the file so the MP3 step reads complete PCM data.
        outputStream.flush()
    }

    private fun MediaExtractor.findAudioTrack(): Int {
        for (i in 0 until trackCount) {
            val format = getTrackFormat(i)
            // Tracks without a mime string are skipped, not treated as audio.
            val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith("audio/")) {
                return i
            }
        }
        return -1
    }

    /**
     * Every thread it creates gets the same name, which is enough here because the executor uses a
     * single thread.
     */
    private class NamedThreadFactory(private val threadName: String) : ThreadFactory {
        override fun newThread(r: Runnable?): Thread {
            return Thread(r, threadName)
        }
    }

    /**
     * A single thread runs conversions one at a time in submission order, so conversionStartTime
     * is written from this thread only; convertingPaths is guarded by its own lock.
     */
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor(NamedThreadFactory("CONVERT_MP3_THREAD"))

    /**
     * ogg 转 mp3
     */
    fun convert(
        context: Context,
        oggFilePath: String,
        pcmFilePath: String,
        callback: (Boolean) -> Unit,
    ) {
        // A path whose conversion is still pending or running is skipped without invoking its
        // callback.
        synchronized(convertingPaths) {
            // The check and the insert run under one lock, so two callers with the same path
            // cannot both queue work.
            if (convertingPaths.containsKey(oggFilePath)) {
                Timber.e("convertOggToMp3 called converting so return, path:$oggFilePath")
                return
            }
            convertingPaths[oggFilePath] = true
        }
        // The callback is invoked on the converter thread, not on the caller's thread.
        executor.submit {
            decodeOggToMp3(oggFilePath, pcmFilePath, callback, context)
        }
    }

}
