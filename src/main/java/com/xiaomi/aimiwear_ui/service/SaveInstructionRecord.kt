package com.xiaomi.aimiwear_ui.service

internal suspend fun saveInstructionRecord(validDialogId: String, sessionId: String?, instructionJson: String?) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId) {
        // A null instructionJson is still stored, as the text from toString().
        val jsonString = MiLiteComponent.addTimeStampToJsonString(instructionJson.toString())
        // Newest instruction goes to the front of the list
        it.instructionList?.add(0, jsonString)
    }
}
