/*
 * Returns the host activity's default ViewModelProvider.Factory, matching the activity-scoped
 * store; requireActivity throws IllegalStateException while the fragment is not attached.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AddFoodListFragmentSpecialInlinedActivityViewModelsDefault2(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        val fragment: Fragment = fragment
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
