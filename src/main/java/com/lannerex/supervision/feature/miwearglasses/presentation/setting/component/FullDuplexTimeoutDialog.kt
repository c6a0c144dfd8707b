/*
 * Shows a bottom sheet for choosing the full-duplex timeout from the options in
 * MiWearSettingUtil.externalDurationOptions, marking the option equal to settingState's
 * fullDuplexTimeout as selected. A pick first reports a statistics event holding the old and new
 * values, then sends SelectFullDuplexTimeout to the view model. Dismissing sends
 * SyncFullDuplexTimeoutSwitchDialogVisible(false). Because showFullDuplexTimeoutSwitchDialog
 * controls visibility, the sheet opens and closes only through state the view model holds.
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
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.MiWearSettingUtil

/**
 * 全双工超时选择弹窗
 */
@Composable
fun FullDuplexTimeoutDialog(
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel,
) {
    // Each option is the item's value and also what selection is compared against. A value other
    // than 10, 20 or 30 still appears in the list, but with the libs_empty label.
    val durations = MiWearSettingUtil.externalDurationOptions
    // fromToValue reads settingState before the event is sent, so it still holds the previous
    // timeout. For example, changing from 10 to 30 reports "10:30".
    BottomSheetTitleSingleSelectButton(
        SelectItemParams(
            title = stringResource(id = AppResources.StringIds.tip_continue_dialogue),
            button = ButtonParams(stringResource(id = AppResources.StringIds.cancel)),
            items = durations.map { time ->
                SelectItem.ResCodedSelectItem(
                    durationToStringRes(time),
                    settingState.value.fullDuplexTimeout == time,
                    time,
                )
            },
            itemHeight = SizeTokens.dpSize58,
        ),
        visible = settingState.value.showFullDuplexTimeoutSwitchDialog,
        // This sheet checks nothing before a pick (the sheet's default refuses every pick).
        checkItemSelectedBefore = { true },
        onItemSelected = {
            val selectedTime = (it as SelectItem.ResCodedSelectItem).value

            val (category, key) = O95Statistic.settingsFinishPair
            O95Statistic.reportEventV3(
                name = category,
                tip = key,
                includeFromTo = true,
                fromToKey = "continuous_session_duration",
                fromToValue = String.format("%s:%s", settingState.value.fullDuplexTimeout, selectedTime)
            )

            viewModel.sendEvent(MiWearSettingEvent.SelectFullDuplexTimeout(selectedTime))
        },
        onDismiss = { viewModel.sendEvent(MiWearSettingEvent.SyncFullDuplexTimeoutSwitchDialogVisible(false)) },
    )
}

/**
 * Maps a timeout to its label's string resource id. For example, 20 gives
 * libs_duplex_timeout_tween_second, and any other value, such as 0 or 15, falls to libs_empty.
 */
fun durationToStringRes(time: Int): Int {
    return when (time) {
        10 -> AppResources.StringIds.libs_duplex_timeout_ten_second
        20 -> AppResources.StringIds.libs_duplex_timeout_tween_second
        30 -> AppResources.StringIds.libs_duplex_timeout_threen_second
        else -> AppResources.StringIds.libs_empty
    }
}
