/*
 * Sets a dialog record's bottom explanation through the locked record update.
 */
package com.xiaomi.aimiwear_ui.service

import com.xiaomi.ai.internal.database.ChatRecord

/**
 * Builds the mutator that putChatRecordWithLock runs on the record, and a null text is written as
 * an empty string.
 */
private fun onResponseBottomExplain(validBottomExplain: String?): suspend (ChatRecord) -> Unit =
    {
        it.bottomExplain = validBottomExplain.orEmpty()
    }

/**
 * Replaces only the bottomExplain field of this dialog's stored record.
 */
suspend fun onResponseBottomExplain(validDialogId: String, sessionId: String?, processedInstructionJson: String?, validBottomExplain: String) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId, processedInstructionJson, onResponseBottomExplain(validBottomExplain))
}
