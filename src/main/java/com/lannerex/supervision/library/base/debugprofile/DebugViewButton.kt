/*
 * Adds a draggable floating button to an activity's content view that opens the fragment hierarchy
 * dialog. The button is sized and placed from an 18dp base unit. DraggableTouchListener moves it
 * and turns short taps into clicks, and the click listener then shows DebugViewDialogFragment
 * through this NavHostFragment's child fragment manager under the given tag.
 */
package com.lannerex.supervision.library.base.debugprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import com.lannerex.supervision.library.base.R

private const val DEFAULT_TAG = "DebugViewDialogFragment"

fun NavHostFragment.showDebugViewInActivity(activity: Activity, tag: String = DEFAULT_TAG) {
    val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    showDebugViewInRoot(rootView, tag)
}

@SuppressLint("ClickableViewAccessibility")
fun NavHostFragment.showDebugViewInRoot(root: ViewGroup, tag: String = DEFAULT_TAG) {
    // All sizes derive from this unit; at density 2 it is 36px, so the button is 108px wide, sits
    // 36px from the end and 108px from the bottom, and gets a drag slop of 36 / 4 = 9px.
    val debugButtonMargin = dpToPx(18F, root.context)
    val debugButton = ImageView(root.context).apply {
        setImageResource(R.drawable.ic_stack)
        layoutParams = FrameLayout.LayoutParams(debugButtonMargin * 3, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.BOTTOM
            rightMargin = debugButtonMargin
            bottomMargin = debugButtonMargin * 3
        }

        root.addView(this)
    }

    // The touch listener consumes every event it handles, so clicks reach the click listener below
    // only through its performClick call.
    debugButton.setOnTouchListener(DraggableTouchListener(debugButton, debugButtonMargin / 4))
    debugButton.setOnClickListener { openDebugDialog(tag, it) }
}

private fun NavHostFragment.openDebugDialog(tag: String, view: View) {
    // The tag lets the dialog's show override find and replace an instance already showing.
    DebugViewDialogFragment().show(childFragmentManager, tag)
}
