/*
 * Five singleton report states; a when over the sealed parent must cover empty, loading, ready,
 * failed and idle.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

@Keep
sealed class ReportState {
    object ReportEmpty : ReportState()
    object ReportLoading : ReportState()
    object ReportReady : ReportState()
    object ReportFailed : ReportState()
    object ReportIdle : ReportState()
}
