/*
 * Login outcomes, keeping LocalLoggedIn separate from LoggedIn, plus loading and a failure with an
 * optional message.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
sealed class FetchLoginState {
    object LocalLoggedIn : FetchLoginState()
    object LoggedIn : FetchLoginState()
    object Loading : FetchLoginState()
    data class FetchLoginFailed(val msg: String?) : FetchLoginState()
}
