/*
 * Screen state for template categories: a fetch status that starts at Loading, and a category list
 * that starts empty.
 */
package com.lannerex.supervision.feature.home.presentation.template

import androidx.annotation.Keep
import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import state.DeviceListState

@Keep
data class TemplateClassifyState(
    val fetchStatus: DeviceListState = DeviceListState.Loading(), // 通用获取状态
    val templateList: List<TemplateCategory> = emptyList()
)
