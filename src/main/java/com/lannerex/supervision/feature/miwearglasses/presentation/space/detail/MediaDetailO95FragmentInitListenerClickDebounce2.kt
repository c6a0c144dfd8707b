/*
 * Flips mute for the current video page and records the new state in the view model, while always
 * toggling the tapped view's selected state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import timber.log.Timber

internal fun MediaDetailO95Fragment.toggleMute(view: View) {
    // With no stored state, mute counts as open.
    val isOpen = viewModel.muteToggle.value?.isOpen ?: true

    Timber.d("mute clicked isOpen:${isOpen}")

    val videoFragment = when (viewModel.currentMedia.value?.mimeType) {
        "video/mp4",
        "video/zip",
        "video/folder"-> adapter.currentFragment as? ContentVideoO95Fragment
        else -> null
    }

    view.isSelected = !view.isSelected
    if (videoFragment != null) {
        viewModel.muteToggle.value = MuteToggleState(1,!isOpen)
        videoFragment.toSetMute(!isOpen)
    }
}
