/*
 * Holds the login screen's three sub-states, each null until its request first reports.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
data class LoginState(
    val loginFetchState: FetchLoginState? = null,
    val loginFetchAccountInfoState: FetchLoginAccountInfoState? = null,
    val fetchCodeState: FetchCodeState? = null
)
