/*
 * Sealed set of UI events for the NetXMS screen: start and exit requests as singleton objects,
 * plus a report that carries a list of result items.
 */
package com.lannerex.supervision.feature.detection.presentation.home.netxms

import androidx.annotation.Keep

import com.lannerex.supervision.feature.detection.data.model.ReportResultItem
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
internal sealed class NetXMSEvent : UiEvent {
    object StartRequest : NetXMSEvent()
    object ExitRequest : NetXMSEvent()


    data class ReportResult(val list: List<ReportResultItem>) : NetXMSEvent()
}
