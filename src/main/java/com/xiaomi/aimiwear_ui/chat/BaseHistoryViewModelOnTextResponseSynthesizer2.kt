/*
 * Applies a synthesized text response to the view model's in-memory chat records in two
 * independent steps. The text step writes the result into the last record when the dialog matches,
 * and adds a new record otherwise. The instruction step runs the JSON through the model's
 * front-end data processing and timestamps it. It then attaches the result the same way, to the
 * last record or to a new one. Both steps read and change model._records, so the second step sees
 * any record the first one added.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

// Debug log tagged with the owner's class name
private inline fun logD(owner: Any, message: () -> String) {
    if (LOG_DEBUG) {
        val tag = TAG_PREFIX + owner.javaClass.simpleName
        mLogHooker?.d(tag, message())
    }
}

/**
 * Captures the response fields up front so the update can be run later as a plain callback.
 */
internal class BaseHistoryViewModelOnTextResponseSynthesizer2(
    private val result: String?,
    private val dialogId: String?,
    private val instructionJson: String?,
    private val model: BaseHistoryViewModel,
    private val sessionId: String?,
    private val isToastStreamInstruction: Boolean
) : () -> Unit {

    override fun invoke() {
        run {
            updateRecords(dialogId, sessionId, result, instructionJson, model, isToastStreamInstruction)
        }
    }

    private fun updateRecords(
        dialogId: String?,
        sessionId: String?,
        result: String?,
        instructionJson: String?,
        model: BaseHistoryViewModel,
        isToastStreamInstruction: Boolean
    ) {

        // A null or empty result, or a missing dialog ID, skips only the text step; the
        // instruction step below still runs.
        result?.let {
            if ((it.isEmpty() == false) && !dialogId.isNullOrEmpty()) {
                // With the toast-stream flag set, existing "Hel" plus "lo" gives "Hello"; without
                // it, the text becomes just "lo".
                val append = isToastStreamInstruction
                if (model.isSameDialog(dialogId)) {
                    logD(model) { "onTextResponseSynthesizer responseContent update" }
                    // A missing last record or empty content reads as "", so appending starts from
                    // nothing.
                    val existingText = model._records.lastOrNull()?.responseContent?.value.orEmpty()
                    model._records.lastOrNull()?.responseContent?.value = if (append) {
                        existingText + it
                    } else {
                        it
                    }
                    // The raw JSON is attached here, ahead of the processed and timestamped copy
                    // added in the second step.
                    instructionJson?.let { json ->
                        model._records.lastOrNull()?.let { last ->
                            model.appendInstruction(last, json)
                        }
                    }
                } else {
                    logD(model) { "onTextResponseSynthesizer responseContent add" }
                    model._records.add(
                        ChatRecord(sessionId = sessionId, dialogId = dialogId ?: "").apply {
                            responseContent?.value = it
                            instructionJson?.let { model.appendInstruction(this, it) }
                        }
                    )
                }
            }
        }
        // Runs regardless of the result text, so an instruction with no text still reaches the
        // records.
        if (!dialogId.isNullOrEmpty() && !instructionJson.isNullOrEmpty()) {
            // A null from processing means nothing is attached in this step.
            model.processPassbyFrontEndDataInstruction(dialogId, instructionJson)?.let { processedInstructionJson ->
                val instructionWithTimestamp = model.addTimeStampToJsonString(processedInstructionJson)
                if (model.isSameDialog(dialogId)) {
                    logD(model) { "onTextResponseSynthesizer PassbyFrontEndData3 update instructionList" }
                    model._records.lastOrNull()?.let { last ->
                        model.appendInstruction(last, instructionWithTimestamp)
                    }
                } else {
                    logD(model) { "onTextResponseSynthesizer PassbyFrontEndData3 add record with instructionList" }
                    // If the text step already added a record for this dialog, isSameDialog
                    // decides whether this attaches to it or adds another.
                    model._records.add(
                        ChatRecord(sessionId = sessionId, dialogId = dialogId).apply {
                            model.appendInstruction(this, instructionWithTimestamp)
                        }
                    )
                }
            }
        }
    }
}
