/*
 * Shows a modal loading dialog with a Lottie animation, an optional message and an optional
 * percentage. Content and progress are kept in fields, and the setters only store them until
 * onCreate has bound the views. show() triggers onCreate on the first call and then pushes the
 * stored values into the views, and after that the setters update the views at once. An empty
 * message hides the text, and a progress of -1 hides the percentage.
 */
package com.talnenor.ui.customwidget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.talnenor.navigation.AppResources
import com.airbnb.lottie.LottieAnimationView
import timber.log.Timber

class EOTalneNorLoadingDialog(context: Context, theme: Int = AppResources.StyleRes.EOTalneNorDialog) : AppCompatDialog(context, theme) {

    companion object {
        private const val TAG = "EOTalneNorLoadingDialog"
    }

    // Set once the views have been bound in onCreate
    private var created = false

    private var loadingView: LottieAnimationView? = null
    private var loadingTextView: TextView? = null
    private var progressTextView: TextView? = null

    private var content: String = ""
    /**
     * -1 is the "no progress" value; until it changes, the percentage view stays hidden.
     */
    private var progress = -1

    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: Int) {
        if (progress == -1) {
            progressTextView?.visibility = View.GONE
        } else {
            progressTextView?.visibility = View.VISIBLE
            progressTextView?.text = "$progress%"
        }
    }

    private fun updateContent(content: String) {
        if (content.isEmpty()) {
            loadingTextView?.visibility = View.GONE
        } else {
            loadingTextView?.visibility = View.VISIBLE
            loadingTextView?.text = content
        }
    }

    /**
     * An IllegalArgumentException thrown by the framework dismiss is logged as a warning instead
     * of propagating to the caller.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ex: IllegalArgumentException) {
            Timber.w("ex: $ex")
        }
    }

    /**
     * Returns the dialog so calls can be chained, unlike setProgress.
     */
    fun setContent(content: String): EOTalneNorLoadingDialog {
        this.content = content
        if (created) {
            updateContent(content)
        }
        return this
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        if (created) {
            updateProgress(progress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutRes2.talnenor_loading_layout)

        loadingView = findViewById(AppResources.IdRes2.eo_talnenor_loading_view)
        loadingTextView = findViewById(AppResources.IdRes2.eo_talnenor_loading_text)
        progressTextView = findViewById(AppResources.IdRes2.eo_talnenor_loading_progress)

        setCanceledOnTouchOutside(false)

        created = true
    }

    /**
     * Views are updated after super.show() because that call runs onCreate the first time, and
     * onCreate binds the views.
     */
    override fun show() {
        super.show()
        updateContent(content)
        setProgress(progress)
    }
}
