/*
 * Builds the on-air screen inside a ConstraintLayout scope: a title bar at the top, a status
 * column stacked above a stop-live button near the bottom, and a bottom-sheet confirmation dialog.
 * Everything shown is read from OnLivingState through state.value, so each new state recomposes
 * the parts that read it. User actions go through the fragment: back calls popTo with "root", the
 * settings icon records a statistic and opens live settings, and the stop button and dialog
 * buttons send OnLivingEvent values to the fragment's view model. The final confirmation is routed
 * through ConfirmExitCoroutine.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.github.fragivity.popTo
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Holds the ConstraintLayout scope used to place the children, the hosting fragment for navigation
 * and view-model access, and the observed screen state; invoke must run inside that scope's
 * composition.
 */
internal class OnLivingStatusBoxContent(
    private val scope: ConstraintLayoutScope,
    private val fragment: OnLivingFragment,
    private val state: State<OnLivingState>,
) {
    @Composable
    internal operator fun invoke() {
        val scope = this.scope
        // The fourth reference is created but not attached to any child
        val (reference, reference2, reference3, reference4) = scope.createRefs()
        // The title bar has an empty title; its right icon records the settings-click statistic
        // first and only then navigates.
        CommonTitleBar(
            title = "",
            modifier = with(scope) {
                Modifier.constrainAs(reference) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            onBackClick = {
                fragment.findNavController().popTo("root", false)
            },
            rightIcon = LivestreamResourceIds.drawable.ic_setting_icon,
            onRightClick = {
                O95Statistic.trackLivestreamSettingsClick()
                fragment.navigateToLiveSettings()
            },
        )
        Column(
            modifier = with(scope) {
                Modifier
                    .constrainAs(reference2) {
                        // The column's bottom is tied to the stop button's top, so its vertical
                        // position depends on the button, which is in turn anchored to the
                        // parent's bottom.
                        bottom.linkTo(reference3.top, margin = SizeTokens.dpSize50)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            }
                .background(ColorPalette.palette08),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reading state.value here makes the status row recompose whenever a new OnLivingState
            // is published.
            fragment.StatusRow(Modifier, state.value)
            Spacer(modifier = Modifier.height(SizeTokens.dpSize66))
            Text(
                text = stringResource(LivestreamResourceIds.StringResourceIds.on_liveing),
                color = ColorPalette.palette30,
                fontSize = SizeTokens.fontSize34,
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
            Text(
                text = stringResource(LivestreamResourceIds.StringResourceIds.on_liveing_desc),
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize14,
                textAlign = TextAlign.Center
            )
        }
        // The stop button sends only EndLiving; StopLive is sent later, from the dialog's confirm
        // button through ConfirmExitCoroutine.
        fragment.CancelButton(
            subTitle = stringResource(LivestreamResourceIds.StringResourceIds.onlive_stop_live),
            modifier = with(scope) {
                // Height is fixed and width is 80% of the available width; linking both start and
                // end to the parent centers the button horizontally.
                Modifier
                    .height(SizeTokens.dpSize90)
                    .fillMaxWidth(0.8f)
                    .constrainAs(reference3) {
                        bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    }
            },
            enable = true,
            onClick = CancelButtonClickAction {
                fragment.viewModel.sendEvent(OnLivingEvent.EndLiving)
            },
        )
        // The sheet is always composed and its visibility follows isShowEndLivingDialog, so it
        // appears or hides only when the view model changes that flag. The confirm button launches
        // in the fragment's lifecycleScope, so the exit work is cancelled if that lifecycle is
        // destroyed.
        state.value.isShowEndLivingDialog.let {
            BottomSheetDes2Button(
                des = "确认退出直播吗", visible = it, buttonConfig = ButtonConfig.TwoButtonConfig(
                    button1 = ButtonParams(
                        text = stringResource(LivestreamResourceIds.StringResourceIds.cancel),
                        enableColors = listOf(ColorPalette.palette21, ColorPalette.palette21),
                    ) {
                        // Cancel asks the view model to clear the dialog flag instead of hiding
                        // the sheet locally.
                        fragment.viewModel.sendEvent(OnLivingEvent.ChangeIsShowDialog(false))
                    },
                    button2 = ButtonParams(
                        text = stringResource(LivestreamResourceIds.StringResourceIds.sure),
                        enableColors = listOf(ColorPalette.palette120, ColorPalette.palette120),
                        textColor = ColorPalette.palette09,
                        onClick = {
                            fragment.lifecycleScope.launch { ConfirmExitCoroutine(fragment)(this) }
                        }
                    )
                )
            )
        }
    }
}
