/*
 * Shows a two-button bottom sheet about connecting another device, visible while the setting
 * state's showOtherDeviceDialog flag is true. Cancel sends an event that turns that flag off,
 * while confirm sends OnBackPressed to the view model instead. The composable keeps no state of
 * its own: it reads the flag from the passed State and reports taps only as view-model events.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

@Composable
internal fun OtherDeviceDialog(
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel
) {
    val title = stringResource(id = AppResources.StringIds.libs_connect_other_device)
    val desc = stringResource(id = AppResources.StringIds.libs_connect_other_device_desc)
    // The flag is read from State during composition, so a change in the view model's state
    // recomposes this dialog and shows or hides the sheet.
    val show = settingState.value.showOtherDeviceDialog
    // 底部按钮
    val cancelButtonParams = ButtonParams(
        text = stringResource(id = AppResources.StringIds.libs_cancel),
        onClick = {
            viewModel.sendEvent(MiWearSettingEvent.SyncOtherDeviceDialogVisible(false))
        }
    )
    // The confirm button gets its own text colour and a two-colour enabled fill; cancel keeps the
    // ButtonParams defaults for everything but text and click.
    val sureButtonParams = ButtonParams(
        text = stringResource(id = AppResources.StringIds.libs_sure),
        textColor = ColorPalette.palette09,
        enableColors = listOf(ColorPalette.palette54, ColorPalette.palette35),
        onClick = {
            viewModel.sendEvent(MiWearSettingEvent.OnBackPressed)
        }
    )
    val buttonConfig = ButtonConfig.TwoButtonConfig(
        cancelButtonParams, sureButtonParams
    )
    BottomSheetTitleDes2Button(
        title = title, des = desc, visible = show,
        buttonConfig = buttonConfig,
        onDismiss = {}
    )
}
