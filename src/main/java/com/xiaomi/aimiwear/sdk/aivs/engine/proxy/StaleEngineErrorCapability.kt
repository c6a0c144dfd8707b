/*
 * Error capability bound to one engine. It forwards that engine's errors to the proxy's shared
 * errorCapability only while impl still reports the engine as active.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.android.capability.ErrorCapability
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.error.AivsError
import com.xiaomi.aimiwear.sdk.base.log.aiLogd

/**
 * 仅在 engine 仍处于活动状态时转发错误，已释放的 engine 的回调被忽略。
 */
internal class StaleEngineErrorCapability(
    private val impl: SpeechEngineProxyImpl,
    private val engine: Engine
) : ErrorCapability() {
    override fun onError(aivsError: AivsError) {
        // Checks the engine captured at construction, not whichever engine the proxy holds now.
        if (!impl.isEngineActive(engine)) {
            aiLogd("onError: ignored stale engine callback (engine already released)")
            return
        }
        impl.errorCapability.onError(aivsError)
    }
}
