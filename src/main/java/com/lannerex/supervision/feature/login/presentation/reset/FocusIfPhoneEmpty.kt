/*
 * Requests focus through the given requester only when the default phone is not blank.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.focus.FocusRequester

internal fun focusIfPhoneEmpty(
  defaultPhone: String,
  focusRequester: FocusRequester,
) {
  if (defaultPhone.isNotBlank()) {
    focusRequester.requestFocus()
  }
}
