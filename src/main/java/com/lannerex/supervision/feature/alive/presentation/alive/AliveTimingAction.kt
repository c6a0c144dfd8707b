/*
 * Closed set of alive-timing actions; because the class is sealed, a when over it can cover all
 * four cases without an else branch.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class AliveTimingAction {

    object AliveSettingStop : AliveTimingAction()

    data class AliveSetting(val fragment: Fragment) : AliveTimingAction()

    object StartAliving : AliveTimingAction()

    data class StopAliving(val fragment: Fragment) : AliveTimingAction()
}
