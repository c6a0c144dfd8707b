/*
 * Writes the reply text and stream id into a dialog's chat record under the helper's lock,
 * prepending a timestamped instruction if given.
 */
package com.xiaomi.aimiwear_ui.service

internal suspend fun saveAlipayTextResponse(
    validDialogId: String,
    sessionId: String?,
    validResult: String,
    streamId: String?,
    instructionJson: String?
) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId) { chatRecord ->
        chatRecord.response = validResult
        chatRecord.streamId = streamId
        instructionJson?.let {
            val jsonString = MiLiteComponent.addTimeStampToJsonString(instructionJson)
            // If the list is null, the instruction is dropped.
            chatRecord.instructionList?.add(0, jsonString)
        }
    }
}
