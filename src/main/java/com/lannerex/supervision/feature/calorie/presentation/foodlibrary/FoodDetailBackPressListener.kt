/*
 * Same behavior as FoodAddBackPressListener: on back press it calls setDetailDialog(true,
 * pageType), then clears the registered listener.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

class FoodDetailBackPressListener(private val viewModel: FoodAddViewModel,
                                  private val pageType: Int
) : FoodDetailFragment.BackPressedListener {

    override fun onBackPressed() {
        viewModel.setDetailDialog(true, pageType)
        FoodDetailFragment.clearBackPressedListener()
    }
}
