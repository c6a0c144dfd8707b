package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.feature.miwear.speechhub.utils.AudioTranscriptionManager
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * Uploads the photos taken during the recording, then starts the recording's transcription in
 * place of the pending task.
 */
internal suspend fun startTranscriptionTask(
    mediaBean: MediaBean,
    request: AudioTranscriptionManager.TranscriptionRequest,
    service: RecordAudioService,
    pendingTaskId: String,
    timestamp: Long,
    summaryTemplate: String
) {
    val images = AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(mediaBean).map { it.second }
    uploadImagesToFds(images, service)
    service.transcriptionContexts.remove(pendingTaskId)
    service.createTranscriptionTask(request, mediaBean, timestamp, summaryTemplate)
}
