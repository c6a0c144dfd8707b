/*
 * Flips ifvSwitch between its two crossfade ends and sets the orientation to match. Exactly 1 goes
 * to 0 with sensor landscape, and any other value, even 0.5, goes to 1 with sensor portrait.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.content.pm.ActivityInfo

/**
 * 切换 crossfade 和屏幕方向
 */
fun MediaDetailFragment.toggleCrossfadeOrientation() {
    if (viewBinding.ifvSwitch.crossfade == 1f) {
        viewBinding.ifvSwitch.crossfade = 0F
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        viewBinding.ifvSwitch.crossfade = 1F
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
