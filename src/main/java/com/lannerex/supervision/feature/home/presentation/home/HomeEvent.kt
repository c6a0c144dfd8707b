/*
 * Closed set of home events: resume and pause signals, plus ShowToast with a possibly null
 * message.
 */
package com.lannerex.supervision.feature.home.presentation.home

import androidx.annotation.Keep

@Keep
sealed class HomeEvent {
    object OnResume : HomeEvent()
    object OnPause : HomeEvent()

    data class ShowToast(val msg: String?) : HomeEvent()
}
