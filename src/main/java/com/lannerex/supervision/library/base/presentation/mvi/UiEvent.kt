package com.lannerex.supervision.library.base.presentation.mvi

import androidx.annotation.Keep

/**
 * 用户事件接口
 * 使用示例：自定义的事件都应该实现UiEvent接口，以确保它们属于同一个类型
 * sealed class MainUiEvent: UiEvent {
 *   object BtnClicked: MainUiEvent
 *   data class ItemClicked(val name: String): MainUiEvent
 * }
 */
@Keep
interface UiEvent
