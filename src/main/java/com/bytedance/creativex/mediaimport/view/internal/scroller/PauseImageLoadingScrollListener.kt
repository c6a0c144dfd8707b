/*
 * Pauses image loading only while the list settles on its own, and resumes it as soon as the user
 * drags or the list goes idle.
 */
package com.bytedance.creativex.mediaimport.view.internal.scroller

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.view.internal.scroller.ScrollListener

class PauseImageLoadingScrollListener(
    private val imageLoadingSwitcher: ScrollListener
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                imageLoadingSwitcher.onStart()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                imageLoadingSwitcher.onStart()
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                imageLoadingSwitcher.onStop()
            }
        }
    }
}
