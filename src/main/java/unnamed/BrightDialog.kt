/*
 * Builds a single-choice bottom sheet for the brightness setting from the current
 * MiWearSettingState and turns a choice into view-model events. The items and their checked marks
 * are rebuilt from settingState on every recomposition, and the sheet's visibility follows
 * showBrightDialog. A selection first passes the connection check, then sends SetBrightNess and
 * reports the old and new level to O95Statistic. Dismissing the sheet sends
 * SyncBrightDialogVisible(false) so the state can hide it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.theme.SizeTokens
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
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * isChannelSuccess is a plain value captured at the last recomposition, while the lambdas read
 * settingState.value at the moment they run.
 */
@Composable
internal fun BrightDialog(
    settingState:State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel
){
    // When isChannelSuccess is false, checkItemSelectedBefore shows a device-not-connected toast
    // and returns false. The cast in onItemSelected holds because every item built here is a
    // ResItemValueSelectItem. The statistic value is "old:new", so brightness 1 changed to 3 gives
    // "1:3", and lightInCharge is passed through unchanged as statusInCharge.
    BottomSheetTitleSingleSelectButton(
        SelectItemParams(
            title = stringResource(id = AppResources.StringIds.tip_lights_brightness),
            button = ButtonParams(text = stringResource(id = AppResources.StringIds.cancel)),
            items = buildList<SelectItem> {
                // The lowest level is only offered when the device supports it
                if (settingState.value.supportBrightnessLevel != 0){
                    // Item values do not follow list order: this lowest entry carries 4, while
                    // low, middle and high carry 1, 2 and 3. If supportBrightnessLevel is 0 and
                    // brightness is 4, no item is marked selected.
                    add(
                        SelectItem.ResItemValueSelectItem(
                            itemName = AppResources.StringIds.libs_lower,
                            selected = settingState.value.brightness == 4,
                            itemValue = 4
                        )
                    )
                }

                add(
                    SelectItem.ResItemValueSelectItem(
                        itemName = AppResources.StringIds.libs_low,
                        selected = settingState.value.brightness == 1,
                        itemValue = 1
                    )
                )
                add(
                    SelectItem.ResItemValueSelectItem(
                        itemName = AppResources.StringIds.libs_middle,
                        selected = settingState.value.brightness == 2,
                        itemValue = 2
                    )
                )
                // Each item is selected only when brightness equals its own value, so at most one
                // entry is checked, and any value outside 1 to 4 leaves all of them unchecked.
                add(
                    SelectItem.ResItemValueSelectItem(
                        itemName = AppResources.StringIds.libs_high,
                        selected = settingState.value.brightness == 3,
                        itemValue = 3
                    )
                )
            },
            itemHeight = SizeTokens.dpSize58
        ),
        visible = settingState.value.showBrightDialog,
        checkItemSelectedBefore = {
            if (!isChannelSuccess) {
               launchToast(
                    LibBaseApplication.instance,
                    AppResources.StringIds.libs_device_not_connected
                )
            }
            isChannelSuccess
        },
        onItemSelected = {
            val item = (it as SelectItem.ResItemValueSelectItem)
            viewModel.sendEvent(
                MiWearSettingEvent.SetBrightNess(
                    brightness = item.itemValue,
                    statusInCharge = settingState.value.lightInCharge
                )
            )
            val pair = O95Statistic.settingsFinishPair
            O95Statistic.reportEventV3(
                pair.first,
                pair.second,
                includeFromTo = true,
                fromToKey = "indicator_light_brightness",
                fromToValue = String.format(
                    "%s:%s", settingState.value.brightness, item.itemValue,
                )
            )
        },
        onDismiss = {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncBrightDialogVisible(show = false)
            )
        }
    )
}
