/*
 * Saves the cloud file id on the task's media bean; if the task has no stored context or bean,
 * nothing is written.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper

internal suspend fun RecordAudioService.handleUploadSuccessDatabase(taskId: String, fileId: String?) {
    val context: RecordAudioService.TranscriptionContext? = transcriptionContexts[taskId]
    context?.mediaBean?.let {
        AudioTranscriptionDbHelper.updateFileIdInCloud(it, fileId ?: "")
    }
}
