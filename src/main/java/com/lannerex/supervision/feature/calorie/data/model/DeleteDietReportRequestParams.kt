/*
 * Request body that wraps the entries to delete in a list under the JSON key "keys".
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteDietReportRequestParams(
    @SerializedName("keys")
    var keys: List<DeleteDietReportRequestContent>,
)
