/*
 * Immutable state of the record info screen: playback status and position for one record, plus the
 * F2f record list loaded page by page.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

/**
 * Paging starts at page 0 with an empty list, not loading, and canF2fRecordsLoadMore set to true.
 */
data class RecordInfoState(
    val isPlaying: Boolean = false,
    val item: RecordTranslateBean? = null,
    val playbackProgress: Long = 0,
    val totalDuration: Long = 0,
    val playStatus: Int = 0,
    val f2fTranslateRecords: List<F2fTranslateRecord> = emptyList(),
    val f2fRecordsCurrentPage: Int = 0, // 语音转译页面记录当前分页页码（从 0 开始）
    val isF2fRecordsLoading: Boolean = false,
    val canF2fRecordsLoadMore: Boolean = true,
): UiState
