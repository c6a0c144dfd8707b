/*
 * Click handler that dispatches a GetPhoneCode action to the fragment, carrying the account text
 * current at the time of the click.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.runtime.MutableState

internal class GetPhoneCodeClick(
  private val fragment: ResetAuthorFragment,
  private val accountValue: MutableState<String>
) : Function0<Unit> {
  override fun invoke() {
    fragment.dispatchAction(ResetAction.GetPhoneCode(accountValue.value))
  }
}
