package com.lannerex.supervision.feature.detection.data.model

import androidx.annotation.Keep

/**
 * Carries only sn; it is used nested as base inside CheckIssueBody.
 */
@Keep
data class CheckIssueBodyBase(val sn: String)
