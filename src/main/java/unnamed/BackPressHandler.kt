/*
 * Registered by ClickDebounceCallback when it navigates to FoodWeightEstimationFragment. A back
 * press reopens the detail dialog for the stored page type.
 */
package unnamed

import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodWeightEstimationFragment

/** 返回时回调：通知 ViewModel 并移除监听 */
class BackPressHandler(
    private val viewModel: FoodAddViewModel,
    private val pageType: Int,
) : FoodWeightEstimationFragment.BackPressedListener {
    override fun onBackPressed() {
        viewModel.setDetailDialog(true, pageType)
        // Clearing here means each registration fires at most once.
        FoodWeightEstimationFragment.clearBackPressedListener()
    }
}
