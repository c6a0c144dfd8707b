/*
 * Pops the fragment's navigation back stack and logs, under the NavController tag, whether a
 * destination was actually popped.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class PopBackStackAction(
    private val fragment: MiWearWlanSettingFragment
) {
    fun invoke() {
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popBackStack")
    }
}
