/*
 * Composable bottom-sheet dialogs and one inline tip for a file transfer and import flow, each
 * shown or hidden by a visible flag that the caller owns. Most delegate to the shared BottomSheet
 * helpers by passing string resources and a ButtonConfig. Button choices come back either as a
 * Unit callback or as a Boolean, where false means cancel or no and true means retry, open or
 * continue. Two dialogs build their own layout inside a ConstraintLayout. Several report exposure
 * or click events to O95Statistic, and no state is kept in this file.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetStateDesButton
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.basecommon.compose.Lottie
import com.lannerex.supervision.library.base.basecommon.compose.LottieAnimationLoad
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.fitness.common.utils.LocaleUtil
import resources.R as CommonR
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Shows the success animation with a completion message and NoneButtonConfig, and takes no
 * callback, so the sheet closes only when the caller sets visible back to false.
 */
@Composable
fun TransCompletedDialog(
    visible: Boolean
) {

    BottomSheetStateDesButton(
        des = stringResource(R.string.tip_file_Space_trans_complete),
        visible = visible,
        lottie = Lottie.Success,
        config = ButtonConfig.NoneButtonConfig
    )

}

/**
 * The no button reports false and the retry button reports true through the same callback, so the
 * caller branches on the Boolean instead of wiring two handlers.
 */
@Composable
fun TransFailedDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {

    BottomSheetStateDesButton(
        des = stringResource(R.string.tip_file_Space_trans_failed),
        visible = visible,
        lottie = Lottie.Failed,
        config = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_no),
                onClick = {
                    onClick(false)
                }
            ),
            ButtonParams(
                text = stringResource(R.string.libs_retry),
                onClick = {
                    onClick(true)
                }
            )
        )
    )


}

@Composable
fun TransferInterruptedDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {

    // Shares its two-button layout with the Wi-Fi, update and Bluetooth sheets. The second button
    // gets the palette54-to-palette35 gradient with palette09 text, and the false/true mapping
    // matches TransFailedDialog.
    BottomSheetTitleDes2Button(
        title = stringResource(R.string.tip_transfer_interrupted),
        des = stringResource(R.string.tip_transfer_interrupted_des),
        visible = visible,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_cancel),
                onClick = {
                    onClick(false)
                }
            ),
            ButtonParams(
                text = stringResource(R.string.libs_retry),
                enableColors = listOf(
                    ColorPalette.palette54,
                    ColorPalette.palette35
                ),
                textColor = ColorPalette.palette09,
                onClick = {
                    onClick(true)
                }
            )
        )

    )
    // This is reported once each time visible turns true, so the event count follows the moments
    // the sheet appears, not recompositions.
    LaunchedEffect(visible) {
        // The effect also restarts when visible turns false, but this check makes that pass do
        // nothing. A true, false, true sequence therefore logs two exposures.
        if (visible) {
            O95Statistic.exposeNamedBanner("Alert_Import_Interrupt")
        }
    }

}

/**
 * Builds its sheet by hand instead of using a BottomSheet helper. A title text sits above a
 * full-width gradient box that acts as the single confirm button.
 */
@Composable
fun TransferOutOfMemoryDialog(
    visible: Boolean,
    onClick: () -> Unit
) {
    // Both entries are the same color, so the horizontal gradient renders as a flat palette31 fill
    // behind the button.
    val enableColors =
        listOf(
            ColorPalette.palette31,
            ColorPalette.palette31
        )
    // This is likewise a flat palette32, and it paints the button label through the text brush
    // rather than any disabled state.
    val disableColors =
        listOf(
            ColorPalette.palette32,
            ColorPalette.palette32
        )
    // onDismiss is empty, so a dismiss request from the sheet calls nothing back here, and the
    // caller's visible flag is what controls the sheet.
    BottomSheet(
        visible = visible,
        onDismiss = {

        },
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = SizeTokens.sheetMinHeight)
                    .padding(SizeTokens.dpSize16)
            ) {
                // The button's top is linked to the title's bottom, so moving or removing the
                // title changes where the button is placed.
                val (title, button) = createRefs()
                Text(
                    text = stringResource(R.string.libs_device_out_of_memory),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                // The box itself is the tap target: clickable covers the whole filled area, and a
                // tap calls onClick with no argument.
                Box(
                    modifier = Modifier
                        .constrainAs(button) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .background(Brush.horizontalGradient(enableColors))
                        .clickable { onClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.libs_confirm),
                        style = TextStyle(brush = Brush.horizontalGradient(disableColors))
                    )
                }
            }

        },
    )
}

/**
 * Offers a single acknowledgement button that passes onClick through unchanged, and then reports
 * an exposure event by name.
 */
@Composable
fun TransferTipsDialog(
    visible: Boolean,
    onClick: () -> Unit
) {
    BottomSheetTitleDesOneButton(
        title = stringResource(R.string.tip_transfer_tips_title),
        des = stringResource(R.string.tip_transfer_tips_content),
        buttonConfig = ButtonConfig.OneButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_known),
                onClick = onClick
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_Device_Over_Hot")
}


/**
 * Renders an inline row, not a sheet, made of an icon and a hint text. It is emitted only while
 * visible is true, and otherwise it draws nothing. Tapping the row opens a help page in whatever
 * app handles ACTION_VIEW.
 */
@Composable
fun FailureTip(
    visible: Boolean
) {
    val context = LocalContext.current
    // Runs on every composition of this function, including when visible is false, so it traces
    // recompositions rather than changes of the flag.
    Timber.d("isErrorTipVisible:%s", visible)
    if (visible){
        // This is a template whose %s slot is filled with the current locale; it becomes a usable
        // address only after String.format runs in the click handler.
        val errorUrl = "https://help.example/html/general/index.html?locale=%s#/glasses/ImportFileTips"
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(SizeTokens.dpSize16)
                .clickable {
                    // Formatting happens inside the click lambda, so the locale is read at tap
                    // time. A language change made after the row appears is reflected in the page
                    // that opens.
                    val url = String.format(
                        errorUrl,
                        LocaleUtil.getCurrentLocale()
                    )

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the composition's Context
                    // even when that Context is not an Activity.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // 使用Image来显示图标
            Image(
                painter = painterResource(CommonR.drawable.ic_tran_failure_tip),

                contentDescription = null,
                modifier = Modifier.size(SizeTokens.dpSize122)

            )

            // The weight is set both as a parameter and inside the style. FontWeight.Medium and
            // W500 are the same weight of 500, so either source gives the same result.
            Text(
                text = stringResource(R.string.lib_trans_fail_tip),
                fontWeight = FontWeight.Medium,
                style = TextStyle(
                    color = Color.Gray,
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center

                ),
            )
        }
    }

}

/**
 * Cancel reports false and the open button reports true. Unlike UpdateAppDialog and
 * BluetoothDialog, no click events are tracked here.
 */
@Composable
fun WiFiDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {
    BottomSheetTitleDes2Button(
        title = stringResource(R.string.tip_request_enable_wifi),
        des = stringResource(R.string.tip_request_enable_wifi_des),
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_cancel),
                onClick = {
                    onClick(false)
                }
            ),
            ButtonParams(
                text = stringResource(R.string.goOpen),
                enableColors = listOf(
                    ColorPalette.palette54,
                    ColorPalette.palette35
                ),
                textColor = ColorPalette.palette09,
                onClick = {
                    onClick(true)
                }
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_WiFi_Closed_Import")
}

@Composable
fun UpdateAppDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {
    // Each button records its own click event before invoking onClick. The event is therefore
    // logged even if the callback hides the sheet or navigates away.
    BottomSheetTitleDes2Button(
        title = stringResource(R.string.tip_update_app_version),
        des = stringResource(R.string.tip_update_app_version_desc),
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_cancel),
                onClick = {
                    O95Statistic.trackAlertCollectionClick("app_update_cancel_button")
                    onClick(false)
                }
            ),
            ButtonParams(
                text = stringResource(R.string.tip_update),
                enableColors = listOf(
                    ColorPalette.palette54,
                    ColorPalette.palette35
                ),
                textColor = ColorPalette.palette09,
                onClick = {
                    O95Statistic.trackAlertCollectionClick("app_update_ok_button")
                    onClick(true)
                }
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_app_update_Import")
}

@Composable
fun LowBatteryDialog(
    visible: Boolean,
    onClick: () -> Unit
) {
    // A single acknowledgement sheet: the button hands onClick through directly, and no Boolean
    // result is involved.
    BottomSheetTitleDesOneButton(
        title = stringResource(R.string.tip_device_low_battery),
        des = stringResource(R.string.tip_device_low_battery_des),
        buttonConfig = ButtonConfig.OneButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_known),
                onClick = onClick
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_Low_Battery_Import")
}

@Composable
fun BluetoothDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {
    // The two tracked event names line up with the cancel (false) and open (true) results, so
    // statistics can separate the two outcomes.
    BottomSheetTitleDes2Button(
        title = stringResource(R.string.tip_request_enable_bluetooth),
        des = stringResource(R.string.tip_request_enable_bluetooth_des),
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_cancel),
                onClick = {
                    O95Statistic.trackAlertCollectionClick("bluetooth_closed_cancel_button")
                    onClick(false)
                }
            ),
            ButtonParams(
                text = stringResource(R.string.goOpen),
                enableColors = listOf(
                    ColorPalette.palette54,
                    ColorPalette.palette35
                ),
                textColor = ColorPalette.palette09,
                onClick = {
                    O95Statistic.trackAlertCollectionClick("bluetooth_closed_ok_button")
                    onClick(true)
                }
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_Bluetooth_Closed_Import")
}

/**
 * Builds a hand-made sheet with the failure animation above a retry box. Its only action reports
 * true, so this dialog never passes false to the caller.
 */
@Composable
fun ConnectFailedDialog(
    visible: Boolean,
    onClick: (result: Boolean) -> Unit
) {

    val lottie = Lottie.Failed
    // The composition is requested here, outside the sheet content, so loading starts when the
    // dialog is first composed even if visible is false. The by delegate unwraps the State, and
    // LottieAnimationLoad receives null until the asset has loaded.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottie.assetName))

    // As in the out-of-memory sheet, onDismiss does nothing, so hiding the sheet depends on the
    // caller changing visible.
    BottomSheet(
        visible = visible,
        onDismiss = {

        },
        content = {
            val enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31)
            val disableColors = listOf(ColorPalette.palette32, ColorPalette.palette32)
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize42)
            ) {
                // The animation is pinned to the top and the button to the bottom of a layout with
                // a fixed dpSize42 height. Neither child is linked to the other, so the two can
                // overlap if their combined height exceeds that value.
                val (animation, button) = createRefs()
                LottieAnimationLoad(
                    lottie = lottie,
                    composition = composition,
                    modifier = Modifier.constrainAs(animation) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                // This box has no fillMaxWidth, unlike the out-of-memory sheet. It wraps its text,
                // and the links to both parent edges centre it horizontally.
                Box(
                    modifier = Modifier
                        .constrainAs(button) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .background(Brush.horizontalGradient(enableColors))
                        .clickable { onClick(true) },
                    contentAlignment = Alignment.Center
                ) {
                    // The label is painted with the flat palette32 brush, matching the
                    // out-of-memory sheet's confirm text.
                    Text(
                        text = stringResource(R.string.libs_retry),
                        style = TextStyle(brush = Brush.horizontalGradient(disableColors))
                    )
                }
            }

        },
    )


}

/**
 * Cancel import reports false and continue import reports true. This is the only sheet here that
 * also passes disableColors, using buttonDisabled for both gradient stops.
 */
@Composable
fun CarConnectedTip(
    visible: Boolean,
    confirmFunk: (result: Boolean) -> Unit
) {

    BottomSheetTitleDes2Button(
        title = stringResource(R.string.car_link_title),
        des = stringResource(R.string.car_link_tip),
        visible = visible,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R.string.cancel_import),
                onClick = {
                    confirmFunk(false)
                }
            ), ButtonParams(
                text = stringResource(R.string.continue_import),
                enableColors = listOf(ColorPalette.palette42, ColorPalette.palette27),
                disableColors = listOf(ColorPalette.buttonDisabled, ColorPalette.buttonDisabled),
                textColor = ColorPalette.palette09,
                onClick = {
                    confirmFunk(true)
                }
            )
        ),

        )
}

@Composable
fun HighTemperatureDialog(
    visible: Boolean,
    onClick: () -> Unit
) {
    // A single acknowledgement sheet whose button passes onClick through unchanged; the exposure
    // call below runs on each composition of this function.
    BottomSheetTitleDesOneButton(
        title = stringResource(R.string.libs_high_temperature),
        des = stringResource(R.string.libs_high_temperature_desc),
        buttonConfig = ButtonConfig.OneButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_known),
                onClick = onClick
            )
        ),
        visible = visible
    )
    O95Statistic.exposeNamedBanner("Alert_Device_Over_Hot")
}

@Composable
fun StorageExhaustedDialog(
    visible: Boolean,
    onConfirm: () -> Unit
) {
    // The button wraps onConfirm in a lambda, which behaves the same as passing it directly, since
    // it takes no arguments and returns nothing.
    BottomSheetTitleDesOneButton(
        title = stringResource(R.string.transComplete),
        des = stringResource(R.string.lib_storage_exhausted_tip),
        visible = visible,
        buttonConfig = ButtonConfig.OneButtonConfig(
            ButtonParams(
                text = stringResource(R.string.iknow),
                onClick = {
                    onConfirm.invoke()
                }
            )
        )

    )
}

/**
 * interrupt picks the title and the description as a pair, and visible alone decides whether the
 * sheet shows.
 */
@Composable
fun RecordingDialog(
    visible: Boolean, interrupt: Boolean, onClick: () -> Unit
) {
    // For example, interrupt = true selects libs_device_trans_interrupt with
    // libs_device_trans_interrupt_desc. interrupt = false selects libs_device_can_not_trans with
    // its matching description. The two strings are never mixed.
    BottomSheetTitleDesOneButton(
        title = stringResource(
            if (interrupt){
                R.string.libs_device_trans_interrupt
            } else{
                R.string.libs_device_can_not_trans
            }
        ),
        des = stringResource(
            if (interrupt){
                R.string.libs_device_trans_interrupt_desc
            } else{
                R.string.libs_device_can_not_trans_desc
            }
        ),
        buttonConfig = ButtonConfig.OneButtonConfig(
            ButtonParams(
                text = stringResource(R.string.libs_known),
                onClick = onClick
            )
        ),
        visible = visible
    )
    // Reported on each composition of this function whichever string pair is shown, so the event
    // does not tell the interrupted case from the cannot-transfer case.
    O95Statistic.exposeNamedBanner("Alert_Device_Recording")
}
