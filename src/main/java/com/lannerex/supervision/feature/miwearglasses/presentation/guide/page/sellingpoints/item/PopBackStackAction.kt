/*
 * Pops the fragment's back stack when invoked, and logs under the "NavController" tag whether a
 * destination was actually popped.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.navigation.fragment.findNavController

import timber.log.Timber

internal class PopBackStackAction(private val fragment: UpdateGuideItemFragment) :
    Function0<Unit> {
    override fun invoke() {
        Timber.tag("NavController").d("pop() ${fragment.findNavController().popBackStack()}")
    }
}
