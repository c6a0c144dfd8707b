/*
 * Returns the host activity's ViewModelStore, so view models live at activity scope;
 * requireActivity throws when the fragment has no activity.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AddFoodListFragmentSpecialInlinedActivityViewModelsDefault1(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        val fragment: Fragment = fragment
        return fragment.requireActivity().viewModelStore
    }
}
