/*
 * Sets click listeners that skip the block whenever ClickUtils reports the click as too fast,
 * using a given interval or its default.
 */
package com.volcengine.effectone.extensions

import android.view.View
import com.volcengine.effectone.utils.ClickUtils

fun View.throttleClick(interval: Long, block: (View) -> Unit) {
    // Replaces any click listener already set on the view.
    setOnClickListener {
        if (!ClickUtils.isFastClick(it, interval)) {
            block(it)
        }
    }
}

fun View.throttleClickDefault(block: (View) -> Unit) {
    setOnClickListener {
        if (!ClickUtils.isFastClick(it)) {
            block(it)
        }
    }
}
