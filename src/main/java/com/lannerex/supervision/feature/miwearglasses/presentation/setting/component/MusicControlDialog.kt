/*
 * Shows a bottom sheet with two music control modes, single touch and double touch, each with a
 * description, and marks the one equal to settingState's musicControl. The check before a pick
 * refuses it while isChannelSuccess is false. An accepted pick sends SetHeadSet to the view model,
 * and dismissing sends SyncMusicControlDialogVisible(false). Visibility follows
 * showMusicControlDialog. isChannelSuccess comes from the caller as a plain Boolean captured at
 * composition, so the sheet only sees a connection change when it is recomposed with a new value.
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
 * 音乐控制方式选择弹窗
 */
@Composable
fun MusicControlDialog(
    settingState: State<MiWearSettingState>,
    isChannelSuccess: Boolean,
    viewModel: MiWearSettingViewModel,
) {
    // The extra values 1 and 2 must match musicControl: 1 is single touch and 2 is double touch.
    // On selection, SetHeadSet resends the current wearDetection, volumeAdaptive and
    // preventSoundLeak along with the chosen extra, so those three settings keep their values
    // while music control changes.
    BottomSheetTitleSingleSelectButton(
        SelectItemParams(
            title = stringResource(id = AppResources.StringIds.tip_music_control),
            button = ButtonParams(stringResource(id = AppResources.StringIds.cancel)),
            items = listOf(
                SelectItem.ResDescribedExtraSelectItem(
                    AppResources.StringIds.tip_dialog_music_control_single_touch,
                    settingState.value.musicControl == 1,
                    AppResources.StringIds.tip_dialog_music_control_single_touch_des,
                    1
                ),
                SelectItem.ResDescribedExtraSelectItem(
                    AppResources.StringIds.tip_dialog_music_control_double_touch,
                    settingState.value.musicControl == 2,
                    AppResources.StringIds.tip_dialog_music_control_double_touch_des,
                    2
                ),
            ),
            itemHeight = SizeTokens.dpSize87,
        ),
        visible = settingState.value.showMusicControlDialog,
        checkItemSelectedBefore = {
            if (!isChannelSuccess) {
                // The toast is launched from LibBaseApplication.instance, so the check needs no
                // context from this composable. It shows the libs_device_not_connected text.
                LibBaseApplication.instance.launchToast(
                    AppResources.StringIds.libs_device_not_connected
                )
                // Returning false refuses the pick. Any path that reaches the trailing
                // isChannelSuccess has it true, so the check yields true exactly when the channel
                // is connected.
                return@BottomSheetTitleSingleSelectButton false
            }
            isChannelSuccess
        },
        onItemSelected = {
            viewModel.sendEvent(
                MiWearSettingEvent.SetHeadSet(
                    settingState.value.wearDetection,
                    settingState.value.volumeAdaptive,
                    settingState.value.preventSoundLeak,
                    (it as SelectItem.ResDescribedExtraSelectItem).extra
                )
            )
        },
        onDismiss = { viewModel.sendEvent(MiWearSettingEvent.SyncMusicControlDialogVisible(false)) },
    )
}
