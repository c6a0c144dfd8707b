/*
 * Converts a recorded .ogg file off the main thread and reports through a (converting, success)
 * callback, skipping the work when a finished .mp3 file already sits beside it. Each oggDecode
 * call launches on Dispatchers.IO under a SupervisorJob, so one failing launch does not cancel the
 * others. cancelConvert raises the shared isCancelled flag, and each oggDecode clears it when it
 * starts.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.codec.OggToMp3Converter
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

object OggDecodeHelper : CoroutineScope {
    private const val TAG = "OggDecode"
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * 是否取消
     */
    var isCancelled = false

    /**
     * 取消ogg转码任务
     */
    fun cancelConvert() {
        Timber.d("oggConvertCancel called")
        isCancelled = true
    }

    /**
     * 将 Ogg 文件转码
     *
     * @param context  上下文
     * @param path     需要转换的 ogg 文件路径
     * @param callback 转换状态的回调（是否正在转换，是否成功）
     */
    fun oggDecode(context: Context, path: String, callback: (Boolean, Boolean) -> Unit) {
        launch {
            isCancelled = false
            val oggFile = File(path)
            Timber.tag(TAG).d("oggDecode >>>> path:$path")
            // Every ".ogg" in the absolute path is replaced, so /rec/a.ogg gives /rec/a.mp3 here
            // and /rec/a.pcm on the next line.
            val mp3File = File(oggFile.absolutePath.replace(".ogg", ".mp3"))
            val pcmFile = File(oggFile.absolutePath.replace(".ogg", ".pcm"))
            val isMp3FileExists = mp3File.exists()
            Timber.tag(TAG).d("oggDecode >>>> ogg 对应的mp3文件是否存在:$isMp3FileExists")
            // A leftover .pcm or an empty .mp3 counts as an unfinished conversion, so decoding is
            // skipped only for a non-empty mp3 with no pcm beside it.
            if (isMp3FileExists && (!pcmFile.exists()) && mp3File.length() != 0L) {
                callback(false, true)
            } else {
                callback(true, false)
                OggToMp3Converter.convert(
                    context,
                    oggFile.absolutePath,
                    pcmFile.absolutePath
                ) { success ->
                    if (success) {
                        callback(false, true)
                    } else {
                        callback(false, false)
                    }
                }
            }
        }
    }


}
