/*
 * Fetch state is idle, loading, or failed, and the failure message may be null.
 */
package com.lannerex.supervision.feature.home.presentation.piece

import androidx.annotation.Keep

/**
 * 通用获取状态
 */
@Keep
sealed class OnePieceFetchStatus{
    object Idle: OnePieceFetchStatus()
    object Loading: OnePieceFetchStatus()
    data class FetchFailed(val msg: String?): OnePieceFetchStatus()
}
