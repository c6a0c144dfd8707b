/*
 * Dispatches a start-live request for the BILIBILI platform to the fragment's view model.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform

internal fun startLive(fragment: BaseLiveSettingFragment) {
    // Resolution, frame rate and bitrate are read when this runs, so the request carries the
    // latest selections.
    fragment.viewModel.dispatchEvent(
        BaseLiveSettingEvent.StartLive(
            LivePlatform.BILIBILI,
            fragment.viewModel.resolution.value,
            fragment.viewModel.frameRate.value,
            fragment.viewModel.bitrate.value
        )
    )
}
