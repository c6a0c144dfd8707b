/*
 * Groups the Moshi JSON shapes for reading and updating privacy settings. A result wraps an
 * optional Data, which holds a status, a watermark and an optional PrivacySet of three consent
 * flags. An update request sends a PrivacySet together with a device id.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

class ServiceImprovementBean {
    @Keep
    data class ServiceImprovementResult(
        @Json(name = "code")
        val code: Int,
        @Json(name = "message")
        val message: String,
        @Json(name = "data")
        val data: Data?,
    )

    @Keep
    data class Data(
        @Json(name = "status")
        val status: Boolean,
        @Json(name = "watermark")
        val watermark: Long,
        @Json(name = "privacy")
        val privacy: PrivacySet?,
    )

    @Keep
    data class PrivacySet(
        @Json(name = "client_log_upload")
        val client_log_upload: Boolean,
        @Json(name = "voice_wakeup")
        val voice_wakeup: Boolean,
        @Json(name = "speech_recognition")
        val speech_recognition: Boolean,
    )

    /**
     * Sent to update the privacy flags for one device id, with a watermark that may be null.
     */
    @Keep
    data class ServiceImprovementUpdateRequest(
        @Json(name = "privacy")
        val privacy: PrivacySet,
        @Json(name = "device_id")
        val device_id: String,
        @Json(name = "watermark")
        val watermark: Int?,
    )
}
