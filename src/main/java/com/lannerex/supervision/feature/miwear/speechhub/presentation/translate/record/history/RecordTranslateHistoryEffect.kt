/*
 * One-off effect for the history screen, carrying a message string to show as a tip.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

sealed class RecordTranslateHistoryEffect : UiEffect {

    data class ShowTips(val msg: String) : RecordTranslateHistoryEffect()
}
