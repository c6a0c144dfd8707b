package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

/**
 * 食物详情弹窗类型
 */
@Keep
data class FoodDetailDialogType(
    val isVisible: Boolean,
    val pageType: Int = 1
)
