/*
 * Result of checking a reset code: idle, success with the phone and code, or failure with an
 * optional message.
 */
package com.lannerex.supervision.feature.login.presentation.reset

sealed class FetchResetState {
    object FetchResetIdle : FetchResetState()
    data class FetchResetSuccess(val phone: String, val code: String) : FetchResetState()
    data class FetchResetFailed(val msg: String?) : FetchResetState()
}
