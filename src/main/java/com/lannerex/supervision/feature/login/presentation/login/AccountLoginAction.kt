/*
 * Defines account login actions as a sealed hierarchy whose only case carries an account and
 * password.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
sealed class AccountLoginAction {
    data class LoginWithAccount(val account: String, val password: String) : AccountLoginAction()
}
