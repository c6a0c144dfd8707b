/*
 * Decodes downloaded Opus audio and hands each decoded PCM buffer to RecordToMp3Helper, which
 * writes it to a file. Callers chain setPaths to supply the output path, then setChannelType to
 * create the shared Opus instance and set it up for mono or stereo, then call either decode
 * method. Both decode methods split the input into packets with readOpusDataInChunks and decode
 * each packet on the IO dispatcher. Packets that fail to decode are logged and skipped, so
 * decoding continues. release frees the native decoder once work is done.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.fake.jopus.Opus
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordSupportChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexString
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class OpusDecoderForDownload {

    private val lock = Any()
    private var channelType = 0
    /**
     * Null until getOpusDecoder succeeds; a failed construction leaves it null, so the next call
     * tries again.
     */
    private var decoder: Opus? = null

    private var pcmDownPath = ""
    private var pcmUpPath = ""
    // 解码方法 - 捕获解码错误
    private fun decodePacket(data: ByteArray, out: ByteArray) :Boolean {

        // A missing decoder becomes -1, so it counts as a failed decode in the same way a negative
        // result from decode does.
        val ok = getOpusDecoder()?.decode(data, data.size, out, RecordingHelper.frameSize320, 0)?:-1

        if (ok < 0) {
            Timber.tag("Recording_Tag").e("解码失败，数据可能损坏："+data.toHexString())
            return false
        }
        return true
    }

    private fun initMonoDecoder() {
        getOpusDecoder()?.initDecoder(RecordingHelper.sampleRate16k, RecordingHelper.monoChannels)
        val sampleRate = 16000
        val frameSizeBytes = 320
        Timber.tag("Recording_Tag").e("init sampleRate:$sampleRate frameSize:$frameSizeBytes")
    }

    private fun initStereoDecoder() {
        getOpusDecoder()?.initDecoder(RecordingHelper.sampleRate16k, RecordingHelper.stereoChannels)
        val sampleRate = 16000
        val frameSizeBytes = 320
        Timber.tag("Recording_Tag").e("init2 sampleRate:$sampleRate frameSize:$frameSizeBytes")
    }
    private fun getOpusDecoder(): Opus? {
        if (decoder == null) {
            // The second null check inside the lock ensures that threads racing past the outer
            // check create only one Opus instance.
            synchronized(lock) {
                if (decoder == null) {
                    try {
                        decoder = Opus()
                        Timber.tag("Recording_Tag").i("Opus 已成功创建")
                    } catch (e: Exception) {
                        Timber.tag("Recording_Tag").e(e, "Opus 创建失败")
                        return null
                    }
                }
            }
        }
        return decoder
    }
    /**
     * 解码录音音频数据
     * @param data 16进制OPUS数据
     */
    suspend fun decodeOpusDataCallToMp3(data:ByteArray) {
        // Reads pcmDownPath, so setPaths must run first; the file is created up front so that
        // onPcmDataReceived has an existing target.
        val callFile = File(pcmDownPath)

        if (!callFile.exists()) {
            callFile.parentFile?.mkdirs() // 确保目录存在
            callFile.createNewFile() // 如果文件不存在，创建它
        }
        withContext(Dispatchers.IO){
            RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                val pcmOutput = ByteArray(640 * 2)
                if(decodePacket(chunk, pcmOutput)){
                    RecordToMp3Helper.onPcmDataReceived(callFile,pcmOutput,true)
                }
            }
        }
    }

    /**
     * 解码录音音频数据
     * @param data 16进制OPUS数据
     */
    suspend fun decodeOpusDataToMp3(data:ByteArray) {
        val outputFile = File(pcmDownPath)
        if (!outputFile.exists()) {
            outputFile.parentFile?.mkdirs() // 确保目录存在
            outputFile.createNewFile() // 如果文件不存在，创建它
        }
        withContext(Dispatchers.IO){
            RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                val pcmOutput = ByteArray(640)
                if(decodePacket(chunk, pcmOutput)){
                    RecordToMp3Helper.onPcmDataReceived(outputFile,pcmOutput)
                }
            }
        }
    }

    fun setChannelType(channelType: Int): OpusDecoderForDownload {
        this.channelType = channelType
        // Supported channel types get a mono decoder; every other type falls back to stereo.
        if (RecordSupportChecker.instance.isRecordingSupported(channelType)) {
            //初始化单声道Opus解码器
            initMonoDecoder()
        } else {
            //初始化双声道Opus解码器
            initStereoDecoder()
        }
        return this
    }

    fun release(): OpusDecoderForDownload {
        decoder?.releaseDecoder()
        return this
    }

    fun setPaths(pcm1Name: String, b1: String? = null): OpusDecoderForDownload {
        pcmDownPath = pcm1Name
        // A null second path keeps the earlier pcmUpPath rather than clearing it.
        b1?.let {
            pcmUpPath=b1
        }
        Timber.tag("Recording_Tag").d("文件路径 DON pcmDnPath:$pcmDownPath pcmUpPath:$pcmUpPath")
        return this
    }

}
