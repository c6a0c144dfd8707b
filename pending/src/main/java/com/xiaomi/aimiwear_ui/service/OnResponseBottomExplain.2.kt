package com.xiaomi.aimiwear_ui.service

/**
 * Replaces only the explain field of this dialog's stored record.
 */
suspend fun onResponseBottomExplain(validDialogId: String, sessionId: String, processedInstructionJson: String, validBottomExplain: String) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId, processedInstructionJson) { record ->
        record.explain = validBottomExplain
    }
}
