package com.lannerex.supervision.feature.miwearglasses.presentation.ota

/**
 * Describes an upload either as in progress with a progress value or as finished with a status
 * integer, and toString prints the single field.
 */
sealed class UploadState {
    data class UploadedComplete(val status: Int) : UploadState() {
        override fun toString(): String {
            return "UploadedComplete(status=$status)"
        }
    }

    data class Uploading(val progress: Int) : UploadState() {
        override fun toString(): String {
            return "Uploading(progress=$progress)"
        }
    }
}
