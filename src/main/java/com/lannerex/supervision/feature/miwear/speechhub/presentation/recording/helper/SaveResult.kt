/*
 * The states of a file save: idle, saving, saved, or failed with the exception that caused it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper

import androidx.annotation.Keep

/**
 *   Description:文件保存结果
 */
@Keep
sealed class SaveResult {
    object Idle : SaveResult()

    object Saving : SaveResult()

    object Saved : SaveResult()

    data class ExceptionOccurred(
        val exception: Exception,
    ) : SaveResult()
}
