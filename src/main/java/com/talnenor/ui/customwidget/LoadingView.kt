/*
 * Inline loading overlay that inflates the shared loading layout into itself. show() and dismiss()
 * toggle its visibility and animation, and isShowing records which of the two ran last.
 */
package com.talnenor.ui.customwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.talnenor.navigation.AppResources
import com.airbnb.lottie.LottieAnimationView

class LoadingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var loadingView: LottieAnimationView? = null
    private var loadingTextView: TextView? = null

    /**
     * Starts true because the view is visible right after inflation; only show() and dismiss()
     * change it.
     */
    var isShowing = true
        private set

    init {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes2.talnenor_loading_layout, this, true)
        loadingView = findViewById(AppResources.IdRes2.eo_talnenor_loading_view)
        loadingTextView = findViewById(AppResources.IdRes2.eo_talnenor_loading_text)
    }

    fun dismiss() {
        loadingView?.cancelAnimation()
        isShowing = false
        visibility = View.GONE
    }

    fun setContent(content: String) {
        loadingTextView?.text = content
    }

    fun show() {
        isShowing = true
        visibility = View.VISIBLE
        // The animation starts only when it is not already running, so repeated show() calls do
        // not restart it; if loadingView is null, nothing plays.
        if (loadingView?.isAnimating == false) loadingView?.playAnimation()
    }
}
