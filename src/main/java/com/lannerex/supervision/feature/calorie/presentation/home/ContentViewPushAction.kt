/*
 * Callback that sets an immersive status bar, then pushes a fragment resolved by route path onto
 * the fragment's nav controller with slide animations.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.github.fragivity.applySlideInOut
import router.RouteNavigator

internal class ContentViewPushAction(
    private val fragment: BaseCalorieHomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.immersiveStatusBar()
        FragivityUtil.push(
            fragment.findNavController(),
            RouteNavigator.getFragment("/miwearglasses/SellingPointsCaloriesItemFragment")::class
        ) {
            applySlideInOut()
        }
    }
}
