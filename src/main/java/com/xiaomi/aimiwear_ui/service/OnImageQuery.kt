/*
 * Saves a dialog's image response JSON, and a null dialog id skips the update.
 */
package com.xiaomi.aimiwear_ui.service

internal suspend fun onImageQuery(dialogId: String?, requestId: String?, instructionJson: String?) {
    dialogId?.run {
        MiLiteComponent.chatHistoryDbHelper.updateImageResponse(
            this, requestId, instructionJson
        )
    }
}
