package com.lannerex.supervision.feature.videoeditor.presentation.selector.events

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 调整优先级
 */
@Keep
data class AdjustPriorityEvent(var bean: MediaBean)
