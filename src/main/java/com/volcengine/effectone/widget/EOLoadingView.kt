/*
 * Shows either a loading image or a network-error message inside a frame inflated from a layout.
 * setState records the current state, and the setVisibility override reads it to keep the image
 * hidden while the error is shown.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.appholder.ApplicationHolder
import base.R

/**
 *@description：loading加载框
 */
class EOLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val imageView: EOLoadingImageView
    private val textView: TextView
    /**
     * Read by setVisibility; only LOADING and NETWORK_ERROR are ever stored.
     */
    private var currentState: EOLoadingState = EOLoadingState.LOADING

    init {
        // Inflating with this as root attaches the children, so the requireViewById calls below
        // find them or throw.
        inflate(context, R.layout.eo_base_loading_content, this)
        imageView = requireViewById<EOLoadingImageView>(R.id.eo_base_loading_image)
        textView = requireViewById<TextView>(R.id.eo_base_loading_text)
        setState(EOLoadingState.LOADING)
    }

    fun setState(state: EOLoadingState) {
        // Any other state is ignored and leaves both views and currentState unchanged.
        when (state) {
            EOLoadingState.LOADING -> {
                currentState = state
                imageView.changeVisibility(View.VISIBLE)
                textView.visibility = View.GONE
            }
            EOLoadingState.NETWORK_ERROR -> {
                currentState = state
                imageView.changeVisibility(View.GONE)
                textView.visibility = View.VISIBLE
                // The message is resolved through the application-wide instance rather than this
                // view's context.
                textView.text = ApplicationHolder.instance.getString(R.string.eo_error_network)
            }
            else -> {
            }
        }
    }

    /**
     * The container's visibility is also passed to the image through changeVisibility, so hiding
     * or showing the whole view keeps the image in step; in the network-error state the image stays gone.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        imageView.changeVisibility(if (currentState == EOLoadingState.NETWORK_ERROR) View.GONE else visibility)
    }
}
