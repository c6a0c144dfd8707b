/*
 * Lays out the Wi-Fi setting screen inside a ConstraintLayout scope supplied by the caller, who
 * also owns every State passed in. Data flows one way: the screen reads ssidState, passworkState,
 * mState and curWlanState to draw itself. Edits in the name and password fields go to handlers
 * that receive ssidValue, passwordValue and commitEnable. commitEnable gates the submit button,
 * whose click hands the current name and password to ConnectButtonClick. A statistics exposure is
 * reported alongside the configured-network check.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.ConfiguredNetwork
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.NetWorkName
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.NetWorkPassworld
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.NewNetWork
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.statistic.O95Statistic

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Keeps no state of its own; everything it shows or changes lives in the State objects passed in.
 */
class WlanSettingContentLayout(
    private val scope: ConstraintLayoutScope,
    private val fragment: MiWearWlanSettingFragment,
    private val ssidState: State<String?>,
    private val passworkState: State<Boolean?>,
    private val mState: State<MiWearWlanSettingState>,
    private val curWlanState: State<String>,
    private val ssidValue: MutableState<String>,
    private val passwordValue: MutableState<String>,
    private val commitEnable: MutableState<Boolean>,
) {

    /**
     * Must be called from composition inside the ConstraintLayout that owns scope, because
     * createRefs and constrainAs only work there.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // The description text is placed below contentView, so the name and password fields
            // move up when the box below the title bar is empty.
            val (cTitleBar, contentView, cNetWorkNameTitle, cNameWorkName, cNetworkPw, cOk) = createRefs()

            CommonTitleBar(
                fragment.getString(R.string.tip_wifi_setting),
                modifier = Modifier.constrainAs(cTitleBar, statusBarConstraints)
            ) {
                // Tapping the title bar's back control builds a PopBackStackAction for the
                // fragment and runs it.
                PopBackStackAction(fragment).invoke()
            }
            Box(
                modifier = Modifier.constrainAs(contentView, BelowTitleBarConstraint(cTitleBar)),
                contentAlignment = Alignment.TopStart
            ) {
                // With no configured network name, the box renders nothing and only the statistics
                // effect below runs.
                if (curWlanState.value.isNotNullOrEmpty()) {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth(),

                        ) {
                        // These refs belong to the inner ConstraintLayout, so their constraints
                        // resolve against it, not the outer scope.
                        val (cWlan, cLine, cNewNetWork) = createRefs()
                        // Gets the State object itself rather than its current value.
                        ConfiguredNetwork(

                            modifier = Modifier.constrainAs(cWlan, ColumnTopToParentConstraint), curWlanState
                        )

                        fragment.LineSpace(
                            modifier =

                            Modifier.constrainAs(cLine, BelowNetConstraint(cWlan))
                        )
                        NewNetWork(
                            modifier =

                            Modifier.constrainAs(cNewNetWork, BelowLineConstraint(cLine))
                        )
                    }
                }
                // This report runs when this box first enters the composition and again only when
                // the configured network appears or goes. Both icon flags use the same condition
                // that shows the configured-network block.
                LaunchedEffect(curWlanState.value.isNotNullOrEmpty()) {
                    // The pair's first and second items are sent as the two leading exposure
                    // arguments.
                    val exposePair = O95Statistic.wifiSettingsPair
                    O95Statistic.reportExpose(
                        exposePair.first,
                        exposePair.second,
                        includeHaveWifi = true,
                        haveWifi = curWlanState.value.isNotNullOrEmpty()
                    )
                }
            }
            Text(
                stringResource(R.string.libs_configuring_new_network_desc),
                modifier = Modifier.constrainAs(cNetWorkNameTitle) {
                    BelowDescConstraint(contentView).invoke(this)
                },
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    lineHeight = SizeTokens.fontSize17
                )
            )
            NetWorkName(
                modifier = Modifier.constrainAs(cNameWorkName, ContentFillConstraint(cNetWorkNameTitle)),
                defaultValue = ssidState.value ?: "",
                onValueChange = { wifiName -> SsidChangeHandler(fragment, ssidValue, passwordValue, commitEnable)(wifiName) },
                onChooseNetClick = { ScanWifiClickAction(fragment, ssidValue).invoke() },
            )
            NetWorkPassworld(
                modifier = Modifier.constrainAs(cNetworkPw, ConstrainNetName(cNameWorkName)),
                needClear = passworkState.value ?: false,
                maxLength = 64,
                wlanState = mState,
                onValueChange = { password ->
                    PasswordChangeHandler(fragment, passwordValue, ssidValue, commitEnable)(password) },
            )
            SubmitButton(
                text = fragment.getString(R.string.libs_ok), modifier = Modifier.constrainAs(cOk, BottomButtonConstraint),
                enable = commitEnable.value,
                enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
            ) {
                // Built at click time, so it receives the same MutableStates holding the latest
                // typed name and password.
                ConnectButtonClick(fragment, ssidValue, passwordValue)()
            }
        }
    }

}
