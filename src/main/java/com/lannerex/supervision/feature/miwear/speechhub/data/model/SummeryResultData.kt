/*
 * Holds the task id and estimated time that come with a summary creation result.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.model

import androidx.annotation.Keep

@Keep
data class SummeryResultData(
    val taskId: String,
    val estimatedTime: Int
)
