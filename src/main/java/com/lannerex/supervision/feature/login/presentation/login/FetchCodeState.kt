/*
 * Outcome of a code request: success, in progress, or a failure carrying an optional message.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
sealed class FetchCodeState {
    object Success : FetchCodeState()
    object Loading : FetchCodeState()
    data class FetchCodeFailed(val msg: String?) : FetchCodeState()
}
