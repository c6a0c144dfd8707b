/*
 * Sealed set of one-off effects for the record detail screen, carrying nothing, a string resource
 * id or a ready message.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail

import androidx.annotation.StringRes

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

sealed class RecordDetailEffect : UiEffect {
    object Idle : RecordDetailEffect()

    /**
     * textId must be a string resource id, as the annotation requires.
     */
    data class Toast(@StringRes val textId: Int): RecordDetailEffect()

    data class ShowTips(
        val msg: String
    ): RecordDetailEffect()
}
