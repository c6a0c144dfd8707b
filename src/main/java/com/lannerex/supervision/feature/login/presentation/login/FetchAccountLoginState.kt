/*
 * Outcome of a password login request as shown to the UI; a failure carries an optional message.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
sealed class FetchAccountLoginState {
    object Success : FetchAccountLoginState()
    object Loading : FetchAccountLoginState()
    data class FetchLoginFailed(val msg: String?) : FetchAccountLoginState()
}
