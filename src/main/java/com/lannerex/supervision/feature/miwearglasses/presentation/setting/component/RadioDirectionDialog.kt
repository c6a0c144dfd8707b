/*
 * Lets the user pick one of two radio-direction values, 1 or 2, in a single-select bottom sheet
 * shown while showRadioDirectionDialog is set. Each tap first goes through a connection check that
 * shows a not-connected toast when the channel is down. An accepted choice is reported to
 * statistics and then sent to the view model as a SetMediaSetting event built from the current
 * state. Closing the sheet sends an event that clears its visibility flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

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
 * isChannelSuccess comes from the caller and gates every selection. An item is marked selected
 * when its extra equals the current radioDirection, so a stored value other than 1 or 2 leaves
 * neither row marked.
 */
@Composable
internal fun RadioDirectionDialog(
    settingState: State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel
) {
    // 内容列表
    val list = listOf(
        SelectItem.ResDescribedSelectItem(
            itemName = AppResources.StringIds.tip_dialog_radio_direction_all,
            selected = settingState.value.radioDirection == 1,
            itemDes = AppResources.StringIds.tip_dialog_radio_direction_all_des,
            extra = 1
        ),
        SelectItem.ResDescribedSelectItem(
            itemName = AppResources.StringIds.tip_dialog_radio_direction_for_word,
            selected = settingState.value.radioDirection == 2,
            itemDes = AppResources.StringIds.tip_dialog_radio_direction_for_word_des,
            extra = 2
        )
    )
    // 标题
    val title = stringResource(id = AppResources.StringIds.tip_radio_direction)
    // 底部按钮
    val bCancelStr = stringResource(id = AppResources.StringIds.cancel)
    // Only text is set, so the cancel button keeps the remaining ButtonParams defaults and has no
    // click handler of its own here.
    val buttonParams = ButtonParams(
        text = bCancelStr
    )
    // The taller dpSize87 rows leave room for each item's description line.
    val params = SelectItemParams(
        title = title, button = buttonParams,
        items = list, itemHeight = SizeTokens.dpSize87,
    )
    val radioDirectionDialogShow = settingState.value.showRadioDirectionDialog
    // The check lambda's result is isChannelSuccess itself, so it is false whenever the channel is
    // down, after the toast. In onItemSelected, the cast holds because the list holds only
    // ResDescribedSelectItem. The statistic joins the old and new direction with a colon under the
    // key get_sound_mode; for example, current 1 and picked 2 gives "1:2". The event then keeps
    // every other media field from state and replaces only radioDirection.
    BottomSheetTitleSingleSelectButton(
        params, radioDirectionDialogShow,
        checkItemSelectedBefore = {
            if (!isChannelSuccess) {
                // The toast goes through the application instance rather than a Compose context.
                LibBaseApplication.instance.launchToast(
                    AppResources.StringIds.libs_device_not_connected
                )
            }
            return@BottomSheetTitleSingleSelectButton isChannelSuccess
        },
        onItemSelected = { select ->
            select as SelectItem.ResDescribedSelectItem
            val eventInfo = O95Statistic.settingsFinishPair
            O95Statistic.reportEventV3(
                name = eventInfo.first,
                tip = eventInfo.second,
                includeFromTo = true,
                fromToKey = "get_sound_mode",
                fromToValue = String.format(
                    "%s:%s",
                    settingState.value.radioDirection,
                    select.extra
                )
            )
            viewModel.sendEvent(
                MiWearSettingEvent.SetMediaSetting(
                    shootingMode = settingState.value.shootingMode,
                    videoDuration = settingState.value.videoDuration,
                    radioDirection = select.extra,
                    tempControl = settingState.value.tempControl,
                    shieldReminder = settingState.value.shieldReminder,
                    recordControl = settingState.value.recordControl
                )
            )
        },
        onDismiss = {
            viewModel.sendEvent(MiWearSettingEvent.SyncRadioDirectionDialogVisible(false))
        })
}
