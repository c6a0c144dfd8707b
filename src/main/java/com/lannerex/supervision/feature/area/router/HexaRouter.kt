/*
 * Groups navigation helpers into nested objects, each pushing a fragment onto the caller's
 * NavController through fragivity. Splash resolves its fragment by route path from RouteNavigator
 * and slides it in and out. The other helpers accept a nullable fragment and do nothing when it is
 * null.
 */
package com.lannerex.supervision.feature.area.router

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.github.fragivity.pushTo
import com.lannerex.supervision.feature.area.CountryFragment
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import router.RouteNavigator

class HexaRouter {
    object Splash{
        fun navigateToSplash(fragment: Fragment){
            // The class of the fragment returned for the path is pushed, not that instance.
            fragment.findNavController().push(
                RouteNavigator.getFragment("/splash/SplashFragment")::class) {
                    applySlideInOut()
                }
        }
    }
    object Area{
        fun navigateToCountryPicker(fr: Fragment?){
            fr?.findNavController()?.push(
                CountryFragment::class) {
                    applySlideInOut()
                }
        }
    }

    object LoginAccessRouter{
        fun navigateToLoginAccess(fr: Fragment?){
            fr?.findNavController()?.pushTo(
                LoginAccessFragment::class)
        }
    }

    object LoginRouter {
        fun navigateToLogin(fr: Fragment?){
           fr?.findNavController()?.pushTo(
               LoginFragment::class)
        }
    }
}
