package com.bytedance.creativex.teltador.widget.gesture.scale

/**
 * Pinch-zoom callbacks of ScaleGestureLayout; the ratio is the content scale, 1 being the resting
 * size.
 */
interface ZoomListener {
    fun onScaleStart()

    fun onScaling(currentScale: Float)

    fun onScaleFinish()

    fun onScaleRatioChanged(ratio: Float)

    fun onScaleCancel()
}
