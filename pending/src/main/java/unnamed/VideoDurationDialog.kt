package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.library.base.basecommon.compose.bottomSheetSelectItems
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * Bottom sheet for the video clip length in seconds, offering 15, 60, 120, 180, 300 or 600. It
 * shows while showVideoDialog is true. Dismissing sends SyncVideoDialogVisible(false) so the state
 * hides it again.
 */
@Composable
internal fun VideoDurationDialog(
    settingState:State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel
){
    // onClick reports the statistic first as "old:new", for example "60:180", and then sends
    // SetMediaSetting2. That event carries the whole media settings group, but only videoTime
    // changes. Shooting mode, filter, temperature control, shield reminder and record control are
    // copied from the current state, so a stale state would resend stale values for all of them.
    // The cast to ResRankedSelectItem holds because every listed item has that type.
    bottomSheetSelectItems(
        SelectItemParams(
            title = stringResource(id = AppResources.StringIds.tip_video_clip_length),
            button = ButtonParams(text = stringResource(id = AppResources.StringIds.cancel)),
            items = listOf(
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_15,
                    showBottomDiv = settingState.value.videoDuration == 15,
                    value = 15
                ),
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_60,
                    showBottomDiv = settingState.value.videoDuration == 60,
                    value = 60
                ),
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_120,
                    showBottomDiv = settingState.value.videoDuration == 120,
                    value = 120
                ),
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_180,
                    showBottomDiv = settingState.value.videoDuration == 180,
                    value = 180
                ),
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_300,
                    showBottomDiv = settingState.value.videoDuration == 300,
                    value = 300
                ),
                SelectItem.ResRankedSelectItem(
                    itemTextRes = AppResources.StringIds.dialog_seconds_600,
                    showBottomDiv = settingState.value.videoDuration == 600,
                    value = 600
                ),
            ),
            cancelButtonHeight = SizeTokens.dpSize58
        ),
        showDialog = settingState.value.showVideoDialog,
        preAction = {
            if (!isChannelSuccess) {
                // The Boolean returned from preAction is isChannelSuccess. When it is false, this
                // toast explains why the choice goes nowhere.
                launchToast(
                    LibBaseApplication.instance,
                    AppResources.StringIds.libs_device_not_connected
                )
            }
            isChannelSuccess
        },
        onClick = {
            val item = (it as SelectItem.ResRankedSelectItem)
            val pair = O95Statistic.settingsFinishPair
            O95Statistic.reportEventV3Defaults(
                pair.first,
                pair.second,
                hasParam = true,
                paramKey = "video_duration",
                paramValue = String.format(
                    "%s:%s", settingState.value.videoDuration, item.value,
                )
            )
            viewModel.sendEvent(
                MiWearSettingEvent.SetMediaSetting2(
                    shootingMode = settingState.value.shootingMode,
                    videoTime = item.value,
                    suppressionFilter = settingState.value.radioDirection,
                    temperatureControl = settingState.value.tempControl,
                    projectorShield = settingState.value.shieldReminder,
                    recordControl = settingState.value.recordControl
                )
            )
        },
        dismiss = {
            viewModel.sendEvent(
                MiWearSettingEvent.SyncVideoDialogVisible(visible = false)
            )
        }
    )
}
