package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.ChatRecord

/**
    页面的状态
 */

@Keep
data class MiWearUseGudieState(
    val isOpenWearDetection:Boolean = false,
    val curIndex : Int = 0,
    val totoal:Int = 0,
    val currentPage: MiWearUsageGuidePage = MiWearUsageGuidePage.UsageStep4,
    val speechChatRecord: ChatRecord? = null,
    val isQueryValid: Boolean = false,
    val isSuccess: Boolean = false
) : UiState {
}
