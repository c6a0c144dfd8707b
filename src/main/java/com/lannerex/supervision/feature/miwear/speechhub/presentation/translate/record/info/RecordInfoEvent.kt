/*
 * Inputs from the record info screen: playback commands (play, pause, stop, seek) and Init, which
 * hands over the record to open.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

sealed class RecordInfoEvent: UiEvent {
    object Play : RecordInfoEvent()
    object Pause : RecordInfoEvent()
    object Stop : RecordInfoEvent()
    data class SeekTo(val progress: Float) : RecordInfoEvent()
    /**
     * Init's item may be null, as RecordInfoState.item defaults to null.
     */
    data class Init(val item: RecordTranslateBean?) : RecordInfoEvent()
}
