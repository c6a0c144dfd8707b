package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class AccountChangedListener(
  private val codedValue: State<String?>,
  private val accountValue: MutableState<String>,
  private val commitEnable: MutableState<Boolean>
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    // The account is written before the check so that the check sees the new text. A null code
    // counts as blank.
    accountValue.value = text
    // Commit is enabled only when both account and code are non-blank.
    commitEnable.value = !accountValue.value.isBlank() && !(codedValue.value?.isBlank() ?: true)
  }
}
