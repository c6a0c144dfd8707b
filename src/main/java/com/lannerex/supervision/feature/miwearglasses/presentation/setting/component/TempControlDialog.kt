/*
 * Shows a bottom sheet that warns about high temperature and asks the user to confirm temperature
 * control. The confirm button stays locked until a countdown runs out. The sheet's visibility
 * comes from `showTempControlDialog` in the observed state. Dismissing or cancelling sends events
 * to the view model to hide the sheet, and cancelling also stores a flag through `MMKVUtils`.
 * Confirming sends `SyncTempControlState(true, true)` only when `isChannelSuccess` is true;
 * otherwise it shows a not-connected toast.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp17W500
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import kotlinx.coroutines.delay

/**
 * `totalSeconds` sets how many seconds the confirm button stays disabled; `isChannelSuccess` is
 * read only when confirm is clicked.
 */
@Composable
fun TempControlDialog(
    settingState: State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel,
    totalSeconds: Int = 5
) {
    // Remembered across recompositions, so a new `totalSeconds` argument only takes effect when
    // the effect below restarts and resets the counter.
    var secondsLeft by remember { mutableStateOf(totalSeconds) }
    // Recomputed on each recomposition from the counter; if `totalSeconds` is zero or negative,
    // the button is enabled at once because the loop never runs.
    val isEnabled = secondsLeft <= 0
    // Restart the countdown whenever the temp control flag changes
    LaunchedEffect(settingState.value.tempControl == 1) {
        // Reset first so that a restarted effect counts from the full value; the previous
        // coroutine is cancelled when the key changes.
        secondsLeft = totalSeconds
        while (secondsLeft > 0) {
            // With the default of 5, the label shows 5s, 4s, 3s, 2s and 1s at roughly one-second
            // steps, then the button becomes enabled.
            delay(1000)
            secondsLeft--
        }
    }
    // Dismissing only hides the sheet; unlike Cancel, it sends no temp-control state and stores
    // nothing.
    BottomSheet(visible = settingState.value.showTempControlDialog,
        onDismiss = { viewModel.sendEvent(MiWearSettingEvent.SyncTempControlDialogVisible(false)) }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(SizeTokens.dpSize41))
            Image(
                painter = painterResource(id = AppResources.DrawableRes2.ic_high_temperature),
                contentDescription = null,
                modifier = Modifier.size(SizeTokens.dpSize60)
            )
            titleTextSp17W500(
                stringResource(id = AppResources.StringIds.tip_risk_warning),
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize18,
                    end = SizeTokens.dpSize18,
                    top = SizeTokens.dpSize20
                )
            )
            Spacer(Modifier.height(SizeTokens.dpSize6))
            // The resource must contain at least two `%s` markers, or indexing `parts[2]` throws.
            // For "A%sB%sC" the parts are A, B and C, and only B gets the highlight colour. Text
            // after a third marker is dropped.
            val parts =
                stringResource(id = AppResources.StringIds.tip_temp_control_1).split("%s")
            val annotatedText = buildAnnotatedString {
                append(parts[0])
                withStyle(SpanStyle(color = ColorPalette.palette48)) {
                    append(parts[1])
                }
                append(parts[2])
            }
            Text(
                text = annotatedText,
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize6,
                    bottom = SizeTokens.dpSize20
                ),
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize14,
                lineHeight = SizeTokens.fontSize20,
            )

            // The two buttons share the row by weight in a 3 to 5 ratio, so Confirm gets the wider
            // share.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = SizeTokens.dpSize28),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel is always enabled. It hides the sheet, sends a disabled temp-control
                // state, then persists the `is_cancel_temp_control` flag.
                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.cancel),
                    enable = true,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    disableColors = listOf(
                        ColorPalette.palette32,
                        ColorPalette.palette32
                    ),
                    onClick = {
                        viewModel.sendEvent(MiWearSettingEvent.SyncTempControlDialogVisible(false))
                        viewModel.sendEvent(MiWearSettingEvent.SyncTempControlState(false, false))
                        MMKVUtils.put("is_cancel_temp_control", true)
                    },
                    modifier = Modifier
                        .weight(3f)
                        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                )
                // While counting, the label ends with the remaining seconds, for example "(3s)".
                // Once enabled, only the empty string follows the added space.
                SubmitButton(
                    text = stringResource(id = AppResources.StringIds.tip_temp_control_sure) + " " + if (isEnabled) "" else "(${secondsLeft}s)",
                    enable = isEnabled,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    disableColors = listOf(
                        ColorPalette.palette32,
                        ColorPalette.palette32
                    ),
                    onClick = {
                        if (!isChannelSuccess) {
                            // The sheet stays open and no event is sent when the channel is not
                            // connected.
                            LibBaseApplication.instance.launchToast(AppResources.StringIds.libs_device_not_connected)
                        } else {
                            // This branch sends no visibility event itself; the sheet stays shown
                            // until `showTempControlDialog` changes in the state.
                            viewModel.sendEvent(
                                MiWearSettingEvent.SyncTempControlState(
                                    true,
                                    true
                                )
                            )
                        }
                    },
                    modifier = Modifier
                        .weight(5f)
                        .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                )
            }
        }
    }
}
