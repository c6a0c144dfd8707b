package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 上报 FeedBack 事件时音频焦点请求结果的回调函数
 */
fun postFeedBackEventCallback(impl: SpeechEngineProxyImpl): (Boolean) -> Unit =
    { success: Boolean ->
        if (success) {
            // 音频焦点获取成功
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + impl::class.java.simpleName, "postSpeechBegin: 音频焦点获取成功压音")
        }
    }
