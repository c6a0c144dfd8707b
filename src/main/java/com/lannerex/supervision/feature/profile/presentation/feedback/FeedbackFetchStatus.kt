package com.lannerex.supervision.feature.profile.presentation.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Steps of sending a problem report as the feedback state dialog shows them: reaching the glasses,
 * fetching their logs, the glasses refusing (battery, heat, recording), and the upload result.
 */
sealed class FeedbackFetchStatus : Parcelable {
    @Parcelize
    object FeedbackDefault : FeedbackFetchStatus()

    @Parcelize
    object FeedbackNoConnect : FeedbackFetchStatus()

    @Parcelize
    object FeedbackConnecting : FeedbackFetchStatus()

    /** The glasses open their hotspot so the phone can fetch the logs over Wi-Fi. */
    @Parcelize
    object FeedbacktCreateWifi : FeedbackFetchStatus()

    @Parcelize
    object FeedbackConnectFailed : FeedbackFetchStatus()

    /** Logs are being read from the glasses; [type] tells which glasses' log path is read. */
    @Parcelize
    data class FeedbackGetingLog(val type: Int = 0) : FeedbackFetchStatus()

    @Parcelize
    object FeedbackGetLogFailed : FeedbackFetchStatus()

    @Parcelize
    object FeedbackLowBattery : FeedbackFetchStatus()

    @Parcelize
    object FeedbackHighTemperature : FeedbackFetchStatus()

    @Parcelize
    object FeedbackDeviceRecording : FeedbackFetchStatus()

    /** The report is being uploaded. */
    @Parcelize
    object FeedbackFetching : FeedbackFetchStatus()

    @Parcelize
    object FeedbackNetErrorFailed : FeedbackFetchStatus()

    @Parcelize
    object FeedbackSuccess : FeedbackFetchStatus()
}
