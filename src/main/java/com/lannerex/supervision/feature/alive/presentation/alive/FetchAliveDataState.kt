/*
 * Models the fetch of alive data as idle, loading, or failed with an optional message.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import androidx.annotation.Keep

@Keep
sealed class FetchAliveDataState {
    object Idle : FetchAliveDataState()
    object Loading : FetchAliveDataState()
    data class FetchAliveDataFailed(val msg:String?) : FetchAliveDataState()
}
