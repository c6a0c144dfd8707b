/*
 * Uploads long audio files for transcription, polls for transcription results, refreshes task file
 * URLs and fetches auth tokens, all through one lazily created singleton. Each call looks up the
 * request factory again from the AI engine's capability, with OAuthHelper supplying authorization.
 * When no factory is available, refreshFileUrl reports an empty string, fastTranscribeRequest
 * reports a failure and fetchTranscribeResult does nothing. uploadingFileMap marks a file path as
 * uploading from the start of a request until its response or an early failure. A listener set
 * with setTranscribeListener takes over from the per-call onResult callbacks.
 */
package com.xiaomi.ai.internal.transcribe

import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.TransRequestCallback
import com.xiaomi.ai.capability.request.TransResultCallback
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.internal.auth.OAuthHelper
import com.xiaomi.ai.internal.engine.AiEngineManager
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import java.util.concurrent.ConcurrentHashMap

class TranscribeAbility private constructor(){
    /**
     * Holds the id of the latest fastTranscribeRequest only, so cancelRequest cannot reach an
     * earlier request whose id was overwritten.
     */
    private var reqId: String? = null
    companion object {
        private const val TAG = "TranscribeAbility"
        private const val TRAN_BIZ_ID = "glasses"

        /**
         * Keyed by file path and shared across threads; true means a fastTranscribeRequest for
         * that path has not yet answered.
         */
        val uploadingFileMap = ConcurrentHashMap<String, Boolean>()

        val INSTANCE: TranscribeAbility by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TranscribeAbility()
        }

        /**
         * Returns null when the engine has no AI capability; otherwise the factory gets
         * OAuthHelper.loadAuthorizationAsync as its way to obtain authorization.
         */
        private fun getTranscribeRequestManager(): IRequestFactory? {
            return AiEngineManager.INSTANCE.getAiCapability()
                ?.getRequestManager { callback ->
                    OAuthHelper.loadAuthorizationAsync(callback)
                }
        }
    }

    fun setTranscribeListener(callback: (Result<TransReqResponse>) -> Unit){
        // Replaces any earlier listener; while one is set, the onResult passed to
        // fastTranscribeRequest is never called.
        transcribeListener = callback
    }
    private var transcribeListener: ((Result<TransReqResponse>)-> Unit)? = null
    fun cancelRequest() {
        // Does nothing until a request id has been stored, or when no request manager is
        // available.
        reqId?.let {
            val request = getTranscribeRequestManager()

            request?.cancel(it)
        }
    }



    /**
     * 重新获取转写文件任务url
     */
    fun refreshFileUrl(filePath: String, userId: String, callback: (String)->Unit) {
        // An empty string passed to callback signals failure, here for an invalid user id or below
        // for a missing manager.
        val miUserId = parseUserId(userId)
        if (miUserId == null) {
            aiLogi(TAG, "skip refreshFileUrl because mi user id is invalid")
            callback("")
            return
        }
        val request = getTranscribeRequestManager()
        if (request == null) {
            aiLogW(TAG, "refreshFileUrl request manager unavailable")
            callback("")
            return
        }

        request.refreshFileUrl(miUserId, filePath) {
            callback(it)
        }
        aiLogi(TAG, "refreshFileUrl $filePath")
    }

    private fun failFastTranscribe(
        filePath: String,
        error: IllegalStateException,
        onResult: (Result<TransReqResponse>) -> Unit
    ) {
        aiLogW(TAG, "fastTranscribeRequest fail msg: ${error.message}")
        // Resets the flag set at the start of fastTranscribeRequest, so a request that never
        // started is not left marked as uploading.
        uploadingFileMap[filePath] = false
        // invoke on a set listener yields Unit, not null, so onResult runs only when no listener
        // is set.
        transcribeListener?.invoke(Result.failure(error)) ?: onResult(Result.failure(error))
    }

    /**
     * 长音频上传、转写
     */
    fun fastTranscribeRequest(
        asrLanguageList: List<String> = listOf("zh-CN", "en-US"),
        isEnableSpeakerRecognition: Boolean = false,
        filePath: String,
        audioDuration: Long,
        userId: String,
        onResult: (Result<TransReqResponse>) -> Unit = {}
    ) {

        aiLogi(TAG, "fastTranscribeRequest: isEnableSpeaker $isEnableSpeakerRecognition, asrLanguageList $asrLanguageList, audioDuration: $audioDuration")

        // Set before the input checks, which is why both early exits go through
        // failFastTranscribe.
        uploadingFileMap[filePath] = true

        val transCallback = object : TransRequestCallback {
            override fun onResponse(res: TransReqResponse) {
                uploadingFileMap[filePath] = false
                aiLogi(TAG, "fastTranscribeRequest response $res")
                aiLogi(TAG, "fastTranscribeRequest response.code: ${res.code}")
                // Any other code becomes a failure carrying the code as its message, e.g. 401
                // gives Exception("401").
                if (res.code == 200) {
                    transcribeListener?.invoke(Result.success(res)) ?: onResult(Result.success(res))
                } else {
                    transcribeListener?.invoke(Result.failure(Exception(res.code.toString()))) ?: onResult(Result.failure(Exception(res.code.toString())))
                }
            }
        }

        val miUserId = parseUserId(userId)
        if (miUserId == null) {
            failFastTranscribe(filePath, IllegalStateException("empty mi user id"), onResult)
            return
        }

        val request = getTranscribeRequestManager()
        if (request == null) {
            failFastTranscribe(
                filePath,
                IllegalStateException("transcribe request manager unavailable"),
                onResult,
            )
            return
        }

        reqId = request.fastTranscribeRequest(
            miUserId = miUserId,
            language = asrLanguageList,
            bizId = TRAN_BIZ_ID,
            tlspRecognition = isEnableSpeakerRecognition,
            filePath = filePath,
            audioDuration = audioDuration,
            false,
            callback = transCallback
        )
        aiLogi(TAG, "fastTranscribeRequest request $reqId")
    }


    /**
     * 轮询获取转写任务结果
     */
    fun fetchTranscribeResult(taskId: String, token : String, onResult: (Result<TransResResponse>)-> Unit = {}) {
        // 转写结果回调
        val resultCallback = object : TransResultCallback {
            override fun onResponse(res: TransResResponse) {
                aiLogi(TAG, "fetchTranscribeResult: ${res.code} $res")
                // With code 200 and a status other than RESULT, onResult is not called at all, so
                // the caller has to poll again.
                if (res.code == 200 && res.status == TranscribeStatusType.RESULT) {
                    onResult.invoke(Result.success(res))
                } else if(res.code != 200){
                    onResult.invoke(Result.failure(Exception(res.code.toString())))
                } else {
                    aiLogi(TAG, "fetchTranscribeResult status: ${res.status}")
                }
            }
        }
        // The token is only logged, masked by SensitiveLogUtils, and is not passed to the request.
        aiLogi(TAG, "fetchTranscribeResult ,${SensitiveLogUtils.encrypt(token)},taskId:$taskId")

        // With no manager, onResult is never invoked.
        getTranscribeRequestManager()?.fetchTranscribeResult(taskId, TRAN_BIZ_ID, resultCallback)
    }


    /**
     * 获取认证的token
     */
    fun getToken(callback: (String) -> Unit) {
        // If the engine has no capability, callback is never called.
        AiEngineManager.INSTANCE.getAiCapability()?.getToken { token ->
            callback(token)
        }
    }
}

/**
 * Accepts only a positive decimal Long: "123" gives 123, while null, "", "0", "-5", " 12", "abc"
 * or a value past Long's range give null.
 */
fun parseUserId(rawUserId: String?): Long? {
    return rawUserId
        ?.takeIf(String::isNotBlank)
        ?.toLongOrNull()
        ?.takeIf { it > 0L }
}
