/*
 * Shows a one-button bottom sheet asking the user to put the glasses on, built the same way as the
 * disconnect dialog but fed by notWearedFlow. Unlike that dialog, its button sends StartGuide, so
 * the guide starts again instead of exiting. It then posts true on the miwear_device_is_unwear
 * channel.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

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

@Composable
internal fun GuideDeviceUnWearDialog(viewModel: MiWearUsageGuideViewModel) {
    val unWear by viewModel.notWearedFlow.collectAsState()
    BottomSheetTitleDesOneButton(
        stringResource(R.string.libs_usage_guide_un_wear),
        stringResource(R.string.libs_usage_guide_un_wear_desc),
        unWear,
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(R.string.libs_usage_guide_un_wear_btn),
                onClick = {
                    viewModel.sendEvent(MiWearUseGudieEvent.StartGuide)
                    LiveEvents.getTypedChannel<Boolean>("miwear_device_is_unwear").post(true)
                }
            )
        )
    )
}
