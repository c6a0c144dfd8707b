/*
 * Guards the submit button. With no network it only shows a no-network toast. Online, a non-empty
 * selection fires action code 2 through onClick, and an empty one shows a toast instead.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.NetWorkUtil
import res.R2

internal class FoodBottomBarSubmitAction(
    private val onClick: (Int) -> Unit,
    private val selectedFoodList: State<List<FoodItem>>
) : Function0<Unit> {
    override fun invoke() {
        if (!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)) {
            LibBaseApplication.instance.launchToast(
                R2.string.food_no_network_toast
            )
        } else {
            // The selection is read from State at tap time, not when this object was built.
            val foods = selectedFoodList.value
            if (foods.isNotEmpty()) {
                onClick(2)
            } else {
                LibBaseApplication.instance.launchToast(
                    R2.string.food_submit_empty_food_list_toast
                )
            }
        }
        // Tracking runs on every path, including the toast-only ones, so each tap is counted.
        O95Statistic.trackAddFoodCheckClick()
    }

}
