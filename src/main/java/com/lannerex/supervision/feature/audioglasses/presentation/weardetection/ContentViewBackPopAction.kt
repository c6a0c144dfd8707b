/*
 * Back action for the content view: pops the fragment's navigation back stack and logs whether an
 * entry was popped.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class ContentViewBackPopAction(
    private val fragment: WearDetectionFragment
) : () -> Unit {
    override fun invoke() {
        // popBackStack returns false when there was nothing to pop.
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popBackStack")
    }
}
