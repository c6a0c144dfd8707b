/*
 * Handles code field edits by writing the new text into the fragment's code LiveData, then
 * recomputing the commit flag; a null code counts as blank, so commit stays disabled.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class CodeChanged(
  private val fragment: ResetAuthorFragment,
  private val codedValue: State<String?>,
  private val accountValue: MutableState<String>,
  private val commitEnable: MutableState<Boolean>
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    fragment._codeLiveData.value = text
    // Commit is enabled only when both account and code are non-blank.
    commitEnable.value = !accountValue.value.isBlank() && !(codedValue.value?.isBlank() ?: true)
  }
}
