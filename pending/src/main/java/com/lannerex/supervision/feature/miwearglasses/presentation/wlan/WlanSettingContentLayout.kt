package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.NetWorkPassword
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.NewNetWork
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.statistic.O95Statistic

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Draws the WLAN setting screen into a ConstraintLayoutScope supplied by the caller. All state
 * holders are owned by the caller; this class only reads them or writes them through the helper
 * callbacks.
 */
class WlanSettingContentLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: MiWearWlanSettingFragment,
    private val ssidState: State<String?>,
    private val passworkState: State<Boolean?>,
    private val mState: State<MiWearWlanSettingPresentationState?>,
    private val curWlanState: State<String?>,
    private val ssidValue: MutableState<String>,
    private val passwordValue: MutableState<String>,
    private val commitEnable: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // The hash is captured before reset so the check at the end can tell whether composing the
        // children changed the layout helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (cTitleBar, contentView, cNetWorkNameTitle, cNameWorkName, cNetworkPw, cOk) = createRefs()

            CommonTitleBar(
                fragment.getString(R.string.tip_wifi_setting),
                modifier = Modifier.constrainAs(cTitleBar) { this.constrainTitleBar() }
            ) {
                // The qualified receiver is required because inside `with(scope)` and this lambda
                // a plain `this` refers to the layout scope.
                this@WlanSettingContentLayout.navigateBack()
            }
            Box(
                modifier = Modifier.constrainAs(contentView) {
                    this.constrainContentView(
                        cTitleBar
                    )
                },
                contentAlignment = Alignment.TopStart
            ) {
                // The configured-network block appears only when the current WLAN is neither null
                // nor empty. Otherwise the box stays empty and the new-network form follows
                // directly.
                if (curWlanState.value.isNotNullOrEmpty()) {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth(),

                        ) {
                        val (cWlan, cLine, cNewNetWork) = createRefs()
                        ConfiguredNetwork(

                            modifier = Modifier.constrainAs(cWlan) {
                                this.constrainWlan()
                            }, curWlanState
                        )

                        fragment.LineSpace(
                            modifier =

                            Modifier.constrainAs(cLine) {
                                this.constrainLine(cWlan)
                            }
                        )
                        NewNetWork(
                            modifier =

                            Modifier.constrainAs(cNewNetWork) {
                                this.constrainNewNetWork(cLine)
                            }
                        )
                    }
                }
                // This report sits in the composition body, so it runs on every recomposition of
                // this box. Both icon flags use the same condition that shows the
                // configured-network block.
                val exposePair = O95Statistic.wifiSettingsPair
                O95Statistic.reportExpose(
                    exposePair.first,
                    exposePair.second,
                    leftTitle = true,
                    leftIcon = curWlanState.value.isNotNullOrEmpty(),
                    rightTitle = true,
                    rightIcon = curWlanState.value.isNotNullOrEmpty()
                )
            }
            Text(
                stringResource(R.string.libs_configuring_new_network_desc),
                modifier = Modifier.constrainAs(cNetWorkNameTitle) {
                    this.constrainNetWorkNameTitle(
                        contentView
                    )
                },
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.descriptionFontSize,
                    fontWeight = FontWeight.W400,
                    lineHeight = SizeTokens.descriptionLineHeight
                )
            )
            NetWorkName(
                modifier = Modifier.constrainAs(cNameWorkName) {
                    this.constrainNetWorkName(
                        cNetWorkNameTitle
                    )

                },
                name = ssidState.value ?: "",
                clearWifiName = { this@WlanSettingContentLayout.clearWifiName(ssidValue, passwordValue, commitEnable) },
                onWifiNameChanged = { wifiName -> this@WlanSettingContentLayout.updateWifiName(ssidValue, wifiName) },
            )
            NetWorkPassword(
                modifier = Modifier.constrainAs(cNetworkPw) {
                    this.constrainNetworkPassword(cNameWorkName)
                },
                hasFocus = passworkState.value ?: false,
                maxLength = 64,
                presentationState = mState,
                onWifiPasswordChanged = { password ->
                    this@WlanSettingContentLayout.updateWifiPassword(
                        passwordState = passwordValue, ssidState = ssidValue, commitEnable, password = password
                    ) },
            )
            SubmitButton(
                text = fragment.getString(R.string.libs_ok), modifier = Modifier.constrainAs(cOk) {
                    this.constrainOk()
                },
                enable = commitEnable.value,
                bgColor = ColorPalette.palette09,
            ) {
                this@WlanSettingContentLayout.submitWifi(ssidValue, passwordValue)
            }
        }
        // The caller is notified only when the helpers differ, so it re-measures only when the
        // constraint set actually changed.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }

}
