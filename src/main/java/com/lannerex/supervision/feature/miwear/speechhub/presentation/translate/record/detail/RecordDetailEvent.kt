/*
 * Sealed set of events the record detail screen sends to its handler: back, close and retry
 * requests, a new time value, and a start-up event carrying the screen and its language pair.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

sealed class RecordDetailEvent : UiEvent {
    object Back: RecordDetailEvent()
    data class OnTimeChange(val time: Long) : RecordDetailEvent()
    object Retry: RecordDetailEvent()

    object Close: RecordDetailEvent()

    /**
     * Holds the Activity and LifecycleOwner by reference, so keeping an Init instance keeps that
     * screen alive.
     */
    data class Init(
        val context: Activity,
        val source: LanguageItem,
        val target: LanguageItem,
        val lifecycleOwner: LifecycleOwner
    ) : RecordDetailEvent()
}
