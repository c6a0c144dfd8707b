/*
 * Download button whose int state selects between a loading background and a label that reads
 * either download or use-template.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.example.feature_home.databinding.ViewMutableStateButtonBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import resources.AppResourceIds

class MutableStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : FrameLayout(context, attrs, defstyleAttr) {

    private val binding = ViewMutableStateButtonBinding.inflate(LayoutInflater.from(context), this, true)

    companion object{
        const val STATE_LOADING = 1
        const val STATE_DOWNLOAD = 2
        const val STATE_DONE = 3
    }

    /**
     * Any value other than the three constants behaves like STATE_DOWNLOAD. For example, 0 hides
     * the loading background and shows tvDownload with the download string. STATE_DONE differs
     * from STATE_DOWNLOAD only in the label text.
     */
    fun switchButtonState(state: Int) {
        binding.viewLoadingBg.setVisible(state == STATE_LOADING)
        binding.tvDownload.setVisible(state != STATE_LOADING)
        binding.tvDownload.text = context.getString(
            if (state == STATE_DONE) AppResourceIds.string.templeteUse
            else AppResourceIds.string.download
        )
    }

}
