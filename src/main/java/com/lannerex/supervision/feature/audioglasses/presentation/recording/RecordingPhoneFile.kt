/*
 * Holds one recording stored on the phone as an immutable value: its File plus metadata, with
 * optional fields defaulting to empty strings or false.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep
import java.io.File

@Keep
data class RecordingPhoneFile(
    val file: File,
    val fileNumber: Int,
    val fileSize: Long,
    val duration: Long,
    val recordingType: Int,
    val channelCount: Int,
    val fileName: String,
    val nickName: String = "",
    val fileDnPath: String = "",
    val fileUpPath: String = "",
    val isRedPoint: Boolean = false,
    val isSelected: Boolean = false
) {

}
