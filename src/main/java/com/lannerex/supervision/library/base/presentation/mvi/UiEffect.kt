package com.lannerex.supervision.library.base.presentation.mvi

import androidx.annotation.Keep

/**
 * UI副作用接口
 * 使用示例：
 * sealed class MainUiEffect: UiEffect {
 *   data class ShowToastMsg(val msg: String): MainUiEffect
 *   object ShowProgress: MainUiEffect
 *   object HideProgress: MainUiEffect
 * }
 */
@Keep
interface UiEffect
