/*
 * Shows a one-button bottom sheet telling the user that the connection to the glasses was lost,
 * driven by the usage guide view model. The view model's disconnectedFlow is collected as Compose
 * state and passed as the sheet's third argument, so each new value it emits recomposes the sheet.
 * The single button ends the guide through the view model and also notifies other listeners over
 * the event bus.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuideViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUseGudieEvent
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import app.eventbus.LiveEvents

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun GuideDeviceDisConnectDialog(viewModel: MiWearUsageGuideViewModel) {
    // collectAsState starts from the StateFlow's current value, so the sheet already reflects a
    // disconnect that was set before this composable first ran.
    val disconnect by viewModel.disconnectedFlow.collectAsState()
    // Confirming sends ExitGuide first and then posts true on the sticky key, which its observers
    // must match exactly.
    BottomSheetTitleDesOneButton(
        stringResource(R.string.libs_guide_device_connect_lost_title),
        stringResource(R.string.libs_guide_device_connect_lost_desc),
        disconnect,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(R.string.libs_ota_known),
                onClick = {
                    viewModel.sendEvent(MiWearUseGudieEvent.ExitGuide)
                    LiveEvents.getTypedChannel<Boolean>("miwear_device_is_disconnected").post(true)
                }
            )
        )
    )
}
