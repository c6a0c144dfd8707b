/*
 * Stores a media item's cloud URL through the database helper, then runs the given callback on the
 * main dispatcher.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reUploadAudioFileUploadTask(
    currentItem: MediaBean,
    url: String,
    function: () -> Unit
) {
    AudioTranscriptionDbHelper.updateFileIdInCloud(currentItem, url)
    // The callback runs only after updateFileIdInCloud returns, and on the main dispatcher
    // whatever context the caller used.
    withContext(Dispatchers.Main) {
        function()
    }
}
