/*
 * Offers exactly two scope choices, each carrying an integer code and a readable label.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

sealed class RecordingScope(val scope: Int) {
    object AllFiles : RecordingScope(1) {
        override fun toString(): String = "All Files"
    }
    object SingleFile : RecordingScope(0) {
        override fun toString(): String = "Single File"
    }
}
