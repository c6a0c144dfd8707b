package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.theme.ColorPalette
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingState
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.NewBindState
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

/**
 * Composes all four sheets every time. Each one shows only for its own NewBindState subtype, and
 * newBindState holds one value, so at most one sheet is visible at once.
 */
@Composable
internal fun NewBindDialog(
    fragment: Fragment,
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel
) {
    StartNewBind(settingState, viewModel)
    NewBindSuccess(fragment, settingState, viewModel)
    NewBindFailed(fragment, settingState, viewModel)
    NewBindSetting(settingState)
}

@Composable
fun StartNewBind(
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel
) {
    // The back button returns to Idle. The positive button only sends StopScan and leaves
    // newBindState unchanged, so this sheet stays up until the view model moves the state out of
    // StartNewBind.
    BottomSheetTitleDes2Button(
        title = stringResource(AppResources.StringIds.libs_connect_new_phone),
        des = stringResource(AppResources.StringIds.libs_connect_new_phone_desc),
        visible = settingState.value.newBindState is NewBindState.StartNewBind,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = ButtonParams(
                text = stringResource(AppResources.StringIds.libs_back),
                onClick = {
                    viewModel.sendEvent(
                        MiWearSettingEvent.SwitchNewBindState(
                            NewBindState.Idle
                        )
                    )
                }
            ),
            button2 = ButtonParams(
                text = stringResource(AppResources.StringIds.libs_goto_connect_new_phone),
                textColor = ColorPalette.palette09,
                enableColors = listOf(ColorPalette.palette54, ColorPalette.palette35),
                onClick = {
                    viewModel.sendEvent(MiWearSettingEvent.StopScan)
                }
            )
        ),
        onDismiss = {}
    )
}

@Composable
fun NewBindSuccess(
    fragment: Fragment,
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel
) {
    // Back resets the flow to Idle first and then pops to the main screen, so this sheet's
    // show condition is already false when the user leaves.
    BottomSheetTitleDesOneButton(
        title = stringResource(AppResources.StringIds.libs_connect_new_phone_success),
        des = stringResource(AppResources.StringIds.libs_connect_new_phone_success_desc),
        visible = settingState.value.newBindState is NewBindState.NewBindSuccess,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(AppResources.StringIds.libs_back),
                onClick = {
                    viewModel.sendEvent(
                        MiWearSettingEvent.SwitchNewBindState(
                            NewBindState.Idle
                        )
                    )
                    HexaRouter.BackToMain.popToMain(fragment)
                }
            )
        ),
        onDismiss = {}
    )
}

@Composable
fun NewBindFailed(
    fragment: Fragment,
    settingState: State<MiWearSettingState>,
    viewModel: MiWearSettingViewModel
) {
    // Handled the same way as success: the state resets to Idle and the user returns to the
    // main screen, so both outcomes end in the same place.
    BottomSheetTitleDesOneButton(
        title = stringResource(AppResources.StringIds.libs_connect_new_phone_fail),
        des = stringResource(AppResources.StringIds.libs_connect_new_phone_fail_desc),
        visible = settingState.value.newBindState is NewBindState.NewBindFail,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(AppResources.StringIds.libs_back),
                onClick = {
                    viewModel.sendEvent(
                        MiWearSettingEvent.SwitchNewBindState(
                            NewBindState.Idle
                        )
                    )
                    HexaRouter.BackToMain.popToMain(fragment)
                }
            )
        ),
        onDismiss = {}
    )
}

@Composable
fun NewBindSetting(
    settingState: State<MiWearSettingState>
) {
    // An empty sheet with no buttons and a no-op onShowChange. It closes only when newBindState
    // leaves NewBindSetting.
    BottomSheet(
        visible = settingState.value.newBindState is NewBindState.NewBindSetting,
        onDismiss = {}
    ) { }
}
