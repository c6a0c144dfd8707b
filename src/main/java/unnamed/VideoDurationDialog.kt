/*
 * Builds a single-choice bottom sheet for the video clip length from MiWearSettingState and turns
 * a choice into view-model events. It offers six fixed durations: 15, 60, 120, 180, 300 and 600.
 * Each is checked only when it equals videoDuration, and the sheet's visibility follows
 * showVideoDialog. A selection must pass the same connection check as BrightDialog, but unlike
 * there the statistic is reported before the event is sent. Dismissing the sheet sends
 * SyncVideoDialogVisible(false).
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
 * isChannelSuccess is fixed at the last recomposition, while the lambdas read settingState.value
 * at tap time, so the old duration in the statistic and the copied media fields both reflect the
 * state at that moment. If videoDuration holds a value outside the six listed, for example 30, no
 * item is checked, yet the statistic still reports it as the old part, as in "30:60".
 */
@Composable
internal fun VideoDurationDialog(
    settingState:State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel
){
    // onClick reports the statistic first as "old:new", for example "60:180", and then sends
    // SetMediaSetting. That event carries the whole media settings group, but only videoTime
    // changes. Shooting mode, filter, temperature control, shield reminder and record control are
    // copied from the current state, so a stale state would resend stale values for all of them.
    // The cast to ResRankedSelectItem holds because every listed item has that type.
    BottomSheetTitleSingleSelectButton(
        SelectItemParams(
            title = stringResource(id = AppResources.StringIds.tip_video_clip_length),
            button = ButtonParams(text = stringResource(id = AppResources.StringIds.cancel)),
            items = listOf(
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_15,
                    selected = settingState.value.videoDuration == 15,
                    value = 15
                ),
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_60,
                    selected = settingState.value.videoDuration == 60,
                    value = 60
                ),
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_120,
                    selected = settingState.value.videoDuration == 120,
                    value = 120
                ),
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_180,
                    selected = settingState.value.videoDuration == 180,
                    value = 180
                ),
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_300,
                    selected = settingState.value.videoDuration == 300,
                    value = 300
                ),
                SelectItem.ResRankedSelectItem(
                    itemName = AppResources.StringIds.dialog_seconds_600,
                    selected = settingState.value.videoDuration == 600,
                    value = 600
                ),
            ),
            itemHeight = SizeTokens.dpSize58
        ),
        visible = settingState.value.showVideoDialog,
        checkItemSelectedBefore = {
            if (!isChannelSuccess) {
                // When the channel is down, the toast is shown and the lambda returns false; when
                // it is up, the lambda returns true with no message. The toast is raised through
                // LibBaseApplication.instance, so it uses the application object rather than a
                // context taken from the composition.
                launchToast(
                    LibBaseApplication.instance,
                    AppResources.StringIds.libs_device_not_connected
                )
            }
            isChannelSuccess
        },
        onItemSelected = {
            val item = (it as SelectItem.ResRankedSelectItem)
            val pair = O95Statistic.settingsFinishPair
            O95Statistic.reportEventV3(
                pair.first,
                pair.second,
                includeFromTo = true,
                fromToKey = "video_duration",
                fromToValue = String.format(
                    "%s:%s", settingState.value.videoDuration, item.value,
                )
            )
            viewModel.sendEvent(
                MiWearSettingEvent.SetMediaSetting(
                    shootingMode = settingState.value.shootingMode,
                    videoDuration = item.value,
                    radioDirection = settingState.value.radioDirection,
                    tempControl = settingState.value.tempControl,
                    shieldReminder = settingState.value.shieldReminder,
                    recordControl = settingState.value.recordControl
                )
            )
        },
        onDismiss = {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncVideoDialogVisible(show = false)
            )
        }
    )
}
