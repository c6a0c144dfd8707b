/*
 * Writes synthesized text into the dialog's chat record through the helper's locked write, then
 * reports the Result of that write to AiSpeechEngine as success or failure. For toast-stream
 * instructions the text is appended to the stored response. Otherwise it replaces the stored
 * response.
 */
package com.xiaomi.aimiwear_ui.service

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

suspend fun onTextResponseSynthesizer(scope: CoroutineScope, validDialogId: String, sessionId: String?, processedInstructionJson: String?,
                                      isToastStreamInstruction: Boolean, validResult: String) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLockResult(validDialogId, sessionId, processedInstructionJson) {
        updateRecord ->
        updateRecord.response = if (isToastStreamInstruction) {
            (updateRecord.response ?: "") + validResult
        } else {
            validResult
        }
    }.fold(
        onSuccess = {
            scope.aiLogi("MiLiteComponent", "onTextResponseSynthesizer db insert success. dialogId=$validDialogId")
            AiSpeechEngine.INSTANCE.onTextResponseDbInsertResult(sessionId, validDialogId, true, null)
        },
        onFailure = {
            throwable ->
            if (LOG_DEBUG) {
                // The message reported to the engine comes from the throwable and may be null. The
                // log line is written only when LOG_DEBUG is set.
                mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "onTextResponseSynthesizer db insert failed. dialogId=$validDialogId, msg=${throwable.message}")
            }
            AiSpeechEngine.INSTANCE.onTextResponseDbInsertResult(sessionId, validDialogId, false, throwable.message)
        }
    )
}
