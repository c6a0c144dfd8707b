/*
 * Measures the soft keyboard with an invisible PopupWindow that is one pixel wide, full height and
 * set to resize for input, so its visible display frame shrinks when the keyboard opens. Each
 * global layout pass of the popup content runs updateKeyboardHeight. That method compares the
 * display height with the frame bottom and reports the result to the SingleConfig listener. Call
 * show() once the activity window is attached, and release() to remove the layout callback, drop
 * the listener and dismiss.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import resources.R
import timber.log.Timber

@SuppressLint("InflateParams")
class KeyboardPopup(private val activity: Activity) : PopupWindow(activity), CoroutineScope {
    private var listener: SingleConfig? = null
    private var landscapeKeyboardHeight: Int = 0
    private var portraitKeyboardHeight: Int = 0
    private var contentView: View? = null
    /**
     * Declared above init, so it is already set when init registers it; Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (hasContentView()) {
            updateKeyboardHeight()
        }
    }
    /**
     * Construction fails with a NullPointerException if the activity has no view with
     * android.R.id.content.
     */
    private val anchorView: View = activity.findViewById(android.R.id.content)!!
    private val scope: CompletableJob = SupervisorJob()


    override val coroutineContext: CoroutineContext
        get() = scope.plus(Dispatchers.Main)

    private fun getOrientation(): Int {
        val config = activity.resources.configuration
        return config.orientation
    }


    private fun updateKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        val rect = Rect()
        contentView?.getWindowVisibleDisplayFrame(rect)

        val current = getOrientation()
        // This is the gap from the frame bottom to the display bottom: with a 2000 px display and
        // a frame ending at 1200, the height is 800.
        val keyboardHeight = screenSize.y - rect.bottom

        Timber.d(
            "输入法 popUpwindow 测量 %s rect %s keyboardHeight %s",
            screenSize,
            rect,
            keyboardHeight
        )

        // A negative gap means the frame reaches past the display. It is sent as a positive value
        // through onValueChanged before the normal handling below.
        if (keyboardHeight < 0) {
            listener?.onValueChanged(-keyboardHeight)
        }

        if (keyboardHeight == 0) {
            notifyKeyboardChanged(0, current)
        } else if (current == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait readings over half the display are dropped without any notification: with a
            // 2000 px display, 800 is accepted and 1100 ignored. Landscape has no such limit.
            if (abs(keyboardHeight) > screenSize.y / 2) {
                return
            }
            portraitKeyboardHeight = keyboardHeight
            notifyKeyboardChanged(keyboardHeight, current)
        } else {
            landscapeKeyboardHeight = keyboardHeight
            notifyKeyboardChanged(keyboardHeight, current)
        }
    }

    private fun notifyKeyboardChanged(height: Int, orientation: Int) {
        listener?.onValuesChanged(height, orientation)
    }

    fun release() {
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        listener = null
        dismiss()
    }

    override fun hasContentView(): Boolean {
        return contentView != null
    }

    fun setListener(listener: SingleConfig?) {
        this.listener = listener
    }

    init {
        contentView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.keyboard_popup_window,
            null,
            false
        )
        contentView?.also {
            setContentView(it)
        }
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 1
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun show() {
        // Skipped while the popup is already showing or before the anchor has a window token,
        // since showAtLocation needs an attached window.
        if (!isShowing && anchorView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    companion object {
        private const val LOG_LEVEL = 2
    }
}
