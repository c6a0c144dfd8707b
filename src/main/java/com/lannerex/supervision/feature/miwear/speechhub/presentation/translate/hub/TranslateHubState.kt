/*
 * Immutable state for the translate hub screen: a loading flag, a page number starting at 1, and
 * an optional selected record.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

data class TranslateHubState(
    val isLoading: Boolean = false,
    val pageNo: Long = 1,
    val activeItem: RecordTranslateBean? = null
) : UiState
