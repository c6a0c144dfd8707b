/*
 * Wraps a (success, message) callback so it can take a TextDbInsertResult, forwarding its success
 * flag and errorMsg.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal class TextDbInsertResultCallback(
        private val onResult: (Boolean, String) -> Unit
) : ((AiSpeechEngine.TextDbInsertResult) -> Unit) {
    override fun invoke(result: AiSpeechEngine.TextDbInsertResult) {
        onResult(result.success, result.errorMsg)
    }
}
