/*
 * Prepends a timestamped parking-card instruction to the dialog's chat record while the record
 * lock is held.
 */
package com.xiaomi.aimiwear_ui.service

internal suspend fun onParkingCard(
    validDialogId: String,
    sessionId: String?,
    instructionJson: String?
) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId) { record ->
        val insJson: String =
            MiLiteComponent.addTimeStampToJsonString(instructionJson.toString())
        record.instructionList?.add(0, insJson)
    }
}
