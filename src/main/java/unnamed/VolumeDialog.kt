/*
 * Shows a bottom sheet with four volume levels, where the checked entry is the one matching the
 * state's volumeValue and visibility follows showVolumeDialog. Before a selection, the connection
 * flag is checked and a toast appears when it is false. A chosen level is sent to the view model
 * together with the other current settings. Dismissing the sheet sends
 * SyncVolumeSettingCommand(false).
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleSingleSelectButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import app.theme.SizeTokens

@Composable
fun VolumeDialog(settingState: State<MiWearSettingState>, isChannelSuccess: Boolean, viewModel: MiWearSettingViewModel) {
    // Each item is checked when volumeValue equals the number also stored as its value; for
    // example, volumeValue 3 checks only the middle entry, and a value outside 1 to 4 checks none.
    val auto = SelectItem.ResLevelSelectItem(
        AppResources.StringIds.libs_auto,
        settingState.value.volumeValue == 1,
        1
    )
    val volumeHigh = SelectItem.ResLevelSelectItem(
        AppResources.StringIds.libs_volume_high,
        settingState.value.volumeValue == 2,
        2
    )

    val volumeMiddle = SelectItem.ResLevelSelectItem(
        AppResources.StringIds.libs_volume_middle,
        settingState.value.volumeValue == 3,
        3
    )

    val volumeLow = SelectItem.ResLevelSelectItem(
        AppResources.StringIds.libs_volume_low,
        settingState.value.volumeValue == 4,
        4
    )
    // List order sets display order: auto first, then high, middle and low.
    val level = listOf(
        auto,
        volumeHigh,
        volumeMiddle,
        volumeLow
    )

    // The cast in onItemSelected relies on every entry of level being a ResLevelSelectItem. The
    // other event fields are copied from the current state alongside the chosen value.
    BottomSheetTitleSingleSelectButton(
        SelectItemParams(
            stringResource(AppResources.StringIds.tip_lights_brightness_volume),
            ButtonParams(
                stringResource(AppResources.StringIds.cancel),
            ),
            level,
            itemHeight = SizeTokens.dpSize58
        ), settingState.value.showVolumeDialog,
        checkItemSelectedBefore = {
            if (isChannelSuccess.not()) {
                // The toast shows only when the channel is down, and the lambda then returns
                // isChannelSuccess as its result.
                launchToast(
                    LibBaseApplication.instance,
                    AppResources.StringIds.libs_device_not_connected
                )
            }

            isChannelSuccess
        },
        onItemSelected = {
            it as SelectItem.ResLevelSelectItem
            viewModel.sendEvent(
                MiWearSettingEvent.SetVolumeNess(
                    it.value,
                    settingState.value.shootingMode,
                    settingState.value.videoDuration,
                    settingState.value.radioDirection,
                    settingState.value.tempControl,
                    settingState.value.shieldReminder,
                    settingState.value.recordControl
                )
            )
        },
        onDismiss = {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncVolumeSettingCommand(
                    false
                )
            )
        }
    )
}
