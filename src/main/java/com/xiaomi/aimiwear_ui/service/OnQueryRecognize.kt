/*
 * Writes the recognized query, stream id and timestamped instruction into the dialog's chat record
 * while the record lock is held.
 */
package com.xiaomi.aimiwear_ui.service

internal suspend fun onQueryRecognize(
    validDialogId: String,
    sessionId: String?,
    isFromPostImageForLinkImgId: Boolean?,
    validQuery: String?,
    streamId: String?,
    instructionJson: String?
) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId) { record ->
        if (isFromPostImageForLinkImgId == false) {
            record.query = validQuery.orEmpty()
        }
        record.streamId = streamId
        instructionJson?.let {
            val insJson: String =
                MiLiteComponent.addTimeStampToJsonString(it)
            record.instructionList?.add(0, insJson)
        }

    }

}
