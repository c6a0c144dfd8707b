/*
 * Reads the boolean result field returned after a diet report update.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateDietReportResponse(
    @SerializedName("result")
    var result: Boolean
)
