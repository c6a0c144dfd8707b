/*
 * Wraps the status code and message of a summary creation, plus its task data.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.model

import androidx.annotation.Keep

@Keep
data class CreateSummeryResult(
    val code: Int,
    val msg: String,
    val data: SummeryResultData
)
