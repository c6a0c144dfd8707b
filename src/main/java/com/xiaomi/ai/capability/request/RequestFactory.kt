/*
 * Serves as the entry point for capability requests. Each call builds a fresh Request over the
 * shared IRequestManager, sometimes inside a helper class, and returns that call's id or
 * Cancelable. The plain calls go straight through Request. fastTranscribeRequest goes through
 * TranscribeRequest with the uploader, polishRequest goes through PolishRequest, and getAsrResult
 * goes through AsrRequest, which also gets the Context. The manager is the one piece of state
 * shared by all these paths, and cancel and release act on it directly.
 */
package com.xiaomi.ai.capability.request

import android.content.Context
import com.xiaomi.ai.capability.request.fds.FDSUploader

/**
 * No per-request state is kept; the three constructor values are reused by every call.
 */
class RequestFactory(
    private val ctx: Context,
    private val requestManager: IRequestManager,
    private val fdsUpload: FDSUploader
) : IRequestFactory {
    /**
     * Both the returned string and what reaches the callback come from FDSUploader.uploadFile
     * unchanged. userId is used only here and in fastTranscribeRequest.
     */
    override fun refreshFileUrl(userId: Long, filePath: String, callback: (String) -> Unit): String {
        return fdsUpload.uploadFile(userId, filePath, callback)
    }

    override fun fastTranscribeRequest(
        userId: Long,
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean,
        callback: TransRequestCallback
    ): String {
        // Unlike V1 and V2, this path takes a userId and gives TranscribeRequest both a Request
        // and the uploader. It returns whatever string TranscribeRequest produces.
        return TranscribeRequest(Request(requestManager), fdsUpload).fastTranscribeRequest(
            userId, asrLangList, requestOrigin, isEnableSpeakerRecognition, filePath, audioDuration, isEnablePolish, callback
        )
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
        // V1 bypasses the uploader and hands filePath to the manager as it is.
        return Request(requestManager).fastTranscribeRequestV1(
            asrLangList, requestOrigin, isEnableSpeakerRecognition, filePath, audioDuration, isEnablePolish, callback
        )
    }

    override fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        fileId: String,
        audioDuration: Long,
        callback: TransRequestCallback
    ): String {
        return Request(requestManager).fastTranscribeRequestV2(
            asrLangList, requestOrigin, isEnableSpeakerRecognition, fileId, audioDuration, callback
        )
    }

    override fun fetchPolishResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        return Request(requestManager).fetchPolishResult(
            taskId, requestOrigin, callback
        )
    }

    override fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        return Request(requestManager).fetchTranscribeResult(
            taskId, requestOrigin, callback
        )
    }

    override fun llmPolish(channel: String, data: String, callback: LlmPolishCallback): String {
        return Request(requestManager).llmPolish(channel, data, callback)
    }

    override fun transcribeShareRequest(
        transcribeText: String?,
        summaryText: String?,
        picUrls: List<String>?,
        fileId: String?,
        audioDuration: Long?,
        callback: ShareRequestCallback
    ): String {
        return Request(requestManager).transcribeShareRequest(
            transcribeText, summaryText, picUrls, fileId, audioDuration, callback
        )
    }

    override fun polishRequest(
        channel: String,
        data: String,
        maxRetries: Int,
        retryTimeInterval: Long,
        callback: PolishCallback
    ): Cancelable {
        // PolishRequest receives both the Request wrapper and the raw manager. maxRetries and
        // retryTimeInterval are forwarded untouched, so their meaning is set there, and the result
        // is a Cancelable rather than an id.
        return PolishRequest(Request(requestManager), requestManager).polishRequest(
            channel, data, maxRetries, retryTimeInterval, callback
        )
    }

    override fun getAsrResult(
        requestOrigin: String,
        asrLangList: List<String>,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean,
        maxRetries: Int,
        retryTimeInterval: Long,
        disableCache: Boolean,
        callback: TransCallback
    ): Cancelable {
        // AsrRequest is the only helper that receives the Context. disableCache and both retry
        // values are forwarded unchanged.
        return AsrRequest(
            ctx, Request(requestManager), requestManager
        ).getAsrResult(
            requestOrigin,
            asrLangList,
            isEnableSpeakerRecognition,
            filePath,
            audioDuration,
            isEnablePolish,
            maxRetries,
            retryTimeInterval,
            disableCache,
            callback
        )
    }

    override fun checkTextInput(
        domain: String,
        query: String,
        isLlm: Boolean,
        toSpeak: String,
        callback: CheckTextInputCallback
    ): String {
        // this.requestManager is the same manager the other methods use, so the qualifier changes
        // nothing.
        return Request(this.requestManager).checkTextInput(
            domain, query, isLlm, toSpeak, callback
        )
    }

    override fun cancel(id: String) {
        // Cancellation goes straight to the manager by id; no Request instance is needed, since
        // the factory keeps none.
        requestManager.cancel(id)
    }

    override fun release() {
        // Releases the shared manager that every Request and helper built by this factory relies
        // on, so later calls through the factory reach a released manager.
        requestManager.release()
    }
}
