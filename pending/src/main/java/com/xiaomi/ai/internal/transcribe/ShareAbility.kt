/*
 * Sends a text content check and a transcription share request through the engine's request
 * manager, and turns each asynchronous callback into a success or failure for the caller. Both
 * methods reach the manager through AiEngineManager.INSTANCE.requestManager. When that manager is
 * null, no request is sent and onResult is never called. A response code of 200 counts as success,
 * and every other code counts as failure.
 */
package com.xiaomi.ai.internal.transcribe

import com.xiaomi.ai.capability.request.CheckTextInputCallback
import com.xiaomi.ai.capability.request.ShareRequestCallback
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.internal.engine.AiEngineManager
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

class ShareAbility private constructor() {

    companion object {

        /**
         * Synchronized lazy init creates exactly one instance on first access, even when several
         * threads reach INSTANCE at once.
         */
        val INSTANCE: ShareAbility by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareAbility()
        }
    }

    fun checkInputText(inputText:String, onResult: (Boolean, CheckTextInputResponse) -> Unit) {
        // requestId is null when requestManager is null, which the log below then records.
        val requestId  = AiEngineManager.INSTANCE.requestManager?.checkTextInput("audioEdit",inputText, false, "", object : CheckTextInputCallback {
            override fun onResponse(res: CheckTextInputResponse) {
                aiLogi("checkInputText inputText -> $inputText, res -> $res")

                if(res.code == 200)
                    onResult(true, res)
                else if (res.code != 200)
                    onResult(false, res);
            }
        })
        aiLogi(this@ShareAbility, "checkInputText requestId -> $requestId")
    }


    fun transcribeShareRequest(transcribeText:String?, summaryText:String?, fileId: String?, audioDuration: Long, onResult: (Result<ShareResponse>) -> Unit) {
        // The third argument is always an empty list, and a non-200 code becomes the exception
        // message, so code 500 yields Exception("500").
        AiEngineManager.INSTANCE.requestManager?.transcribeShareRequest(transcribeText,summaryText,emptyList(), fileId, audioDuration,object : ShareRequestCallback{
            override fun onResponse(res: ShareResponse) {
                aiLogi("transcribeShareRequest: ${res.code} $res ${res.requestId}")
                if(res.code == 200)
                    onResult(Result.success(res))
                else if (res.code != 200)
                    onResult(Result.failure(Exception("${res.code}"))) ;

            }
        })
    }
}
