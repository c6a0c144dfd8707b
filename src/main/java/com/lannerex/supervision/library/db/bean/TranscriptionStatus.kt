package com.lannerex.supervision.library.db.bean

/**
 * Transcription stages, with a separate failure state for the upload before transcribing.
 */
enum class TranscriptionStatus{
    NONE,
    UPLOADING,
    UPLOAD_FAILED,
    TRANSCRIBING,
    SUCCESS,
    FAILED
}
