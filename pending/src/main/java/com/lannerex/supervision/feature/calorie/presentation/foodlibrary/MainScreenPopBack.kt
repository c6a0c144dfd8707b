/*
 * Pops the fragment's navigation back stack and logs, under the NavController tag, whether a
 * destination was actually popped.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.navigation.fragment.findNavController
import timber.log.Timber

class MainScreenPopBack(
    private val fragment: AddFoodListFragment,
) : () -> Unit {
    override fun invoke() {
        val pdrop = fragment.findNavController().popBackStack()
        Timber.Forest.tag("NavController").d("pop() $pdrop")
    }
}
