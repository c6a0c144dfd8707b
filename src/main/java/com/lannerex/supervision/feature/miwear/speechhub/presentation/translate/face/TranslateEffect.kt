/*
 * One-shot UI effects for the translation page; ShowTips carries a message string.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

/**
 * 页面一次性事件
 */
sealed class TranslateEffect : UiEffect {
    data class ShowTips(val msg: String): TranslateEffect()
}
