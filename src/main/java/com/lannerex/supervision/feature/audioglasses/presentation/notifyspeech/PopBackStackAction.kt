/*
 * Pops the fragment's navigation back stack and logs the Boolean result, which is false when there
 * was nothing to pop.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class PopBackStackAction(private val fragment: NotifySpeechFragment) :
    () -> Unit {
    override fun invoke() {
        val stat = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $stat")
    }
}
