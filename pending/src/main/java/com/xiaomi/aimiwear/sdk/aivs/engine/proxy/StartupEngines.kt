/*
 * Brings up the engines in a fixed order. It stores the account config, builds the instruction
 * processor and registers capabilities for the main, image and TTS engines. Only after that does
 * it start each engine and log the three start results.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.process.InstructionProcessor
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.startupEngines(accountConfig: AccountConfig, impl: SpeechEngineProxyImpl) {
    ConfigCache.setAccountConfig(accountConfig)
    // The processor is built from impl itself before any capability is registered or engine
    // started.
    impl.instructionProcessor = InstructionProcessor(impl.context, impl.phoneBridge, impl)
    impl.registerCapability(impl.aiEngine, true, SpeechEngineProxyImpl.Companion.EngineType.MAIN)
    impl.registerCapability(impl.imageEngine, false, SpeechEngineProxyImpl.Companion.EngineType.IMAGE)
    impl.registerTtsCapability()
    // Each start result is null when that engine reference is null.
    val ret = impl.aiEngine?.start()
    val retPic = impl.imageEngine?.start()
    val ret2 = impl.ttsEngine?.start()
    aiLogd("init result:$ret,$retPic,$ret2")
}
