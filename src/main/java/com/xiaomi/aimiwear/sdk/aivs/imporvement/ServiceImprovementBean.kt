/*
 * Moshi-mapped data classes for a request that updates three privacy flags for a device and for
 * the result it returns, with a code, a message and optional data. @Keep keeps them from being
 * stripped or renamed when the code is shrunk, and @Json ties each field to its JSON key.
 */
package com.xiaomi.aimiwear.sdk.aivs.imporvement

import androidx.annotation.Keep
import com.squareup.moshi.Json

class ServiceImprovementBean {
    /**
     * The request's watermark may be null and is then sent as null or left out, depending on the
     * Moshi settings. The watermark in Data is always required.
     */
    @Keep
    data class ServiceImprovementUpdateRequest(
        @Json(name = "privacy") val privacy: PrivacySet,
        @Json(name = "device_id") val device_id: String,
        @Json(name = "watermark") val watermark: Long?
    )

    @Keep
    data class ServiceImprovementResult(
        @Json(name = "code") val code: Int,
        @Json(name = "message") val message: String,
        @Json(name = "data") val data: Data?
    )

    /**
     * A response must contain status and watermark. Privacy may be missing, so callers have to
     * handle null.
     */
    @Keep
    data class Data(
        @Json(name = "status") val status: Boolean,
        @Json(name = "watermark") val watermark: Long,
        @Json(name = "privacy") val privacy: PrivacySet?
    )

    @Keep
    data class PrivacySet(
        @Json(name = "voice_wakeup") val voice_wakeup: Boolean,
        @Json(name = "client_log_upload") val client_log_upload: Boolean,
        @Json(name = "speech_recognition") val speech_recognition: Boolean
    )
}
