/*
 * Click action: it sets the shared click state to false, opens the food detail page with the
 * food's id, name and source, then registers a FoodDetailBackPressListener that carries the view
 * model and pageType.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter

/**
 * isClickEnabled     控制按钮可否点击的 state
 * fragment           用于跳转到食物详情页
 * viewModel          详情页返回时回调
 */
private class DebounceActionLambda(
    private val isClickEnabled: MutableState<Boolean>,
    private val fragment: Fragment,
    private val food: FoodItem,
    private val viewModel: FoodAddViewModel,
    private val pageType: Int
) : () -> Unit {
    override fun invoke() {
        isClickEnabled.value = false
        HexaRouter.FoodLib.navigateToFoodDetail(fragment, food.id, food.name, food.foodSource)
        
        // The listener removes itself after one back press, so each click installs a fresh one.
        FoodDetailFragment.setBackPressedListener(FoodDetailBackPressListener(viewModel, pageType))
    }
}
