/*
 * Builds SDK results and request info, logging each one, with every ID taken from a random UUID
 * minus its dashes, giving 32 hex characters.
 */
package com.xiaomi.ai.internal.model

import com.xiaomi.ai.wear.spec.AiWearSdkResult
import com.xiaomi.ai.wear.spec.AiWearSdkResultCode
import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.util.UUID

object SpecHandler {
    fun getSuccessResult(from: String, requestInfo: AiRequestInfo? = null, vararg addInfo: String): AiWearSdkResult {
        aiLogi("产生成功回复事件， 来源=$from, requestInfo= $requestInfo, =addInfo: ${addInfo.contentToString()}")
        // The message is OK followed by all addInfo strings joined without a separator, so a and b
        // give OKab, plus a fresh event ID.
        return AiWearSdkResult(
            AiWearSdkResultCode.SUCCESS, "OK${addInfo.joinToString("")}", newEventId()
        )
    }

    fun newEventId(): String {
        return UUID.randomUUID().toString().replace("-", "").also {
            aiLogi("产生新event id =$it")
        }
    }

    fun newRequestInfo(): AiRequestInfo {
        val tid = UUID.randomUUID().toString().replace("-", "")
        val rid = UUID.randomUUID().toString().replace("-", "")
        return AiRequestInfo(tid, rid).also {
            aiLogi("产生新request info： tid=$tid, rid=$rid")
        }
    }
}
