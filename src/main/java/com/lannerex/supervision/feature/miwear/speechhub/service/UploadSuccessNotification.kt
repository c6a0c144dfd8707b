/*
 * Holds a task id, path and file id as a function that, given a listener, calls its onError with
 * them.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

class UploadSuccessNotification(
    private val taskId: String,
    private val filePath: String,
    private val fileId: String
) : (SpeechEventCallback) -> Unit {
    override fun invoke(listener: SpeechEventCallback) {
        listener.onError(taskId, filePath, fileId)
    }
}
