/*
 * Requests sent by the find-glasses screen: two carry the calling Fragment, and two are singletons
 * with no arguments.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.find

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class FindGlassesAction {
    data class StartFinding(val fragment: Fragment) : FindGlassesAction()

    object StopFinding : FindGlassesAction()

    object ExitFinding : FindGlassesAction()

    data class SwitchSearchState(val fragment: Fragment, val open: Boolean) : FindGlassesAction()
}
