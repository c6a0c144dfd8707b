package com.volcengine.effectone.widget

import androidx.annotation.ColorInt

//
//  EOModelItemStyle.kt
//

/**
 * @param itemViewSize viewSize
 * @param itemNormalTextColor 普通文字颜色
 * @param itemSelectTextColor 选中后文字颜色
 * @param itemTextSize 文字大小
 * @param itemTextStyle 文字样式
 */
data class EOModelItemStyle(
    val itemViewSize: Float,
    @ColorInt
    var itemNormalTextColor: Int,
    @ColorInt
    var itemSelectTextColor: Int,
    var itemTextSize: Float,
    var itemTextStyle: Int
)
