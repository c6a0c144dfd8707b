/*
 * Pops the fragment's navigation back stack and logs the Boolean result under the NavController
 * tag, which shows whether anything was popped.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class PopBackAction(private val fragment: HelpFragment) : () -> Unit {
    override fun invoke() {
        val pop = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $pop")
    }
}
