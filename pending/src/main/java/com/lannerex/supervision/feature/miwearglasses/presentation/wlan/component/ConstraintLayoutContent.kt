/*
 * Renders the body of a ConstraintLayout for the WLAN settings screen. Each call resets the layout
 * scope, creates three refs and places exactly one view, chosen by the current scan state. The
 * helpers hash is sampled before the reset and compared at the end, and onHelpersChanged fires
 * only when that hash moved during this pass.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.ScanState
import com.lannerex.supervision.library.statistic.O95Statistic

class ConstraintLayoutContent(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val state: State<MiWearWlanSettingState>, private val viewModel: MiWearWlanSettingViewModel, private val onWifiHelpClick: () -> Unit, private val onWifiSelect: Function2<*, *, Unit>, private val dirty: Int, private val changed: Int) {

    @Composable
    fun invoke() {
        val helpersHashCode = scope.helpersHashCode
        // The old hash must be read before this reset, or the final comparison could not see
        // helpers changed by this pass.
        scope.reset()
        // This runs on every invocation, so the event is recorded each time this content
        // recomposes, not once per screen.
        O95Statistic.trackEvent("Glasses_Settings_WiFi_Search")
        val (wifiList, scanningView, scanFailedView) = scope.createRefs()
        // Reading state.value here subscribes to it, so a new scan state recomposes this content
        // and swaps the placed view.
        when (state.value.scanState) {
            is ScanState.IdleState -> {
                ScanningView(modifier = with(scope) { Modifier.constrainAs(wifiList, ScanningViewConstraints) })
            }

            is ScanState.ScanningState -> {
                ScanListView(viewModel = viewModel, modifier = with(scope) { Modifier.constrainAs(scanningView, ScanListConstraints) }, onHelpClick = onWifiHelpClick, onWifiSelect = onWifiSelect)
            }

            is ScanState.CompletedState -> {
                ScanFailedView(viewModel = viewModel, modifier = with(scope) { Modifier.constrainAs(scanFailedView, ScanFailedConstraints) })
            }

        }
        if (scope.helpersHashCode != helpersHashCode)
            onHelpersChanged.invoke()
    }

}
