/*
 * Records an image question-answer instruction in a dialog's chat history while the record lock is
 * held. It first tags an ImageQAContent payload with an image id, then stores the whole
 * instruction as timestamped JSON at the head of the record's instruction list.
 */
package com.xiaomi.aimiwear_ui.service

import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.onImageQAContent(
    validDialogId: String,
    sessionId: String?,
    imgInstruction: Instruction<*>?,
    dialogId: String?
) {
    MiLiteComponent.chatHistoryDbHelper.putChatRecordWithLock(validDialogId, sessionId) { record ->
        imgInstruction?.payload?.let { payload ->
            // Fall back to the image request id of the dialog when the record has none
            val imageId = record.imageId ?: AiSpeechEngine.INSTANCE.getImageRequestId(dialogId)
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + this@onImageQAContent.javaClass.simpleName,
                    "onImageQAContent: ImgId ${record.imageId},${imageId}"
                )
            }
            /**
             * Only an ImageQAContent payload gets the id, and it is set before the instruction is
             * turned into a string below. If neither the record nor the dialog yields an id,
             * holdImgIds is left unchanged.
             */
            imageId?.let {
                (payload as? Template.ImageQAContent)?.holdImgIds = listOf(it)
            }
        }
        imgInstruction?.let {
            val insJson: String =
                MiLiteComponent.addTimeStampToJsonString(it.toString())
            // Inserting at index 0 keeps the newest instruction first, and a null list means
            // nothing is stored.
            record.instructionList?.add(0, insJson)

        }
    }
}
