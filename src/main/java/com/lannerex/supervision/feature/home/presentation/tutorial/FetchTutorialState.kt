/*
 * Phase of a tutorial list fetch: loading, succeeded, or failed with a possibly null message.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import androidx.annotation.Keep

@Keep
sealed class FetchTutorialState {

    object Loading : FetchTutorialState()

    object Success : FetchTutorialState()

    data class Failed(val msg: String?) : FetchTutorialState()
}
