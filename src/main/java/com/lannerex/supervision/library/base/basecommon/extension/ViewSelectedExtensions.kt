package com.lannerex.supervision.library.base.basecommon.extension

import android.view.View

/** Shows the view while [selected] holds (the multi-select mode it follows), hides it otherwise. */
fun View.bindSelected(selected: Boolean) {
    visibility = if (selected) View.VISIBLE else View.GONE
}
