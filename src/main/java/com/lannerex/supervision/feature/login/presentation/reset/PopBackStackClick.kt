/*
 * Click handler that pops the fragment's navigation back stack and logs the boolean result, which
 * tells whether a destination was actually popped.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class PopBackStackClick(
  private val fragment: ResetAuthorFragment
) : Function0<Unit> {
  override fun invoke() {
    val result = fragment.findNavController().popBackStack()
    Timber.tag("NavController").d("pop() $result")
  }
}
