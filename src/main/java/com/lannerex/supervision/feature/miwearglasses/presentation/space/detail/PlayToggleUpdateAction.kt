/*
 * After a 25 ms suspension, shows or hides the fragment's play toggle from the video state: 0
 * makes it visible and unselected, 1 makes it visible and selected, and 2 hides it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import kotlinx.coroutines.delay
import timber.log.Timber

internal class PlayToggleUpdateAction(
    private val bean: VideoState,
    private val fragment: MediaDetailO95Fragment
) {
    suspend fun invoke() {
        delay(25)
        Timber.e("bean.state " + bean.state)
        // Any state other than 0, 1 or 2 matches no branch, and the toggle keeps its current
        // visibility and selection.
        when (bean.state) {
            0 -> {
                fragment.viewBinding.ivPlayToggle.visibility = View.VISIBLE
                fragment.viewBinding.ivPlayToggle.setSelected(false)
            }
            1 -> {
                fragment.viewBinding.ivPlayToggle.visibility = View.VISIBLE
                fragment.viewBinding.ivPlayToggle.setSelected(true)
            }
            2 -> {
                fragment.viewBinding.ivPlayToggle.visibility = View.GONE
                fragment.viewBinding.ivPlayToggle.setSelected(false)
            }
        }
    }
}
