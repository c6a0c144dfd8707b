/*
 * Batches entries under data_list so several diet report updates travel in one request body.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateDietReportRequestParams(
    @SerializedName("data_list")
    var dataList: List<UpdateDietReportRequestContent>
)
