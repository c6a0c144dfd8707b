/*
 * Decorates a TransCallback by forwarding each callback to the wrapped instance while filling a
 * string map of tracking fields. onStart must run first, since it sets the clock that upload_time
 * and transcribe_time count from. The map is sent through onTrackRecord by onFail, with failure
 * details and file facts, or by onSuccess, with result true.
 */
package com.xiaomi.ai.capability.track

import com.xiaomi.ai.capability.request.TransCallback
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse

import java.io.File

/**
 * 录音转写追踪回调
 */
class FileTranscribeTrackCallback(
    /** 请求来源 */
    requestOrigin: String,
    /** 文件路径 */
    val filePath: String,
    /** 文件时长 */
    val audioDuration: Long,
    val callback: TransCallback
) : TransCallback {
    /**
     * 追踪记录，全部转String
     */
    private val record: MutableMap<String, String> = hashMapOf(
        "activity_type" to ActivityType.RECORDING_TRANSCRIBE,
        "scenario_type" to requestOrigin
    )
    /**
     * 开始时间
     */
    private var startTime: Long = 0L

    /**
     * 开始录音转写，记录开始时间
     */
    fun onStart() {
        startTime = System.currentTimeMillis()
    }

    override fun onTrackRecord(record: Map<String, String>) {
        // Passes on the same mutable record map, not a copy.
        callback.onTrackRecord(record)
    }

    override fun onStage(requestId: String, stage: Int, msg: String) {
        callback.onStage(requestId, stage, msg)
    }

    override fun onUploadFileSuccess(span: Long, response: TransReqResponse) {
        callback.onUploadFileSuccess(span, response)
        // Both durations count from onStart, not from the previous stage: an upload done at 3 s
        // and a transcription done at 10 s give "3000" and "10000".
        record["upload_time"] = (System.currentTimeMillis() - startTime).toString()
        record["task_id"] = response.taskId
        record["upload_request_id"] = response.requestId
    }

    override fun onFetchTranscribeResultSuccess(span: Long, response: TransResResponse) {
        callback.onFetchTranscribeResultSuccess(span, response)
        record["transcribe_time"] = (System.currentTimeMillis() - startTime).toString()
        record["transcribe_request_id"] = response.requestId
    }

    override fun onFetchPolishResultSuccess(span: Long, response: TransResResponse) {
        callback.onFetchPolishResultSuccess(span, response)
    }

    override fun onFail(requestId: String, code: Int, msg: String?, stage: Int) {
        callback.onFail(requestId, code, msg, stage)
        // fail_reason joins the code and the message, so code 500 with msg "timeout" gives "500,
        // timeout", and a null or empty msg gives just "500".
        record["result"] = false.toString()
        /**
         * 转写失败原因
         */
        record["fail_reason"] = "$code${if (msg.isNullOrEmpty()) "" else ", $msg"}"
        /**
         * 失败环节
         */
        record["link_node"] = getLinkNode(code, stage).toString()
        /**
         * 音频路径
         */
        record["audio_path"] = filePath
        /**
         * 文件时长
         */
        record["audio_duration"] = audioDuration.toString()
        /**
         * 音频大小
         */
        record["audio_file_size"] = getFileSize(filePath).toString()
        /**
         * 提交转写的音频格式
         */
        record["audio_format"] = getAudioFormatByExtension(filePath)
        onTrackRecord(record)
    }

    /**
     * 录音转写成功
     */
    fun onSuccess(result: TransResResponse) {
        // This call is not forwarded to the wrapped callback; it only completes the record and
        // sends it.
        record["result"] = true.toString()
        onTrackRecord(record)
    }

    /**
     * 通过文件名的后缀获取音频格式
     */
    fun getAudioFormatByExtension(filePath: String): String {
        // substringAfterLast returns the whole string when there is no dot, so "/sdcard/rec"
        // yields unknown, while "/sdcard/a.MP3" lowercases to "mp3" and maps to MP3.
        return when (filePath.substringAfterLast(".").lowercase()) {
            "amr" -> "AMR"
            "wma" -> "WMA"
            "wav" -> "WAV"
            "m4a" -> "M4A"
            "aac" -> "AAC"
            "mp3" -> "MP3"
            "ogg" -> "OGG"
            "flac" -> "FLAC"
            else -> "unknown"
        }
    }

    /**
     * 获取文件大小
     */
    fun getFileSize(path: String): Long {
        // An empty path and a missing file both report size 0.
        if (path.isEmpty()) {
            return 0
        }
        val file = File(path)
        return if (!file.exists()) {
            0
        } else {
            file.length()
        }
    }

    /**
     * 获取失败环节，换算成埋点规范里对应的数字，返回 -1 表示无法确定的失败原因
     */
    fun getLinkNode(code: Int, stage: Int): Int {
        // Stage 0 splits on code: 2, 4 or 8 give node 0 and any other code gives 1 (stage 0, code
        // 5 gives 1). Stage 1 gives 3, stage 2 gives 4, and any other stage gives -1.
        return when (stage) {
            0 -> {
                when (code) {
                    2, 4, 8 -> 0
                    else -> 1
                }
            }
            1 -> 3
            2 -> 4
            else -> -1
        }
    }

}
