/*
 * Default loading indicator that inflates its layout into itself and mirrors its own visibility
 * onto the inner progress view.
 */
package com.ss.android.ugc.tools.view.widget.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import resources.R

/**
 *
 * 默认的loading视图
 *
 */
open class LoadingView constructor(context: Context, attr: AttributeSet? = null) :
    FrameLayout(context, attr) {

    protected var progress: View? = null

    /**
     * Null when progress is absent or its params aren't FrameLayout params.
     */
    val progressLayoutParams: LayoutParams?
        get() = progress?.layoutParams as? LayoutParams

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        progress?.visibility = visibility
    }

    init {
        // With attachToRoot true, inflate returns this, so the lookup stays within this view.
        progress =
            LayoutInflater.from(context).inflate(R.layout.tools_layout_loading, this, true)
                .findViewById(R.id.double_loading_view)
    }

    fun updateProgressLayoutParams(params: LayoutParams) {
        progress?.layoutParams = params
    }
}
