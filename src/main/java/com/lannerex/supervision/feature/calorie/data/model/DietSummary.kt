package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//日饮食总览
@Keep
data class DietSummary(
    @SerializedName("daily")
    var dailyDietSummaryList: List<DailyDietSummary>?,

    @SerializedName("max_calorie")
    var max: CalorieStatisticsData?,

    @SerializedName("min_calorie")
    var min: CalorieStatisticsData?,

    @SerializedName("avg_calorie")
    var average: CalorieStatisticsData?
)
