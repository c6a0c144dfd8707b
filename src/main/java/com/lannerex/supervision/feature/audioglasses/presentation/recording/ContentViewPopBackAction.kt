/*
 * Pops the fragment's navigation back stack and logs the result, which is false when there was
 * nothing to pop.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.navigation.fragment.findNavController
import timber.log.Timber

internal class ContentViewPopBackAction(private val fragment: RecordListFragment) : () -> Unit {
    override fun invoke() {
        val popBackStack = fragment.findNavController().popBackStack()
        Timber.tag("NavController").d("pop() " + popBackStack)
    }
}
