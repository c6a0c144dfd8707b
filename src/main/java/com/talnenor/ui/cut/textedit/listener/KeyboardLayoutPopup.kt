/*
 * Shows an empty zero-width popup that resizes with the soft keyboard and calls layoutCallback
 * after every layout pass of its content.
 */
package com.talnenor.ui.cut.textedit.listener

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

internal class KeyboardLayoutPopup(activity: Activity) : PopupWindow(activity) {
    val contentLayout: View = FrameLayout(activity).also {
        it.layoutParams = ViewGroup.LayoutParams(-1, -1)
        contentView = it
    }
    var layoutCallback: (() -> Unit)? = null

    init {
        // ADJUST_RESIZE makes this popup's window shrink above the keyboard, so the bottom of its
        // visible frame follows the keyboard's top edge.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayout.viewTreeObserver.addOnGlobalLayoutListener {
            layoutCallback?.invoke()
        }
    }

}
