/*
 * Effects are one-off signals to the UI, kept apart from state: either a tip message to show, or
 * the complete paged-in F2f record list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

sealed class RecordInfoEffect: UiEffect {
    data class ShowTips(val msg: String): RecordInfoEffect()

    /**
     * 所有语音转译页面记录分页加载完毕
     */
    data class OnAllF2fRecordsLoaded(val records: List<F2fTranslateRecord>) : RecordInfoEffect()
}
