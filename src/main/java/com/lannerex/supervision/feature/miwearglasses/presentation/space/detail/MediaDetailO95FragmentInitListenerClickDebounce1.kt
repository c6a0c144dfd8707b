/*
 * Flips the view model's playing flag and pauses or plays the current video page to match.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import timber.log.Timber

internal fun MediaDetailO95Fragment.togglePlayPause(view: View) {
    val isVideoPlaying = viewModel.playing.value
    val currentMimeType = viewModel.currentMedia.value?.mimeType
    // A null MIME type makes this check false, so no video page is touched and only the flag
    // flips.
    val videoFragment = if (currentMimeType?.contains("image") == false) {
        adapter.currentFragment as? ContentVideoO95Fragment
    } else null

    if (isVideoPlaying == true) {
        viewModel.playing.value = false
        videoFragment?.pauseVideo()
    } else {
        Timber.e("currentPosition father")
        viewModel.playing.value = true
        videoFragment?.playVideo()
    }
}
