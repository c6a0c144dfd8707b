/*
 * Click handler for the feedback text: it disables further clicks first, then navigates from the
 * help fragment to the feedback screen.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter

class HelpFragmentContentViewClickDebounce2(private val isClickEnabled: MutableState<Boolean>, private val fragment: HelpFragment) : () -> Unit {
    override fun invoke() {
        isClickEnabled.value = false
        HexaRouter.Profile.navigateToFeedback(fragment)
    }
}
