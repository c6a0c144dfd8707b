/*
 * User actions for phone login: requesting a code, where fetchCodeType defaults to "1", and
 * logging in with one.
 */
package com.lannerex.supervision.feature.login.presentation.login

import androidx.annotation.Keep

@Keep
sealed class LoginAction {
    data class GetPhoneCode(val phone: String, val fetchCodeType: String = "1") : LoginAction()
    data class LoginWithSmsCode(val phone: String, val code: String) : LoginAction()
}
