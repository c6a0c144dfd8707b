package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputParams
import com.xiaomi.ai.capability.request.model.PolishReqParams
import com.xiaomi.ai.capability.request.model.ShareReqParams
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransResParams

/** The single requests to the speech cloud; each returns the request's id. */
interface IRequest {
    fun checkTextInput(domain: String, query: String, isLlm: Boolean, toSpeak: String, callback: CheckTextInputCallback): String

    fun fastTranscribeRequestV1(
        asrLangList: List<String>, requestOrigin: String, isEnableSpeakerRecognition: Boolean, filePath: String,
        audioDuration: Long, isEnablePolish: Boolean, callback: TransRequestCallback
    ): String

    fun fastTranscribeRequestV2(
        asrLangList: List<String>, requestOrigin: String, isEnableSpeakerRecognition: Boolean, fileId: String,
        audioDuration: Long, callback: TransRequestCallback
    ): String

    fun fetchPolishResult(taskId: String, requestOrigin: String, callback: TransResultCallback): String

    fun fetchTranscribeResult(taskId: String, requestOrigin: String, callback: TransResultCallback): String

    fun llmPolish(channel: String, data: String, callback: LlmPolishCallback): String

    fun transcribeShareRequest(
        transcribeText: String?, summaryText: String?, picUrls: List<String>?, fileId: String?,
        audioDuration: Long?, callback: ShareRequestCallback
    ): String
}

/** Stops a request by its id, or all of them. */
interface IManager {
    fun cancel(id: String)
    fun release()
}

/** The request manager: sends each request and answers through its callback. */
interface IRequestManager : IManager {
    fun checkTextInput(req: CheckTextInputParams, callback: CheckTextInputCallback): String
    fun fastTranscribeRequest(req: TransReqParams, callback: TransRequestCallback): String
    fun transcribeShareRequest(req: ShareReqParams, callback: ShareRequestCallback): String
    fun fetchTranscribeResult(req: TransResParams, callback: TransResultCallback): String
    fun fetchPolishResult(req: TransResParams, callback: TransResultCallback): String
    fun llmPolish(req: PolishReqParams, callback: LlmPolishCallback): String
}

/** A whole file transcription run: upload, result and polish. */
interface IAsrRequest {
    fun getAsrResult(
        requestOrigin: String, asrLangList: List<String>, isEnableSpeakerRecognition: Boolean, filePath: String,
        audioDuration: Long, isEnablePolish: Boolean, maxRetries: Int, retryTimeInterval: Long, disableCache: Boolean,
        cb: TransCallback
    ): Cancelable
}

/** A transcription request of a local file: the upload, then the request on the uploaded file. */
interface ITranscribeRequest {
    fun fastTranscribeRequest(
        userId: Long, asrLangList: List<String>, requestOrigin: String, isEnableSpeakerRecognition: Boolean,
        filePath: String, audioDuration: Long, isEnablePolish: Boolean, callback: TransRequestCallback
    ): String
}

/** A whole polish run: the request, then its result. */
interface IPolishRequest {
    fun polishRequest(channel: String, data: String, maxRetries: Int, retryTimeInterval: Long, callback: PolishCallback): Cancelable
}
