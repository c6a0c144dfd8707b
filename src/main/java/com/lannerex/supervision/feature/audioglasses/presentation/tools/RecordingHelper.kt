package com.lannerex.supervision.feature.audioglasses.presentation.tools

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaPlayer
import android.os.Build
import android.view.WindowManager
import account.AccountManager2
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingFile
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Utility class for handling recording-related operations.
 */
object RecordingHelper {

    /**
     * Recording type: call recording.
     */
    const val typeCall = 1

    /**
     * Recording type: on-site recording.
     */
    const val typeFace = 2

    /**
     * Video recording type.
     */
    const val typeVideo =3

    /**
     * Default size in dp.
     */
    const val defaultWindowDp = 280F

    /**
     * 100 milliseconds.
     */
    const val shortIntervalMs = 100L

    /**
     * 500 milliseconds.
     */
    const val mediumIntervalMs = 500L

    /**
     * 800 milliseconds.
     */
    const val longIntervalMs = 800L

    /**
     * 1 second in milliseconds.
     */
    const val oneSecondMs = 1_000L

    /**
     * Number of seconds in a minute.
     */
    const val secondsPerMinute = 60

    /**
     * Number of seconds in an hour.
     */
    const val secondsPerHour = 3600

    /**
     * Number of bits in a byte.
     */
    const val bitsPerByte = 8

    /**
     * Number of bits in a short.
     */
    const val bitsPerShort = 16

    /**
     * Audio channels count for mono audio.
     */
    const val monoChannels = 1

    /**
     * Default pool size.
     */
    const val defaultPoolSize = 4

    /**
     * Alternate default pool size.
     */
    const val defaultPoolSizeAlt = 4

    /**
     * Single channel (mono) audio configuration.
     */
    const val singleChannel = 1

    /**
     * Default bit depth.
     */
    const val defaultBitDepth = 8

    /**
     * Stereo channels count for left/right audio.
     */
    const val stereoChannels = 2

    /**
     * Sample rate constant for 16kHz audio.
     */
    const val sampleRate16k = 16000

    /**
     * Frame size in samples.
     */
    const val frameSize320 = 320

    /**
     * Number of seconds in a minute.
     */
    const val minuteSeconds = 60

    /**
     * Maximum duration limit in seconds (7140 seconds).
     */
    const val maxDurationLimitSeconds = 7140L

    /**
     * Maximum duration in seconds (2 hours).
     */
    const val maxDurationSeconds = 7200

    /**
     * Value of a silent sample.
     */
    const val silenceValue = 0

    /**
     * Tag for recording-related logs.
     */
    const val recordingTag = "Recording_Tag"

    /** Silence threshold used when trimming recordings; the record home resets it on open. */
    var silenceThreshold: Short = 10

    /** Seconds per minute picked for the recording limit; the record home resets it on open. */
    var selectedSecondsPerMinute = secondsPerMinute

    private var recordingMode = typeFace

    fun resetSilenceThreshold() {
        silenceThreshold = 10
    }

    fun resetSecondsPerMinute() {
        selectedSecondsPerMinute = secondsPerMinute
    }

    fun getRecordingMode(): Int = recordingMode

    fun setRecordingMode(mode: Int) {
        recordingMode = mode
    }

    /** Creates the parent directory of [path] if it is missing. */
    fun ensureDirectory(path: String) {
        File(path).parentFile?.mkdirs()
    }

    /**
     * Builds file paths for timed MP3 files.
     *
     * @param type recording type
     * @param context Android context
     * @return triple containing (timestamp, dnPath, upPath)
     */
    fun buildTimedMp3Paths(
        type: Int,
        context: Context = LibBaseApplication.instance,
    ): Triple<Long, String, String> {
        val typeStr = when (type) {
            typeCall -> "CALL"
            typeFace -> "FACE"
            else -> "AUDIO"
        }
        val currentTimeMillis = System.currentTimeMillis()
        val prefix = "REC"
        val dir = context.getExternalFilesDir(null)?.path
        // Both paths share one timestamp, so a recording's up and down files pair by base name.
        // Any type other than call or face, including typeVideo, is labeled AUDIO. The triple puts
        // the down path before the up path.
        val upPath = "$dir/recording/${prefix}_${currentTimeMillis}_UP_${typeStr}.mp3"
        val dnPath = "$dir/recording/${prefix}_${currentTimeMillis}_DN_${typeStr}.mp3"
        return Triple(currentTimeMillis, dnPath, upPath)
    }

    /**
     * Builds file paths for MP3 files using a specified file name.
     *
     * @param fileName base file name without timestamp
     * @param type recording type
     * @param context Android context
     * @return triple containing (fileName, dnPath, upPath)
     */
    fun buildMp3Paths(
        fileName: String,
        type: Int,
        context: Context = LibBaseApplication.instance,
    ): Triple<String, String, String> {
        val typeStr = when (type) {
            typeCall -> "CALL"
            typeFace -> "FACE"
            else -> "AUDIO"
        }
        val prefix = "REC"
        val dir = context.getExternalFilesDir(null)?.path
        // This uses the same naming as buildTimedMp3Paths with fileName in place of the timestamp,
        // and returns the down path before the up path.
        val upPath = "$dir/recording/${prefix}_${fileName}_UP_${typeStr}.mp3"
        val dnPath = "$dir/recording/${prefix}_${fileName}_DN_${typeStr}.mp3"
        return Triple(fileName, dnPath, upPath)
    }

    /**
     * Builds file paths for timed PCM files.
     *
     * @param type recording type
     * @param context Android context
     * @return triple containing (timestamp, dnPath, upPath)
     */
    fun buildTimedPcmPaths(
        type: Int,
        context: Context = LibBaseApplication.instance,
    ): Triple<Long, String, String> {
        val typeStr = when (type) {
            typeCall -> "CALL"
            typeFace -> "FACE"
            else -> "AUDIO"
        }
        val timestamp = System.currentTimeMillis()
        val prefix = "REC"
        val dir = context.getExternalFilesDir(null)?.path
        val upPath = "$dir/recording/${prefix}_${timestamp}_UP_${typeStr}.pcm"
        val dnPath = "$dir/recording/${prefix}_${timestamp}_DN_${typeStr}.pcm"
        return Triple(timestamp, dnPath, upPath)
    }
    /**
     * Builds file paths for PCM files using a specified file name.
     *
     * @param fileName base file name without timestamp
     * @param type recording type
     * @param context Android context
     * @return triple containing (fileName, dnPath, upPath)
     */
    fun buildPcmPaths(
        fileName: String,
        type: Int,
        context: Context = LibBaseApplication.instance,
    ): Triple<String, String, String> {
        val typeStr = when (type) {
            typeCall -> "CALL"
            typeFace -> "FACE"
            else -> "AUDIO"
        }
        val prefix = "REC"
        val dir = context.getExternalFilesDir(null)?.path
        // This uses the same naming as buildPcmPaths' timed variant, so a PCM pair and an MP3 pair
        // built from the same fileName and type differ only in extension.
        val upPath = "$dir/recording/${prefix}_${fileName}_UP_${typeStr}.pcm"
        val dnPath = "$dir/recording/${prefix}_${fileName}_DN_${typeStr}.pcm"
        return Triple(fileName, dnPath, upPath)
    }

    /**
     * Gets a human-readable label for the given recording state.
     *
     * @param state recording state
     * @return localized state label
     */
    fun getStateLabel(state: RecordingState): String =
        LibBaseApplication.instance.getString(
            when (state) {
                is RecordingState.CallRecording -> AudioGlassesResources.StringIds.ss2RecordCall
                is RecordingState.AudioVideoRecording -> AudioGlassesResources.StringIds.ss2RecordVideo
                is RecordingState.OnSiteRecording -> AudioGlassesResources.StringIds.ss2RecordFaceToFace
                else -> AudioGlassesResources.StringIds.libs_empty
            }
        )

    /**
     * Gets a human-readable label for the given recording type.
     *
     * @param type recording type constant
     * @return localized type label
     */
    fun getTypeLabel(type: Int): String =
        when(type){
            typeCall -> LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.ss2RecordCall)
            typeFace ->LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.ss2RecordFaceToFace)
            typeVideo ->LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.ss2RecordVideo)
            else -> {""}
        }

    /**
     * Gets the screen refresh rate for the given context.
     *
     * @param context current context
     * @return refresh rate in Hz
     */
    fun getRefreshRate2(context: Context): Float {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val refreshRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later, the context must be tied to a display, such as an Activity,
            // for context.display to be read.
            context.display.refreshRate
        } else {
            windowManager.defaultDisplay.refreshRate
        }
        return refreshRate
    }

    /**
     * Gets the default temporary PCM file path.
     *
     * @return absolute path to temporary PCM file
     */
    fun getTempPcmPath():String{
        return LibBaseApplication.instance.getExternalFilesDir(null).toString() + "/recording/temp.pcm"
    }

    /**
     * Gets the default path for recordings zip file.
     *
     * @return absolute path to recordings zip file
     */
    fun getRecordingsZipPath():String{
        return LibBaseApplication.instance.getExternalFilesDir(null).toString() + "/recording/recordings.zip"
    }

    /**
     * Converts an integer to a two-byte array in little-endian format.
     *
     * @param value integer value
     * @return two-byte array representation
     */
    fun intToTwoBytes(value: Int = 600): ByteArray {
        // The low byte comes first: the default 600 (0x0258) gives [0x58, 0x02]. Only the low 16
        // bits are kept, so 65,536 gives [0, 0].
        val b0 = (value and 0xFF).toByte()
        val b1 = ((value shr 8) and 0xFF).toByte()
        return byteArrayOf(b0, b1)
    }

    /**
     * Checks if the PCM cache file is valid based on modification times and size.
     *
     * @param mp3File source MP3 file
     * @param pcmCache PCM cache file
     * @return true if cache is valid
     */
    private fun isCacheValid(mp3File: File, pcmCache: File): Boolean {
        // A cache older than its MP3 counts as stale, so a replaced or edited MP3 forces a new
        // decode.
        if (mp3File.lastModified() > pcmCache.lastModified()) {
            Timber.d("MP3文件已更新，缓存无效")
            return false
        }
        // The cache must be at least ten times the MP3's size. A 100,000-byte MP3 needs a PCM of
        // at least 1,000,000 bytes; anything shorter is decoded again.
        val expectedSize = mp3File.length() * 10
        val actualSize = pcmCache.length()
        if (actualSize < expectedSize) {
            Timber.d("PCM文件大小异常，缓存无效")
            return false
        }
        return true
    }

    /**
     * Reads audio data as 16-bit PCM chunks.
     *
     * @param file audio file (MP3 or PCM)
     * @param frameDurationMs frame duration in milliseconds
     * @param sampleRate audio sample rate
     * @return list of PCM data chunks
     */
    fun readAudioChunks(
        file: File,
        frameDurationMs: Float = 32f,
        sampleRate: Int = 16000
    ): List<ShortArray> {
        if (!file.exists()) {
            Timber.e("文件不存在: ${file.absolutePath}")
            return emptyList()
        }
        val pcmFile = when {
            file.extension.equals("mp3", ignoreCase = true) -> {
                getDecodedPcm(file, sampleRate) ?: run {
                    Timber.e("MP3解码失败")
                    return emptyList()
                }
            }
            else -> file
        }
        return readPcmChunks(pcmFile, frameDurationMs / 1000, sampleRate)
    }

    /**
     * Reads PCM chunks from a file.
     *
     * @param file PCM file
     * @param frameDurationSec frame duration in seconds
     * @param sampleRate audio sample rate
     * @return list of PCM data chunks
     */
    fun readPcmChunks(
        file: File,
        frameDurationSec: Float = 1f / 30f,
        sampleRate: Int = 16000
    ): List<ShortArray> {
        if (!file.exists()) {
            Timber.e("文件不存在: ${file.absolutePath}")
            return emptyList()
        }
        val channels = 1
        val bytesPerSample = 2
        // The chunk length in samples is truncated. 16000 Hz at the default 1/30 s gives 533
        // samples (1,066 bytes), and readAudioChunks' 32 ms gives 512 samples (1,024 bytes).
        // sampleRate*frameDurationSec must be at least 1.
        val chunkSamples = (sampleRate * frameDurationSec).toInt()
        val bytesPerChunk = chunkSamples * channels * bytesPerSample
        val chunks = mutableListOf<ShortArray>()
        java.io.BufferedInputStream(file.inputStream()).use { input ->
            val buffer = ByteArray(bytesPerChunk)
            while (true) {
                // read may return fewer bytes than the buffer holds, so any chunk, not only the
                // last, can be shorter. An odd trailing byte is dropped.
                val read = input.read(buffer)
                if (read == -1) break
                val shortCount = read / bytesPerSample
                val shortArray = ShortArray(shortCount)
                for (i in 0 until shortCount) {
                    val low = buffer[i * 2].toInt() and 0xFF
                    val high = buffer[i * 2 + 1].toInt()
                    // Samples are 16-bit little-endian. The low byte is masked to 0..255 and the
                    // high byte keeps its sign, so bytes 0xFF, 0xFF give -1.
                    shortArray[i] = ((high shl 8) or low).toShort()
                }
                chunks.add(shortArray)
            }
        }
        return chunks
    }

    /**
     * Gets the key for the recording notice dialog.
     *
     * @return key string
     */
    fun getNoticeDialogKey() : String{
        // The key combines the user ID and model code, so the notice state is kept per account and
        // per device model.
        return "RecordingNoticeDialog_%s_%s".format(
            AccountManager2.getUserId(),
            NotifySpeechTools.modelCode
        )
    }

    /**
     * Renames a file with a new name and optional extension.
     *
     * @param file original file to rename
     * @param newFileName new file name without extension
     * @param suffix file extension (default: ".mp3")
     * @return new File object or null if renaming failed
     */
    fun renameFile(file: File, newFileName: String, suffix: String = ".mp3"): File? {
        val parentDir = file.parentFile ?: return null
        val newFile = File(parentDir, "$newFileName$suffix")
        if (newFile.exists()) {
            Timber.e("Error: A file with the new name already exists.")
            // An existing target is returned and the source is left in place, so a non-null result
            // does not mean a rename happened.
            return newFile // No rename needed, as the file already exists
        }
        // Try to rename the file
        return if (file.renameTo(newFile)) {
            Timber.d("File renamed successfully from ${file.name} to $newFileName")
            newFile
        } else {
            Timber.e("Error: Could not rename file.")
            null  // Return null if renaming failed
        }
    }

    /**
     * Formats a file name that contains a timestamp, adding formatted time information.
     *
     * @param fileName file name with timestamp
     * @return formatted file name with time
     */
    fun formatFileNameWithTime(fileName: String): String {
        var result = fileName
        try {
            val parts = fileName.split("_")
            // A name with no underscore must be all digits. Otherwise toLong throws, and the catch
            // returns the original name.
            if(parts.size==1){
                result=formatTimestampWithTitle(fileName.toLong())
            }else{
                val timestampPart = parts[0] // 文件名第一部分可能包含时间戳
                val timestampLong = timestampPart.toLongOrNull()
                timestampLong?.let {
                    // With an underscore, only the first part is parsed. A numeric part is
                    // formatted and gets a full-width "（2）" suffix; anything else leaves the name
                    // unchanged.
                    val millis = formatTimestampWithTitle(it)
                    //追加后缀（2）
                    result = "$millis（2）"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Estimate audio duration in seconds based on file size and audio parameters
     *
     * @param file Audio file (PCM 格式)
     * @param sampleRate Sample rate in Hz (default: 16000)
     * @param channels Number of audio channels (default: 1 for mono)
     * @param bitDepth Bit depth of the audio (default: 16 bits)
     * @return Duration in seconds 持续时间（秒）
     */
    fun estimateDuration(file: File, sampleRate: Int=sampleRate16k, channels: Int=monoChannels, bitDepth: Int=bitsPerShort): Double {
        // Calculate total bytes per second based on sample rate, channels, and bit depth
        val totalBytesPerSecond = sampleRate * channels * (bitDepth / bitsPerByte) // Bytes per second = (Sample rate) * (Channels) * (Bit depth / 8)
        // Calculate duration: file size (in bytes) / bytes per second
        val durationInSeconds = file.length().toDouble() / totalBytesPerSecond
        // The defaults give 32,000 bytes per second, so a 320,000-byte file is 10.0 s. Every byte
        // in the file is counted as audio.
        return durationInSeconds
    }


    /**
     * Formats a file name that contains a timestamp, adding formatted date information.
     *
     * @param fileName file name with timestamp
     * @return formatted file name with date
     */
    fun formatFileNameDate(fileName: String): String {
        var result = fileName
        try {
            val parts = fileName.split("_")
            // This follows the same parsing as formatFileNameWithTime, without the suffix. A
            // non-numeric name comes back unchanged.
            if(parts.size==1){
                result=formatTimestamp(fileName.toLong())
            }else{
                val timestampPart = parts[0] // 文件名第一部分可能包含时间戳
                val timestampLong = timestampPart.toLongOrNull()
                timestampLong?.let {
                    result = formatTimestamp(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Computes the RMS (Root Mean Square) level of a PCM audio frame.
     *
     * @param frame PCM audio data
     * @return RMS value normalized to 0-100
     */
    fun computeRms(frame: ShortArray): Double {
        var sum = 0.0
        for (s in frame) {
            val normalized = s.toFloat() / 32767
            sum += normalized * normalized
        }
        // A full-scale sine gives about 70.7. Samples of -32768 can push the result slightly above
        // 100, and an empty frame gives NaN.
        return sqrt(sum / frame.size) * 100  // 归一化到 0~100
    }

    /**
     * Converts PCM data chunks to RMS level values.
     *
     * @param pcmChunks list of PCM data chunks
     * @return list of RMS level values
     */
    fun toRmsList(pcmChunks: List<ShortArray>): List<Double> {
        return pcmChunks.map { computeRms(it) }
    }

    /**
     * Computes mixed RMS levels from two audio channels.
     *
     * @param pcmChunksDn first channel PCM chunks
     * @param pcmChunksUp second channel PCM chunks
     * @return list of maximum RMS values between channels
     */
    fun mixRmsLevels(pcmChunksDn: List<ShortArray>, pcmChunksUp: List<ShortArray>): List<Double> {
        // Lists of different lengths are cut to the shorter one. Each point takes the louder of
        // the two channels.
        val count = min(pcmChunksDn.size, pcmChunksUp.size)
        return (0 until count).map { i ->
            val rmsDn = computeRms(pcmChunksDn[i])
            val rmsUp = computeRms(pcmChunksUp[i])
            max(rmsDn, rmsUp)
        }
    }

    /**
     * Shares a file using the Android share dialog.
     *
     * @param context current context
     * @param file file to share
     */
    fun shareFile(context: Context, file: File) {
        ShareHelper.shareFile(context, file, "*/*", context.getString(AudioGlassesResources.StringIds.shareto))
    }

    /**
     * Safely deletes a file if it exists.
     *
     * @param filePath absolute path to the file
     * @return true if file was deleted or doesn't exist
     */
    fun deleteFileIfExists(filePath: String):Boolean {
        val file = File(filePath)
        if (file.exists()) {
            val success = file.delete()
            if (success) {
                Timber.tag(recordingTag).i("文件已存在，已删除：$filePath")
                return success
            } else {
                Timber.tag(recordingTag).e("文件删除失败：$filePath")
                return false
            }
        }
        // A missing file counts as success, so false means only that an existing file could not be
        // removed.
        return true
    }

    /**
     * Comparator for sorting RecordingFile objects by timestamp.
     */
    private class RecordingFileComparator : Comparator<RecordingFile> {

        override fun compare(o1: RecordingFile, o2: RecordingFile): Int {
            // The number before the first underscore is compared as is, newest first, and names
            // without a numeric prefix count as 0 and sort last. Unlike the phone comparator, no
            // 13-digit padding is done here.
            val checkDate2 = o2.fileName.split("_").firstOrNull()?.toLongOrNull() ?: 0
            val checkDate1 = o1.fileName.split("_").firstOrNull()?.toLongOrNull() ?: 0

            return checkDate2.compareTo(checkDate1)

        }
    }

    /**
     * Comparator for sorting RecordingPhoneFile objects by timestamp.
     */
    private class RecordingPhoneFileComparator : Comparator<RecordingPhoneFile> {

        override fun compare(o1: RecordingPhoneFile, o2: RecordingPhoneFile): Int {
            var checkDate2 = o2.fileName.split("_").firstOrNull()?.toLongOrNull() ?: 0

            // Prefixes shorter than 13 digits are scaled up to 13 digits, so a seconds value like
            // 1700000000 compares as 1700000000000. Missing or non-numeric prefixes count as 0 and
            // sort last.
            if (checkDate2 < 1000000000000L) {
                val digitCount2 = checkDate2.toString().length
                val powerDifference2 = 13 - digitCount2
                val magnificationFactor2 = 10.0.pow(powerDifference2.toDouble()).toLong()
                checkDate2 = checkDate2 * magnificationFactor2
            }

            var checkDate1 = o1.fileName.split("_").firstOrNull()?.toLongOrNull() ?: 0

            if (checkDate1 < 1000000000000L) {
                val digitCount1 = checkDate1.toString().length
                val powerDifference1 = 13 - digitCount1
                val magnificationFactor1 = 10.0.pow(powerDifference1.toDouble()).toLong()
                checkDate1 = checkDate1 * magnificationFactor1
            }

            // The arguments are compared in reverse, so the list comes out newest first.
            return checkDate2.compareTo(checkDate1)
        }
    }

    /**
     * Sorts a list of RecordingFile objects by timestamp.
     *
     * @param list list of recording files
     * @return sorted list
     */
    fun sortRecordingFiles(list: List<RecordingFile>): List<RecordingFile> {
        return list.sortedWith(RecordingFileComparator())
    }

    /**
     * Gets the recording directory, creating it if necessary.
     *
     * @param context Android context
     * @return recording directory or null if not available
     */
    fun getRecordingDir(context: Context = LibBaseApplication.instance): File? {
        // Get the external files directory for your app
        val externalDir = context.getExternalFilesDir(null)

        return if (externalDir != null) {
            // Create or get the "recording" directory inside the external files directory
            val recordingDir = File(externalDir, "recording")

            // Check if the directory exists, if not, create it
            if (!recordingDir.exists()) {
                val result = recordingDir.mkdirs() // Create the directory and its parents if needed
                if (result) {
                    Timber.e("Recording 目录已创建: ${recordingDir.absolutePath}")
                } else {
                    Timber.e("Recording 目录创建失败")
                }
            } else {
                Timber.e("Recording 目录已存在: ${recordingDir.absolutePath}")
            }
            // The directory is returned even when mkdirs fails, so callers cannot assume it
            // exists.
            recordingDir
        } else {
            Timber.e("外部文件目录不可用")
            null
        }
    }

    /**
     * Sorts a list of RecordingPhoneFile objects by timestamp.
     *
     * @param list list of phone recording files
     * @return sorted list
     */
    fun sortPhoneFiles(list: List<RecordingPhoneFile>): List<RecordingPhoneFile> {
        return list.sortedWith(RecordingPhoneFileComparator())
    }

    /**
     * Reads a big-endian integer from this byte array.
     *
     * @param offset start offset
     * @param length number of bytes to read
     * @return integer value
     */
    fun ByteArray.readBigEndianInt(offset: Int, length: Int): Int {
        if (offset + length > size) {
            throw IllegalArgumentException("ByteArray length is insufficient to extract Int")
        }

        // getInt always reads four bytes from offset. length must therefore be at least 4, or a
        // BufferUnderflowException is thrown, and bytes past the fourth are ignored. Bytes 00 00
        // 01 00 read as 256.
        val bb = ByteBuffer.wrap(this, offset, length)
        //大端
        bb.order(ByteOrder.BIG_ENDIAN)
        return bb.getInt()
    }

    /**
     * Reads a little-endian integer from this byte array.
     *
     * @param offset start offset
     * @param length number of bytes to read
     * @return integer value
     */
    fun ByteArray.readLittleEndianInt(offset: Int, length: Int): Int {
        if (offset + length > size) {
            throw IllegalArgumentException("ByteArray length is insufficient to extract Int")
        }

        // This is the same read with the byte order reversed; bytes 00 00 01 00 read as 65,536.
        val bb = ByteBuffer.wrap(this, offset, length)
        //小端
        bb.order(ByteOrder.LITTLE_ENDIAN)
        return bb.getInt()
    }

    /**
     * Extracts a sub-array from this ByteArray using a specified range (start index and end index).
     *
     * @param start The start index from where extraction should begin (inclusive).
     * @param end The end index up to which data should be extracted (exclusive).
     * @return The extracted ByteArray from the specified range.
     * @throws IllegalArgumentException if the range is invalid (start or end out of bounds).
     */
    fun ByteArray.sliceBytes(start: Int, end: Int): ByteArray {
        // Ensure start and end indexes are valid
        if (start < 0 || start >= end || end > size) {
            // The range must hold at least one byte, so start == end is rejected rather than
            // returning an empty array.
            throw IllegalArgumentException("Invalid range for data content extraction")
        }
        // Return the sub-array from start to end (exclusive)
        return copyOfRange(start, end)
    }

    /**
     * Formats a duration in seconds as a time string.
     *
     * @param seconds duration in seconds
     * @return formatted time string (mm:ss.SS)
     */
    fun formatSecondsAsTime(seconds: Double): String {
        // Minutes are not wrapped at an hour: 3,725.5 s gives "62:05.50". The last field is
        // hundredths, truncated.
        val totalMillis = (seconds * 1000).toLong()
        val minute = totalMillis / 60000
        val second = (totalMillis / 1000) % 60
        val millis = (totalMillis % 1000) / 10
        return String.format(Locale.getDefault(), "%02d:%02d.%02d", minute, second, millis)
    }

    /**
     * Formats a time in milliseconds as a time string.
     *
     * @param timeMillis time in milliseconds
     * @return formatted time string (mm:ss.SS)
     */
    fun formatMillisAsTime(timeMillis: Long): String {
        // Minutes wrap every 60, so hours never show: 3,725,500 ms gives "02:05.50".
        val minute = (timeMillis / 60000) % 60
        val second = (timeMillis / 1000) % 60
        val millis = (timeMillis % 1000) / 10
        return String.format(Locale.getDefault(), "%02d:%02d.%02d", minute, second, millis)
    }

    /**
     * Format seconds as time string (hh:mm:ss)
     * format hh:mm:ss
     *
     * @param seconds Duration in seconds
     * @return Formatted time string in hh:mm:ss or mm:ss format
     */
    fun formatSecondsHms(seconds: Int): String {
        // 3,725 s gives "01:02:05". Durations under an hour drop the hour field, so 125 s gives
        // "02:05".
        val hour = seconds / secondsPerHour
        val minute = (seconds % secondsPerHour) / secondsPerMinute
        val sec = seconds % secondsPerMinute

        // If more than an hour, show hh:mm:ss format
        // Otherwise, show only mm:ss format
        return if (hour > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, sec)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minute, sec)
        }
    }

    /**
     * Formats a timestamp to date and time string.
     *
     * @param timestamp timestamp in milliseconds or seconds
     * @return formatted date and time string
     */
    fun formatTimestamp(timestamp: Long): String {
        var timestamp = timestamp
        //不足13位的时间戳补齐为13位
        val checkDate = timestamp.toString()
        // Timestamps shorter than 13 digits are scaled up by powers of ten, so 1700000000 becomes
        // 1700000000000. The scaling goes through Double, which holds values of this size exactly.
        if (checkDate.length < 13) {
            val digitCount = checkDate.length
            val powerDifference = 13 - digitCount
            val magnificationFactor = 10.0.pow(powerDifference.toDouble())
            timestamp = (timestamp.toDouble() * magnificationFactor).toLong()
        }
        // 创建 Date 对象
        val date = Date(timestamp)
        // 定义时间格式
        val sdf = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        // 格式化并返回结果
        return sdf.format(date)
    }

    /**
     * Formats a timestamp to date and time string with title.
     *
     * @param timestamp timestamp in milliseconds or seconds
     * @return formatted date and time string
     */
    fun formatTimestampWithTitle(timestamp: Long): String {
        try {
            var timestamp = timestamp
            //不足13位的时间戳补齐为13位
            val checkDate = timestamp.toString()
            // This uses the same 13-digit padding as formatTimestamp. The pattern comes from a
            // string resource, so the layout follows the app's localized resources. Any failure
            // returns an empty string.
            if (checkDate.length < 13) {
                val digitCount = checkDate.length
                val powerDifference = 13 - digitCount
                val magnificationFactor = 10.0.pow(powerDifference.toDouble())
                timestamp = (timestamp.toDouble() * magnificationFactor).toLong()
            }
            // 创建 Date 对象
            val date = Date(timestamp)
            // 定义时间格式
            val sdf = SimpleDateFormat(LibBaseApplication.instance.resources.getString(AudioGlassesResources.StringIds.ss2RecordFileTitle),
                Locale.getDefault()
            )
            // 格式化并返回结果
            return sdf.format(date)
        }catch (e: Exception){
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Converts an MP3 file to PCM format and returns it.
     *
     * @param mp3File MP3 file to decode
     * @param sampleRate target sample rate
     * @return decoded PCM file or null if conversion failed
     */
    private fun getDecodedPcm(mp3File: File, sampleRate: Int): File? {
        // The cache sits beside the MP3 with the same base name and a .pcm extension. For names
        // from buildMp3Paths, this is the same path buildPcmPaths returns for the same name and
        // type, so a PCM already there is used as the cache when it passes isCacheValid.
        val cacheName = "${mp3File.nameWithoutExtension}.pcm"
        val cachedFile = File(mp3File.parentFile, cacheName)
        // 检查是否已存在缓存文件
        if (cachedFile.exists() && isCacheValid(mp3File, cachedFile)) {
            Timber.d("使用缓存的PCM文件: ${cachedFile.name}")
            return cachedFile
        }
        Timber.d("解码MP3文件: ${mp3File.name}")
        return decodeMp3ToPcm(mp3File, sampleRate, cachedFile)
    }

    /**
     * Finds the audio track in a media file.
     *
     * @param extractor media extractor
     * @return track index or -1 if not found
     */
    private fun findAudioTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            // The first audio track wins; any later audio tracks are ignored.
            if (mime?.startsWith("audio/") == true) {
                return i
            }
        }
        return -1
    }

    /**
     * Decodes MP3 file to PCM format.
     *
     * @param mp3File input MP3 file
     * @param targetSampleRate target sample rate
     * @param outputFile output PCM file
     * @return decoded PCM file or null if decoding failed
     */
    private fun decodeMp3ToPcm(mp3File: File, targetSampleRate: Int, outputFile: File): File? {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        var tempFile: File? = null
        try {
            extractor.setDataSource(mp3File.absolutePath)
            val inputAudioTrackIndex = findAudioTrack(extractor)
            if (inputAudioTrackIndex < 0) {
                Timber.e("找不到音频轨道")
                return null
            }
            extractor.selectTrack(inputAudioTrackIndex)
            val inputFormat = extractor.getTrackFormat(inputAudioTrackIndex)
            val inputMime = inputFormat.getString(MediaFormat.KEY_MIME)!!
            val originalSampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            // No resampling is done. The PCM keeps the MP3's own rate and channel count, while
            // readPcmChunks still sizes chunks from targetSampleRate.
            if (originalSampleRate != targetSampleRate) {
                Timber.w("MP3采样率($originalSampleRate)与目标采样率($targetSampleRate)不匹配，但将继续处理")
            }
            val channels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

            val decoder = MediaCodec.createDecoderByType(inputMime)
            codec = decoder
            decoder.configure(inputFormat, null, null, 0)
            decoder.start()

            // Decoded bytes go to a temporary file first and reach outputFile only through
            // trimSilence, so a finished cache file has already had trailing silence removed.
            val tempOutputFile = File.createTempFile("temp_pcm_", ".pcm", mp3File.parentFile)
            tempFile = tempOutputFile
            FileOutputStream(tempOutputFile).use { fos ->
                val bufferInfo = MediaCodec.BufferInfo()
                var isInputDone = false
                var isOutputDone = false
                while (!isOutputDone) {  // 直到输出结束
                    if (!isInputDone) {
                        // Dequeue timeouts are in microseconds, so each wait lasts at most 10 ms.
                        // The end-of-stream flag is queued once on input, and the loop ends only
                        // when that flag comes back on an output buffer.
                        val inputBufferId = decoder.dequeueInputBuffer(10000)
                        if (inputBufferId >= 0) {
                            val inputBuffer = decoder.getInputBuffer(inputBufferId)!!
                            val sampleSize = extractor.readSampleData(inputBuffer, 0)
                            if (sampleSize < 0) {
                                decoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                isInputDone = true
                            } else {
                                decoder.queueInputBuffer(inputBufferId, 0, sampleSize, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    // Process output buffers
                    var outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 10000)
                    // A format change carries no data, so the loop goes straight back to feeding
                    // input.
                    if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // 输出格式已更改，获取新格式
                        val newFormat = decoder.outputFormat
                        Timber.d("输出格式已更改: $newFormat")
                        continue // 继续处理输出，不需要做任何事情
                    }
                    if (outputBufferId >= 0) {
                        val outputBuffer = decoder.getOutputBuffer(outputBufferId)
                        if (outputBuffer != null && bufferInfo.size > 0) {
                            val pcmChunk = ByteArray(bufferInfo.size)
                            outputBuffer.get(pcmChunk)
                            outputBuffer.clear()
                            fos.write(pcmChunk)
                        }
                        // Each output buffer is returned to the codec after copying, whether or
                        // not it held data; holding it would stall the decoder.
                        decoder.releaseOutputBuffer(outputBufferId, false)

                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isOutputDone = true
                        }
                    }
                }
                decoder.stop()
                decoder.release()
                extractor.release()
            }
            //过滤掉尾部的静音
            trimSilence(tempOutputFile, outputFile, channels, silenceThreshold)
            // 删除临时文件
            tempOutputFile.delete()
            Timber.d("MP3解码完成: ${outputFile.name}")
            return outputFile

        } catch (e: Exception) {
            Timber.e(e, "MP3解码错误")
            // On any failure the partly written cache file is removed, so no half-written PCM
            // stays at the cache path.
            if (outputFile.exists()) {
                outputFile.delete() // 删除可能部分创建的文件
            }
            tempFile?.delete()
            return null
        } finally {
            codec?.release()
            extractor.release()
        }
    }

    /**
     * Removes trailing silence from a PCM file.
     *
     * @param inputPcmFile input PCM file
     * 总大小 = 采样点个数 * 采样位数/8(字节) * 声道数
     * @param outputPcmFile output PCM file
     * @param channels number of audio channels
     * @param threshold silence detection threshold
     */
    private fun trimSilence(
        inputPcmFile: File,
        outputPcmFile: File,
        channels: Int,
        threshold: Short = 10
    ) {
        if (!inputPcmFile.exists()) return
        // 读取原始PCM数据
        val fis =inputPcmFile.inputStream()
        val read = BufferedInputStream(fis)
        val fos = FileOutputStream(outputPcmFile)
        try {
            // The whole input is read into one array sized from the file length, so the file must
            // fit in memory and in an Int. Scanning starts at the last 16-bit little-endian sample
            // and steps back one frame of channels*2 bytes at a time.
            val totalBytes = inputPcmFile.length().toInt()
            val samplesBuffer = ByteArray(totalBytes)
            read.read(samplesBuffer)
            // 准备缓冲区（以2字节为单位读取通道数据）
            var endIndex = totalBytes - 2
            // 检测结束静音
            while (endIndex >= 0) {
                // 小端模式：先读取低字节 (LSB) 再读取高字节 (MSB)
                if (abs((samplesBuffer[endIndex+1].toInt() shl 8) or (samplesBuffer[endIndex].toInt() and 0xFF)) > threshold) break
                // 跳到前一个样本（考虑所有通道）
                endIndex -= channels * 2
            }
            // 确定有效数据范围
            val validStart = 0
            // 计算有效数据的结束位置
            val validEnd = if (endIndex >= 0) {
                // 找到了非静音数据，保留到这一点
                endIndex + 2
            } else {
                // 整个文件都是静音
                0
            }

            // Bytes are kept up to and including the last frame whose checked sample exceeds the
            // threshold in absolute value. For mono, a 1,000-byte file whose last loud sample
            // starts at byte 600 is cut to 602 bytes. An all-silent file becomes one zero frame of
            // channels*2 bytes rather than an empty file.
            val validSize = validEnd - validStart
            if (validSize > 0) {
                // 写入处理后的数据
                fos.write(samplesBuffer, validStart, validSize)
                Timber.d("移除静音: 原始大小=$totalBytes, 处理后大小=$validSize")
            } else {
                Timber.w("整个文件都是静音")
                // 写入一个最小的无声文件
                fos.write(ByteArray(channels*2))
            }
        }
        finally {
            read.close()
            fos.close()
        }
    }

    /**
     * Gets the total duration of an MP3 file.
     *
     * @param context Android context
     * @param path MP3 file path 输入文件路径
     * @return duration in milliseconds
     */
    suspend fun getMp3Duration(context: Context,path: File, length: Int?=null, samplesPerSecond: Int=16000): Long =
        suspendCancellableCoroutine<Long> { resumer ->
            resumer.invokeOnCancellation {
                Timber.i("getMp3Duration invokeOnCancellation")
                resumer.cancel()
            }
            Timber.e("getMp3Duration called path:${path.absolutePath}")
            var duration: Long = 0L
            val player = MediaPlayer()
            try {
                player.setDataSource(path.absolutePath)
                player.prepare()
                //源文件
                val originalDuration: Long = player.getDuration().toLong()
                duration = originalDuration
                //长度
                if (length != null) {
                    if (length > 0) {
                        // length is taken as a count of units at 30 per second, matching
                        // readPcmChunks' default 1/30 s chunks; 900 chunks give 30,000 ms.
                        val newDuration =
                            (length * 1000.0 / 30.0).toLong()
                        Timber.e("PCM基于持续时间: ${newDuration} ms, MediaPlayer持续时间: ${originalDuration} ms")
                        //偏差过大时以PCM计算的时长为主
                        if (Math.abs(newDuration - originalDuration) > 2000) {
                            duration = newDuration
                            Timber.e("检测到持续时间不匹配，使用PCM计算持续时间: ${newDuration} ms")
                        }
                    }
                }
                // A non-positive duration goes to the ExoPlayer branch. Any other result is
                // clamped to between 1 s and 7,140 s: 400 ms becomes 1,000 ms, and 7,200,000 ms
                // becomes 7,140,000 ms.
                if (duration <= 0) {
                    val helper: ExoPlayerHelper?
                    helper = ExoPlayerHelper(context)
                    helper.setListener(object : ExoPlayerHelper.PlaybackCallback {
                        override fun onReady() {
                            super.onReady()
                            duration = helper.duration
                            helper.release()
                        }
                    })
                } else if (0 <= duration && duration < 1000) { //最小时长1秒
                    duration = 1000
                } else if (duration > maxDurationLimitSeconds * oneSecondMs) { //7140秒
                    //最大时长7140秒
                    duration = maxDurationLimitSeconds * oneSecondMs
                }
                Timber.e("getMp3Duration called final duration:${duration}")
                resumer.resumeSafely(duration, null)
            } catch (e: Exception) {
                // Any failure resumes with 0 rather than throwing, so callers must read 0 as an
                // unknown duration.
                Timber.e("getMp3Duration mp3 duration exception:${e.message}")
                duration = 0
                resumer.resumeSafely(duration, null)
            } finally {
                player.release()
            }
        }

    /**
     * Zips a list of recording files.
     *
     * @param filesToZip list of files to include in the zip
     * @param zipFilePath path for the output zip file
     * @return path to the created zip file, or an empty string on failure
     */
    fun zipRecordings(filesToZip: List<RecordingPhoneFile>, zipFilePath: String = getRecordingsZipPath()): String {
        try {
            zipFiles2(filesToZip, zipFilePath)

            // The returned path is always the requested zipFilePath made absolute.
            return File(zipFilePath).absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Creates a zip file containing the specified recording files.
     *
     * @param filesToZip list of files to include in the zip
     * @param zipFilePath path for the output zip file
     */
    private fun zipFiles2(filesToZip: List<RecordingPhoneFile>, zipFilePath: String) {
        try {
            FileOutputStream(zipFilePath).use { fos ->
                ZipOutputStream(fos).use { zos ->
                    // 用于存储使用过的文件名，以避免重复
                    val usedFileNames = mutableSetOf<String>()
                    filesToZip.forEach { file ->
                        val fileDn = File(file.fileDnPath)
                        if (fileDn.exists()) {
                            // 生成唯一的nickName
                            var entryName = file.nickName+".mp3"
                            // Entries are named after the nickname plus .mp3. A repeated name
                            // falls back to the source file's own base name with a counter from 2,
                            // such as "REC_1_DN_CALL 2.mp3", and the counter keeps rising until
                            // the name is unused. Only each recording's DN file is added; missing
                            // ones are logged and skipped.
                            var counter = 2

                            // 如果文件名已使用，追加数字
                            while (!usedFileNames.add(entryName)) {
                                entryName = "${fileDn.nameWithoutExtension} $counter.${fileDn.extension}"
                                counter++
                            }

                            Timber.d("正在添加文件: %s (存储名: %s)", fileDn.name, entryName)

                            FileInputStream(fileDn).use { fis ->
                                val zipEntry = ZipEntry(entryName)
                                zos.putNextEntry(zipEntry)

                                val buffer = ByteArray(1024)
                                var length: Int
                                while (fis.read(buffer).also { length = it } > 0) {
                                    zos.write(buffer, 0, length)
                                }

                                zos.closeEntry()
                            }
                        } else {
                            Timber.e("文件不存在: %s", file)
                        }
                    }
                }
            }
            Timber.d("压缩文件已创建: %s", zipFilePath)
        } catch (e: IOException) {
            Timber.e(e, "压缩文件时出错")
            throw e
        }
    }

    /**
     * Deletes all zip files in the recording directory.
     *
     * @param context Android context
     */
    fun deleteAllRecordings(context: Context = LibBaseApplication.instance) {
        // 获取外部文件目录
        val externalDir = context.getExternalFilesDir(null)

        if (externalDir != null) {
            // Only .zip files are removed; recordings in the same directory stay.
            val recordingDir = File(externalDir, "recording")

            // 检查目录是否存在并为目录
            if (recordingDir.exists() && recordingDir.isDirectory) {

                // 获取目录中所有 .zip 文件
                val files = recordingDir.listFiles { file, name -> name.endsWith(".zip") }

                if (files != null && files.isNotEmpty()) {
                    for (file in files) {
                        if (file.delete()) {
                            Timber.e("文件已删除: ${file.absolutePath}")
                        } else {
                            Timber.e("文件删除失败: ${file.absolutePath}")
                        }
                    }
                } else {
                    Timber.e("没有 .mp3 或 .zip 文件需要删除")
                }
            } else {
                Timber.e("Recording 目录不存在")
            }
        } else {
            Timber.e("外部文件目录不可用")
        }
    }

    /**
     * Deletes a file at the specified path.
     *
     * @param path absolute path to the file
     * @param onSuccess callback invoked before the deletion attempt
     */
    fun deleteFile(path: String, onSuccess: (() -> Unit)? =null) {
        // The callback runs before the delete is attempted, whatever its outcome.
        onSuccess?.invoke()
        val file = File(path)
        if (file.exists() && file.isFile) {
            // 尝试删除文件
            val isDeleted = file.delete()

            if (isDeleted) {
                Timber.tag(recordingTag).e("文件已成功删除: ${file.name}")
            } else {
                Timber.tag(recordingTag).e("文件删除失败: ${file.name}")
            }
        } else {
            Timber.tag(recordingTag).e("文件不存在或不是一个文件: ${file.name}")
        }
    }

    /**
     * Gets the full file path for a recording file.
     *
     * @param fileName base filename without directory path
     * @return full file path
     */
    fun getRecordingFilePath(fileName:String):String{
        val externalDir = LibBaseApplication.instance.getExternalFilesDir(null)
        return "$externalDir/recording/$fileName"
    }

    //返回录音目录
    fun getRecordingDirPath():String{
        val externalDir = LibBaseApplication.instance.getExternalFilesDir(null)
        return "$externalDir/recording"
    }

    /**
     * Deduplicate a list of recording files based on their nicknames.
     * If multiple files have the same nickname, append a number to distinguish them.
     *
     * @param recordingFiles List of recording files to deduplicate
     * @return New list with deduplicated nicknames
     */
    fun deduplicateNicknames(recordingFiles: List<RecordingPhoneFile>): List<RecordingPhoneFile> {
        // Map to track nickname occurrences
        val nicknameCountMap = mutableMapOf<String, Int>()

        // Create new list to avoid modifying original data class instances
        val deduplicatedList = recordingFiles.map { recordingFile ->
            val originalNickname = recordingFile.nickName

            // Ensure original nickname is not empty before processing
            if (originalNickname.isNotEmpty()) {
                // Get current count for this nickname (default 0 if not exists)
                val count = nicknameCountMap[originalNickname] ?: 0

                // Modify nickname if it's a duplicate
                val newNickname = if (count > 0) {
                    "${originalNickname} ${count}"
                } else {
                    // The first occurrence of a nickname keeps it; later ones get " 1", " 2" and
                    // so on, so A, A, A become A, A 1, A 2. Empty nicknames are neither counted
                    // nor changed, and the list keeps its size and order.
                    originalNickname
                }

                // Update count for this nickname
                nicknameCountMap[recordingFile.nickName] = count + 1

                // Create a new instance with modified nickname
                recordingFile.copy(nickName = newNickname)
            } else {
                // Copy with the unchanged nickname if it is empty
                recordingFile.copy(nickName = originalNickname)
            }
        }

        return deduplicatedList
    }

}
