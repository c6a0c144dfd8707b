package com.lannerex.supervision.feature.miwear.speechhub.service

/**
 * Starts the speech hub's background part once the privacy agreement is stored: the transcription
 * notification manager, which registers itself on RecordAudioService for transcription events.
 */
object SpeechHubStarter {

    fun start() {
        TranscriptionNotificationManager.getOrCreate()
    }
}
