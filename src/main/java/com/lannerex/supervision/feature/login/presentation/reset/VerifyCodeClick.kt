/*
 * Click handler that dispatches VerifyPhoneCode with the current account and code; a null code is
 * sent as an empty string.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class VerifyCodeClick(
  private val fragment: ResetAuthorFragment,
  private val codedValue: State<String?>,
  private val accountValue: MutableState<String>
) : Function0<Unit> {
  override fun invoke() {
    val value = codedValue.value ?: ""
    fragment.dispatchAction(ResetAction.VerifyPhoneCode(accountValue.value, value))
  }
}
