/*
 * Click handler that moves focus to whatever field is bound to the held FocusRequester.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusClick(
  private val focusRequester: FocusRequester
) : Function0<Unit> {
  override fun invoke() {
    focusRequester.requestFocus()
  }
}
