package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse

/** The answer to a text check. */
fun interface CheckTextInputCallback { fun onResponse(res: CheckTextInputResponse) }

/** The answer to a transcription request (the task id, or the failure). */
fun interface TransRequestCallback { fun onResponse(res: TransReqResponse) }

/** The answer to a transcription or polish result query. */
fun interface TransResultCallback { fun onResponse(res: TransResResponse) }

/** The answer to a share-link request. */
fun interface ShareRequestCallback { fun onResponse(res: ShareResponse) }

/** The answer to a polish request. */
fun interface LlmPolishCallback { fun onResponse(res: LlmPolishResponse) }

/** The outcome of a polish run: its result, or the failing code and message. */
interface PolishCallback {
    fun onSuccess(result: TransResResponse)
    fun onFail(code: Int, msg: String?)
}

/** The stages of a file transcription run (upload, result, polish) and its failure. */
interface TransCallback {
    fun onTrackRecord(record: Map<String, String>)
    fun onStage(requestId: String, stage: Int, msg: String)
    fun onUploadFileSuccess(span: Long, response: TransReqResponse)
    fun onFetchTranscribeResultSuccess(span: Long, response: TransResResponse)
    fun onFetchPolishResultSuccess(span: Long, response: TransResResponse)
    fun onFail(requestId: String, code: Int, msg: String?, stage: Int)
}

/** A running request that can be stopped. */
interface Cancelable {
    fun cancel()
}
