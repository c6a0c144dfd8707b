/*
 * Owner producer that returns the wrapped fragment itself, making that fragment the
 * ViewModelStoreOwner.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.fragment.app.Fragment

public class AddFoodListFragmentSpecialInlinedViewModelsDefault1(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
