/*
 * Measures the soft keyboard height with two zero-width popups laid over the activity content. The
 * frame popup never resizes for the keyboard: on its first layout it records the full visible
 * frame, then dismisses itself. The layout popup resizes with the keyboard, and on each of its
 * layouts the observer gets the recorded bottom minus the popup's current visible bottom. Call
 * show() once the content view is attached; close() drops the observer and dismisses both popups.
 */
package com.talnenor.ui.cut.textedit.listener

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

open class KeyboardHeightProvider(private val activity: Activity) {

    private var heightObserver: ((keyboardHeight: Int, orientation: Int) -> Unit)? = null

    private val contentView: View = activity.requireViewById(android.R.id.content)

    private val keyboardLayoutPopup = KeyboardLayoutPopup(activity).apply {
        layoutCallback = { checkKeyboardHeight() }
    }

    private val screenFramePopup = ScreenFramePopup(activity).apply {
        // Records the visible frame without the keyboard once, then the popup is no longer needed
        this.frameCallback = {
            if (visibleFrame.height() == 0) {
                this.contentLayout.getWindowVisibleDisplayFrame(visibleFrame)
            }
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Filled once by the frame popup's first layout; a height of zero means no baseline has been
     * recorded yet, so nothing is reported.
     */
    private var visibleFrame = Rect()

    private val orientation: Int
        get() = activity.resources.configuration.orientation

    private fun checkKeyboardHeight() {
        //height changed listener
        val r = Rect()
        keyboardLayoutPopup.contentLayout.getWindowVisibleDisplayFrame(r)
        if (visibleFrame.height() > 0) {
            // Example: a baseline bottom of 2000 and a resized bottom of 1200 report 800; with the
            // keyboard hidden both bottoms match and 0 is reported.
            notifyHeightChanged(visibleFrame.bottom - r.bottom, orientation)
        }
    }

    private fun notifyHeightChanged(keyboardHeight: Int, orientation: Int) {
        heightObserver?.invoke(keyboardHeight, orientation)
    }

    fun close() {
        this.heightObserver = null
        screenFramePopup.dismiss()
        keyboardLayoutPopup.dismiss()
    }

    fun setHeightObserver(observer: (keyboardHeight: Int, orientation: Int) -> Unit) {
        this.heightObserver = observer
    }

    fun show() {
        // A popup needs the window token to anchor to, so before attachment this returns without
        // showing anything and must be called again later.
        if (contentView.windowToken == null) {
            return
        }
        if (!screenFramePopup.isShowing) {
            screenFramePopup.setBackgroundDrawable(ColorDrawable(0))
            screenFramePopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0)
        }
        if (!keyboardLayoutPopup.isShowing) {
            keyboardLayoutPopup.setBackgroundDrawable(ColorDrawable(0))
            keyboardLayoutPopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }
}
