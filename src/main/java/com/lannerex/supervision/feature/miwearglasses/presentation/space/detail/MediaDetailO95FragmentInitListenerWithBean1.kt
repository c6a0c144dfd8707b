/*
 * Shows or hides the revised badge on the detail screen according to the media bean's hasRevised
 * flag and file name.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import kotlinx.coroutines.delay
import kotlin.text.contains

private suspend fun MediaDetailO95Fragment.updateRevisedBadge(media: MediaBean) {
    // 未修订：隐藏标识
    if (!media.hasRevised) {
        viewBinding.ivRevised.setImageDrawable(null)
        viewBinding.ivRevised.setVisible(false)
        return
    }
    // 已修订：显示标识
    delay(25L)
    viewBinding.ivMuteToggle2.setVisible(false)
    viewBinding.ivRevised.setVisible(true)
    viewBinding.ivRevised.setImageResource(
        if (media.fileName.contains("Unrevised")) {
            R.drawable.ic_detail_unrevised
        } else {
            R.drawable.ic_detail_revised
        }
    )
}
