/*
 * Receives the outcome of a multichannel wake-up data upload. Errors are logged and reported to
 * the shared AiSpeechEngine instance; successes are only logged, and only when debug logging is
 * on.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.android.helper.MultiChannelHelper
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

// 唤醒上传回调
class WakeupUploadCallback : MultiChannelHelper.MultiChannelCallback {
    override fun onError(reason: String) {
        aiLogE("uploadRawWakeUpData onError: $reason")
        // Forwards the failure to the speech engine singleton.
        AiSpeechEngine.INSTANCE.onWakeupUploadFailed()
    }

    override fun onSuccess(response: String) {
        // 日志 tag 只有前缀，不带类名
        if (LOG_DEBUG) {
            // Nothing is logged when mLogHooker is null.
            mLogHooker?.d("$TAG_PREFIX", "uploadRawWakeUpData onSuccess: $response")
        }
    }
}
