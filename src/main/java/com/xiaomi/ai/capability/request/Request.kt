/*
 * Turns each capability call into a typed parameter object and hands it, with the caller's
 * callback, to the shared IRequestManager. Each method returns the id the manager gives back, and
 * results reach the caller only through the callback. No state is kept beyond the manager
 * reference. The two fast-transcribe variants differ only in how the audio is named: V1 passes a
 * local file path plus the polish flag, and V2 passes a file id.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputParams
import com.xiaomi.ai.capability.request.model.PolishReqParams
import com.xiaomi.ai.capability.request.model.ShareReqParams
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransResParams

/**
 * One instance can serve many calls, because each method only builds parameters and delegates. The
 * returned string is just the manager's id for that request.
 */
class Request(private val requestManager: IRequestManager) : IRequest {
    companion object {
        private const val TAG = "Request"
    }

    override fun checkTextInput(
        domain: String,
        query: String,
        isLlm: Boolean,
        toSpeak: String,
        callback: CheckTextInputCallback
    ): String {
        // The four arguments are packed by position, so their order here must match the
        // CheckTextInputParams constructor.
        val requestId = requestManager.checkTextInput(
            CheckTextInputParams(domain, query, isLlm, toSpeak),
            callback
        )
        return requestId
    }

    override fun fastTranscribeRequestV1(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean,
        callback: TransRequestCallback
    ): String {
        // Named arguments leave fileId unset here, so TransReqParams supplies whatever default it
        // declares for it.
        val id = requestManager.fastTranscribeRequest(
            TransReqParams(
                asrLangList = asrLangList,
                requestOrigin = requestOrigin,
                isEnableSpeakerRecognition = isEnableSpeakerRecognition,
                audioDuration = audioDuration,
                filePath = filePath,
                isEnablePolish = isEnablePolish
            ),
            callback
        )
        return id
    }

    override fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        fileId: String,
        audioDuration: Long,
        callback: TransRequestCallback
    ): String {
        // Here filePath and isEnablePolish are left to the TransReqParams defaults, so a V2 call
        // cannot ask for polishing through this method.
        val id = requestManager.fastTranscribeRequest(
            TransReqParams(
                asrLangList = asrLangList,
                requestOrigin = requestOrigin,
                isEnableSpeakerRecognition = isEnableSpeakerRecognition,
                audioDuration = audioDuration,
                fileId = fileId
            ),
            callback
        )
        return id
    }

    override fun fetchPolishResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        // The polish and transcribe fetches build identical TransResParams from the same two
        // values. Only the manager method chosen decides which result is fetched.
        val requestId = requestManager.fetchPolishResult(
            TransResParams(
                taskId = taskId,
                requestOrigin = requestOrigin
            ),
            callback
        )
        return requestId
    }

    override fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        val requestId = requestManager.fetchTranscribeResult(
            TransResParams(
                taskId = taskId,
                requestOrigin = requestOrigin
            ),
            callback
        )
        return requestId
    }

    override fun llmPolish(channel: String, data: String, callback: LlmPolishCallback): String {
        // The channel and data strings pass through unchanged, and all polishing work is left to
        // the manager.
        val requestId = requestManager.llmPolish(
            PolishReqParams(
                channel = channel,
                data = data
            ),
            callback
        )
        return requestId
    }

    /**
     * For example, a call with picUrls = null, fileId = null and audioDuration = null sends an
     * empty list, an empty string and -1L, so ShareReqParams never receives a null.
     */
    override fun transcribeShareRequest(
        transcribeText: String?,
        summaryText: String?,
        picUrls: List<String>?,
        fileId: String?,
        audioDuration: Long?,
        callback: ShareRequestCallback
    ): String {
        // Missing values fall back to empty defaults; a missing duration becomes -1
        val requestId = requestManager.transcribeShareRequest(
            ShareReqParams(
                transcribeText = transcribeText ?: "",
                summaryText = summaryText ?: "",
                picUrls = picUrls ?: ArrayList(),
                fileId = fileId ?: "",
                audioDuration = audioDuration ?: -1L
            ), callback
        )
        return requestId
    }
}
