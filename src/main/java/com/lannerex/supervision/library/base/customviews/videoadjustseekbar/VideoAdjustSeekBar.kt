/*
 * A FrameLayout that inflates its own layout and passes on two calls: a 0 to MAX_PROGRESS progress
 * value moves the progress view across the select view's width, and a video path with a height
 * goes to the frame strip child so it can load thumbnails.
 */
package com.lannerex.supervision.library.base.customviews.videoadjustseekbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lannerex.supervision.library.base.databinding.ViewVideoAdjustSeekBarBinding

class VideoAdjustSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : FrameLayout(context, attrs, defstyleAttr) {

    /**
     * Attached to this view at construction, so the layout's views become its children.
     */
    private val binding = ViewVideoAdjustSeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProgress(progress: Float) {
        // Example: viewSelect is 400 px wide and progress is 25, so translationX is 100. The width
        // is 0 before layout, which pins the view at 0.
        binding.viewProgress.translationX =
            (binding.viewSelect.width * progress / MAX_PROGRESS) * 1f
    }

    fun setVideoPath(videoPath: String, height: Int) {
        binding.videoFramet.providerBitmapList(videoPath, height)
    }

    companion object {
        const val MAX_PROGRESS = 100
    }
}
