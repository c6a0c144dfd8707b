/*
 * Opens calorie-feature screens, the food library and a web page through the host fragment's
 * navigation controller, each with a slide-in/out animation. Most targets are looked up by route
 * path from RouteNavigator and get their inputs as a Bundle through setArgumentsValue. The web
 * page is instead built directly with its URL.
 */
package com.lannerex.supervision.feature.calorie.presentation.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.moreNavOptions
import com.github.fragivity.push
import com.lannerex.supervision.feature.calorie.presentation.home.view.DietManagementWebViewFragment
import router.RouteNavigator
import java.time.LocalDate

object HexaRouter {
    object Calorie {
        fun navigateToCalorieCalendar(fragment: Fragment, position: Int, currentDate: LocalDate) {
            // The calendar and food-library calls write the same two keys. The LocalDate is stored
            // as a Serializable.
            val bundle = Bundle().apply { putInt("position", position); putSerializable("calendar_date", currentDate); }
            // The target fragment class is resolved from its route path.
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/CalendarContainerFragment")::class) { setArgumentsValue(bundle); applySlideInOut() }
        }
        fun navigateToCalorieFoodLibrary(fragment: Fragment, position: Int, currentDate: LocalDate) {
            val bundle = Bundle().apply { putInt("position", position); putSerializable("calendar_date", currentDate); }
            // Only the runtime class of the looked-up object is passed to push; the object itself
            // is not put on the navigation stack.
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/AddFoodListFragment")::class) { setArgumentsValue(bundle); applySlideInOut() }
        }
        fun navigateToCalorieHome(fragment: Fragment) {
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/BaseCalorieHomeFragment")::class) { applySlideInOut() }
        }
        fun navigateToFullScreenImage(fragment: Fragment, imageUrl: String) {
            val bundle = Bundle().apply { putString("imageUrl", imageUrl); }
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/FullScreenImageFragment")::class) { setArgumentsValue(bundle); applySlideInOut() }
        }
    }

    object Web {
        /**
         * A null fragment makes the whole call do nothing, through the safe calls.
         */
        fun navigateToWebView(fragment: Fragment?, url: String = "https://watch.iot.vendor.example/html/general/index.html?#/o95") {
            // The factory lambda passes the URL as a constructor argument rather than through a
            // Bundle.
            fragment?.findNavController()?.push(DietManagementWebViewFragment::class, moreNavOptions { applySlideInOut() }) { DietManagementWebViewFragment(url) }
        }
    }

    object FoodLib {
        fun navigateToFoodDetail(fragment: Fragment, foodId: Long, foodName: String, foodSource: Int? = 2) {
            // The id is stored as a string, so 42L becomes "42". Passing null for foodSource
            // stores 2, the same as leaving it out.
            val bundle = Bundle().apply { putString("food_id", foodId.toString()); putInt("food_source", foodSource ?: 2); putString("food_name", foodName) }
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/FoodDetailFragment")::class) { setArgumentsValue(bundle); applySlideInOut() }
        }
        fun navigateToFoodWeightEstimation(fragment: Fragment) {
            // This call supplies no arguments to the target.
            fragment.findNavController().push(RouteNavigator.getFragment("/calorie/FoodWeightEstimationFragment")::class) { applySlideInOut() }
        }
    }
}
