/*
 * Requests the reset screen can issue: send a code to a phone, or verify a received code; both
 * default the code type to "2".
 */
package com.lannerex.supervision.feature.login.presentation.reset

sealed class ResetAction {
    data class GetPhoneCode(
        val phone: String,
        val fetchCodeType: String = "2"
    ) : ResetAction()
    data class VerifyPhoneCode(
        val phone: String,
        val code: String,
        val fetchCodeType: String = "2"
    ) : ResetAction()
}
