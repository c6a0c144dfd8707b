package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import java.util.UUID

/**
 * Stands in for the speech cloud SDK's request manager contract and its response callbacks, with
 * the members the app calls.
 */
interface IRequestFactory {
    fun checkTextInput(channel: String, text: String, isStream: Boolean, extra: String, callback: CheckTextInputCallback): String
    fun fastTranscribeRequest(userId: Long, asrLanguageList: List<String>, origin: String, isEnableSpeakerRecognition: Boolean,
                              filePath: String, audioDuration: Long, isRetry: Boolean, callback: TransRequestCallback): String
    fun fetchTranscribeResult(taskId: String, origin: String, callback: TransResultCallback): String
    fun refreshFileUrl(userId: Long, filePath: String, callback: (String) -> Unit): String
    fun transcribeShareRequest(transcribeText: String?, summaryText: String?, picUrls: List<String>?, fileId: String?,
                               audioDuration: Long, callback: ShareRequestCallback): String
}

fun interface CheckTextInputCallback { fun onResponse(res: CheckTextInputResponse) }
fun interface TransRequestCallback { fun onResponse(resp: TransReqResponse) }
fun interface TransResultCallback { fun onResponse(res: TransResResponse) }
fun interface ShareRequestCallback { fun onResponse(res: ShareResponse) }

/** The cloud can't be reached from here: each request gets its id and the unreachable answer. */
internal class OfflineRequestFactory : IRequestFactory {
    private val unreachable = 503
    private val message = "speech cloud not reachable"
    private fun newId() = UUID.randomUUID().toString()

    override fun checkTextInput(channel: String, text: String, isStream: Boolean, extra: String, callback: CheckTextInputCallback) =
        newId().also { callback.onResponse(CheckTextInputResponse(it, unreachable, message, null)) }

    override fun fastTranscribeRequest(userId: Long, asrLanguageList: List<String>, origin: String, isEnableSpeakerRecognition: Boolean,
                                       filePath: String, audioDuration: Long, isRetry: Boolean, callback: TransRequestCallback) =
        newId().also { callback.onResponse(TransReqResponse(it, "", null, unreachable, message, filePath)) }

    override fun fetchTranscribeResult(taskId: String, origin: String, callback: TransResultCallback) =
        newId().also { callback.onResponse(TransResResponse(it, taskId, null, unreachable, null, message, null)) }

    override fun refreshFileUrl(userId: Long, filePath: String, callback: (String) -> Unit) = newId().also { callback("") }

    override fun transcribeShareRequest(transcribeText: String?, summaryText: String?, picUrls: List<String>?, fileId: String?,
                                        audioDuration: Long, callback: ShareRequestCallback) =
        newId().also { callback.onResponse(ShareResponse(it, unreachable, message, null)) }
}
