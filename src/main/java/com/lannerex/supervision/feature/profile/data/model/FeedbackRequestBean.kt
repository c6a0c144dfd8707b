/*
 * Feedback submission body with device, app and phone details, the description text, and optional
 * contact, payload and images. appId, deviceType and suffix default to 1001, 1 and "zip"; the
 * other fields have no defaults and must be given.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class FeedbackRequestBean(
    var appId: Int = 1001,
    var deviceId: String,
    var deviceType: Int = 1,
    var description: String,
    var contact: String? = null,
    var nickname: String,
    var appVersion: String,
    var phoneOsVersion: String,
    var phoneType: String,
    var suffix: String = "zip",
    var payload: String?,
    var images: String?,
    var type: Int,
    var productId: String
    )
