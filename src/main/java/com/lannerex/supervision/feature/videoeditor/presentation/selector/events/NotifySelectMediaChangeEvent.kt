package com.lannerex.supervision.feature.videoeditor.presentation.selector.events

import androidx.annotation.Keep

/**
 * 通知选中媒体变化
 */
@Keep
data class NotifySelectMediaChangeEvent(var str: String = "")
