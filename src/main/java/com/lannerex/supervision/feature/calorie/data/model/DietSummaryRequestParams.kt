package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//日饮食总览请求参数
@Keep
data class DietSummaryRequestParams(
    @SerializedName("key_list")
    var keyList: List<DietSummaryKey>
)
