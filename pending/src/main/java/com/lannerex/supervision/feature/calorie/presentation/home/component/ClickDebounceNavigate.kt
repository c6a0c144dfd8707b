/*
 * Handles a tap on a food item by opening its detail screen. It turns clickEnabled off, runs the
 * caller's onNavigateTo hook, and asks HexaRouter to open the food detail for the item. It then
 * registers a FoodDetailBackListener on FoodDetailFragment. That listener gets the back callback,
 * the item and all the shared MutableState holders.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodDetailFragment
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter

// 跳转到详情,并设置点击结果回调
private class ClickDebounceNavigate(
    private val clickEnabled: MutableState<Boolean>,
    private val onNavigateTo: () -> Unit,
    private val fragment: Fragment,
    private val itemToShow: FoodDetailWithSignal,
    private val onNavigateBack: (FoodDetailWithSignal) -> Unit,
    private val inputNumber: MutableState<Any?>,
    private val modifiedQuantifierList: MutableState<List<Quantifier>?>,
    private val selectedIndex: MutableState<Int>,
    private val calorie: MutableState<Any?>,
    private val carbohydrate: MutableState<Any?>,
    private val protein: MutableState<Any?>,
    private val fat: MutableState<Any?>,
    private val vitamins: MutableState<Any?>,
    private val minerals: MutableState<Any?>,
    private val dietaryFiber: MutableState<Any?>,
): Function0<Unit> {
    override operator fun invoke() {
        // ClickDebounceWait checks this same flag, and once it is false, that class sets it back
        // to true after debouncePeriod.
        clickEnabled.writeClickEnabled(false)
        onNavigateTo() // 先执行
        // Only foodId, name and source of itemToShow.foodDetail reach the router.
        HexaRouter.FoodLib.navigateToFoodDetail(fragment,itemToShow.foodDetail.foodId,itemToShow.foodDetail.name,itemToShow.foodDetail.source)
        // The listener is set after navigating and receives the same MutableState objects, not
        // their current values, so any writes it makes reach state the caller also holds.
        FoodDetailFragment.setBackListener(FoodDetailBackListener(onNavigateBack = onNavigateBack,
            itemToShow = itemToShow, inputNumber = inputNumber,
            modifiedQuantifierList = modifiedQuantifierList,
            selectedIndex = selectedIndex,
            calorie = calorie,
            carbohydrate = carbohydrate,
            protein = protein,
            fat = fat,
            vitamins = vitamins,
            minerals = minerals,
            dietaryFiber = dietaryFiber))
    }
}
