/*
 * Suspends for 25 ms, logs the incoming state code at error level, then sets the play toggle's
 * visibility and selected flag and the flow's horizontal gap to match that state. It runs only
 * inside a coroutine and writes straight to the fragment's viewBinding views.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun updatePlayControls(bean: VideoState, fragment: MediaDetailFragment){
    delay(25)
    Timber.e("bean.state ${bean.state}")

    // Codes other than paused, playing and ended, such as STATE_NONE (-1), fall through this when
    // and change nothing.
    when(bean.state) {
        MediaDetailFragmentViewModel.STATE_PAUSED -> {
            fragment.viewBinding.ivPlayToggle.visibility = View.VISIBLE
            fragment.viewBinding.flow.setHorizontalGap(MediaDetailFragment.SMALL_GAP)
            fragment.viewBinding.ivPlayToggle.isSelected = false
        }
        MediaDetailFragmentViewModel.STATE_PLAYING -> {
            fragment.viewBinding.ivPlayToggle.visibility = View.VISIBLE
            fragment.viewBinding.flow.setHorizontalGap(MediaDetailFragment.SMALL_GAP)
            fragment.viewBinding.ivPlayToggle.isSelected = true
        }
        // Ended hides the toggle; the gap is BIG_GAP only when isLandScope() returns true and
        // SMALL_GAP otherwise.
        MediaDetailFragmentViewModel.STATE_ENDED -> {
            fragment.viewBinding.ivPlayToggle.visibility = View.GONE
            if (fragment.isLandScope())
                fragment.viewBinding.flow.setHorizontalGap(MediaDetailFragment.BIG_GAP)
            else
                fragment.viewBinding.flow.setHorizontalGap(MediaDetailFragment.SMALL_GAP)
            fragment.viewBinding.ivPlayToggle.isSelected = false
        }
    }
}
