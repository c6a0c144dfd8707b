package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.Keep
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail

/**
 * 带信号信息的食物详情
 * 包含食物数据及其 sid、餐次和时间戳
 */
@Keep
data class FoodDetailWithSignal(

    val sid: String,
    val dining: Int,
    val timestamp: Long,
    val foodDetail: FoodDetail
)
