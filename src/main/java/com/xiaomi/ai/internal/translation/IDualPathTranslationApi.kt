/*
 * Declares a two-path speech translation engine: a caller starts it with a callback that receives
 * AiWearSdkResult values and feeds audio through postSpeechData. The first and second sides have
 * separate speech-output switches, and the caller sets or reads the pair of SelteToTranslateConfig
 * values.
 */
package com.xiaomi.ai.internal.translation

import com.xiaomi.ai.wear.spec.AiWearSdkResult
import com.xiaomi.ai.wear.spec.translation.LanguageItem
import com.xiaomi.ai.wear.spec.translation.SelteToTranslateConfig

interface IDualPathTranslationApi {
    /**
     * channel tags which of the two paths the bytes belong to.
     */
    fun postSpeechData(bytes: ByteArray, isFinal: Boolean, channel: Int)
    val translateLanguageSupport: List<LanguageItem>

    fun stopMutilTranslationEngine()
    fun startMutilTranslationEngine(
        onAction: (result: AiWearSdkResult) -> Unit,
    )

    fun setMutilTranslateFirstEnabledTTS(enable: Boolean)
    fun setMutilTranslateSecondEnabledTTS(enable: Boolean)
    fun getMutilTranslateFirstEnableTTS(): Boolean
    fun getMutilTranslateSecondEnableTTS(): Boolean
    fun setMutilTranslateConfig(first: SelteToTranslateConfig, second: SelteToTranslateConfig)
    fun getMutilTranslateConfig(): Pair<SelteToTranslateConfig, SelteToTranslateConfig>?
    fun onMutilTranslationPageCreate()
    fun onMutilTranslationPageDestroy()
}
