/*
 * Packs success and errorMsg into a TextDbInsertResult and passes it to cb.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyTextDbInsertResult(cb: (AiSpeechEngine.TextDbInsertResult) -> Unit, success: Boolean, errorMsg: String) {
    // The result is built with errorMsg first and success second.
    cb(AiSpeechEngine.TextDbInsertResult(errorMsg, success))
}
