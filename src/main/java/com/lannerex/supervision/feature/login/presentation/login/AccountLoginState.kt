/*
 * Holds account login state, whose single fetch-state field defaults to null when not given.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
data class AccountLoginState(
    val fetchLoginState: FetchAccountLoginState? = null
)
