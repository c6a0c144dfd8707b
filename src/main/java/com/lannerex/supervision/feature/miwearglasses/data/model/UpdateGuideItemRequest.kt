/*
 * Request body with a nullable app version, which Gson writes under the JSON key app_version.
 */
package com.lannerex.supervision.feature.miwearglasses.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateGuideItemRequest(
    @SerializedName("app_version")
    var appVersion: String?,
)
