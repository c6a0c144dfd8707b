/*
 * View extensions that set enabled state, image alpha, text color and visibility directly, without
 * animation.
 */
package com.talnenor.ui.utils

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun View.disable() {
    this.isEnabled = false
}

fun View.enable() {
    this.isEnabled = true
}

fun ImageView.dimImage() {
    // imageAlpha ranges 0 to 255, so 100 is about 39% opacity.
    this.imageAlpha = 100
}

fun ImageView.brightenImage() {
    this.imageAlpha = 255
}

fun TextView.grayText() {
    this.setTextColor(Color.GRAY)
}

fun TextView.whiteText() {
    this.setTextColor(Color.WHITE)
}


fun View.isVisible() = this.visibility == View.VISIBLE

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * False gives GONE, which removes the view from layout, unlike setInvisible.
 */
fun View.setVisibleOrGone(visibleWhenTrue: Boolean) {
    this.visibility = if (visibleWhenTrue) View.VISIBLE else View.GONE
}
