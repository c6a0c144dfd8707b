/*
 * Shows an empty zero-width popup that ignores the soft keyboard and calls frameCallback after
 * each layout pass of its content.
 */
package com.talnenor.ui.cut.textedit.listener

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

internal class ScreenFramePopup(activity: Activity) : PopupWindow(activity) {

    val contentLayout: View = FrameLayout(activity).also {
        it.layoutParams = ViewGroup.LayoutParams(-1, -1)
        contentView = it
    }

    var frameCallback: (() -> Unit)? = null

    init {
        // ADJUST_NOTHING together with INPUT_METHOD_NOT_NEEDED keeps this window from resizing for
        // the keyboard, so its frame stays the keyboard-free baseline.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        inputMethodMode = INPUT_METHOD_NOT_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayout.viewTreeObserver.addOnGlobalLayoutListener {
            frameCallback?.invoke()
        }
    }
}
