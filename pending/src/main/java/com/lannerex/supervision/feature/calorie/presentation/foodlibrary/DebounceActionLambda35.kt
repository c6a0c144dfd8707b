/*
 * Same click action as DebounceActionLambda, except that the back-press listener registered after
 * navigation is a FoodAddBackPressListener. Both listeners call setDetailDialog(true, pageType)
 * and then clear themselves.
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
private class DebounceActionLambda35(
    private val isClickEnabled: MutableState<Boolean>,
    private val fragment: Fragment,
    private val food: FoodItem,
    private val viewModel: FoodAddViewModel,
    private val pageType: Int
) : () -> Unit {
    override fun invoke() {
        // Setting the state to false before navigating makes the button read as disabled while the
        // detail page opens.
        isClickEnabled.value = false
        HexaRouter.FoodLib.navigateToFoodDetail(fragment, food.id, food.name, food.foodSource)
        FoodDetailFragment.setBackPressedListener(FoodAddBackPressListener(viewModel, pageType))
    }
}
