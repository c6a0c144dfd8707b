package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

/**
 * 手势控制设置页面 - 副作用（Effect）
 *
 * 定义页面中所有一次性事件
 */
@Keep
sealed class GestureSettingEffect : UiEffect {
    /** 关闭页面 */
    object Dismiss : UiEffect
}
