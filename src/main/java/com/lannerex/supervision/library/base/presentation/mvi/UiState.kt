package com.lannerex.supervision.library.base.presentation.mvi

import androidx.annotation.Keep

/**
 * UI状态接口
 * 使用示例：自定义的状态都应该实现UiState接口，以确保它们属于同一个类型
 * data class MainUiState(val name: String = "",
 *                        val materialId: Int = 0,
 *                        val effectName: String = "",
 *                        val isProgress: Boolean = false): UiState
 */
@Keep
interface UiState
