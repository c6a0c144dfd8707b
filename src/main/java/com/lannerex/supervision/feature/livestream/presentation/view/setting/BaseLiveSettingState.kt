package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

//region setting state
@Keep
data class BaseLiveSettingState(
    // 佩戴检测开关状态
    val wearDetection: Boolean = false,
    // 是否正在加载
    val isLoading: Boolean = false,
    // 是否展示分辨率展开菜单
    val isShowResolutionSelectMenu: Boolean = false,
    // 是否展示帧率展开菜单
    val isShowFrameRateSelectMenu: Boolean = false,
    // 是否展示比特率展开菜单
    val isShowBiteRateSelectMenu: Boolean = false,
    // 存储 Resolution 选中项索引
    val resolutionselectIndex: Int = 1,
    // 存储 FrameRate 选中项索引
    val frameRateselectIndex: Int = 0,
    // 存储 BiteRate 选中项索引
    val biteRateselectIndex: Int = 0,
) : UiState
//endregion
