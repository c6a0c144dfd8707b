/*
 * Offers two shooting modes in a single-select bottom sheet: tap-to-photo as 1 and tap-to-record
 * as 2. The sheet is visible while showShootDialog is set. A selection is allowed only when the
 * caller reports a working channel; otherwise a not-connected toast is shown. An allowed pick is
 * forwarded as a SetMediaSetting event, and dismissing the sheet sends an event that clears
 * showShootDialog. Unlike the radio-direction sheet, this choice reports no statistic.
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

/**
 * The checked row is the one whose value equals state.shootingMode. For example, shootingMode 2
 * marks the record entry, and any value outside 1 and 2 marks none.
 */
@Composable
internal fun ShootModeDialog(
    settingState: State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel
) {
    // 内容
    val list = listOf(
        SelectItem.ResIndexedSelectItem(
            itemName = AppResources.StringIds.dialog_click_to_take_photo,
            selected = settingState.value.shootingMode == 1, value = 1
        ),
        SelectItem.ResIndexedSelectItem(
            itemName = AppResources.StringIds.dialog_click_record,
            selected = settingState.value.shootingMode == 2, value = 2
        )
    )
    // 标题
    val title = stringResource(id = AppResources.StringIds.tip_shooting_method)
    // 底部按钮
    val bCancelStr = stringResource(id = AppResources.StringIds.cancel)
    // Only the text is given, so the cancel button uses the other ButtonParams defaults and has no
    // click handler here.
    val buttonParams = ButtonParams(
        text = bCancelStr
    )
    // These rows use dpSize58, shorter than the dpSize87 radio-direction rows, and carry no
    // description text.
    val params = SelectItemParams(
        title = title, button = buttonParams,
        items = list, itemHeight = SizeTokens.dpSize58,
    )
    // The flag is read during composition, so flipping it in state recomposes this function and
    // shows or hides the sheet.
    val shootDialogShow = settingState.value.showShootDialog
    // The cast holds since the list only contains ResIndexedSelectItem. SetMediaSetting carries
    // every media field, so each is copied from current state and only shootingMode takes the
    // clicked value.
    BottomSheetTitleSingleSelectButton(
        params, shootDialogShow,
        checkItemSelectedBefore = {
            if (!isChannelSuccess) {
                // The toast fires before the check returns false, so a tap while disconnected
                // still gives the user visible feedback.
                LibBaseApplication.instance.launchToast(
                    AppResources.StringIds.libs_device_not_connected
                )
            }
            return@BottomSheetTitleSingleSelectButton isChannelSuccess
        },
        onItemSelected = { select ->
            select as SelectItem.ResIndexedSelectItem
            viewModel.sendEvent(
                MiWearSettingEvent.SetMediaSetting(
                    shootingMode = select.value,
                    videoDuration = settingState.value.videoDuration,
                    radioDirection = settingState.value.radioDirection,
                    tempControl = settingState.value.tempControl,
                    shieldReminder = settingState.value.shieldReminder,
                    recordControl = settingState.value.recordControl
                )
            )
        },
        onDismiss = {
            viewModel.sendEvent(MiWearSettingEvent.SyncShootDialogVisible(false))
        })
}
