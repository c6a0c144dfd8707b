/*
 * Handles a click by disabling further clicks and navigating to the weight estimation screen. It
 * then registers a back-press listener that restores the detail dialog. Because
 * ClickDebounceSuspendLambda shares isClickEnabled, it can re-enable clicks later.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodWeightEstimationFragment
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter

class ClickDebounceCallback(
    private val isClickEnabled: MutableState<Boolean>,
    private val fragment: Fragment,
    private val viewModel: FoodAddViewModel,
    private val pageType: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Lowered before navigating; this is the flag ClickDebounceSuspendLambda waits on before
        // re-enabling clicks.
        isClickEnabled.value = false
        HexaRouter.FoodLib.navigateToFoodWeightEstimation(fragment)
        // The listener is stored at class level on FoodWeightEstimationFragment, not on this
        // fragment instance.
        FoodWeightEstimationFragment.setBackPressedListener(BackPressHandler(viewModel, pageType))
    }
}
