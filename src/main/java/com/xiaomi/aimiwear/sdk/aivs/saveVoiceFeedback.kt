/*
 * Stores raw voice feedback bytes in the app cache as a PCM file.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.utils.FileUtils

internal fun saveVoiceFeedback(engine: AiSpeechEngine, bytes: ByteArray) {
    // The file name is "VoiceFeedBack_" followed by the engine's requestId() at the time of the
    // call.
    FileUtils.saveFileToCacheDirAsPcm(engine.appContext, "VoiceFeedBack_" + engine.requestId(), bytes)
}
