package com.bytedance.creativex.filter.view.widget

/**
 * filter名称及其category
 */
data class FilterNameWithCategory(
    val filterName: String,
    val category: String?
)
