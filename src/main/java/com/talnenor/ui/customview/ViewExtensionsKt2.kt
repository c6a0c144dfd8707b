/*
 * Lets a lambda act as a DebouncedClickListener, sharing the global flag by default.
 */
package com.talnenor.ui.customview

import android.view.View

fun View.setOnDebouncedClickListener(delayMillis: Int = 300, run: (v: View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener(delayMillis) {
        override fun onDebouncedClick(v: View) {
            run(v)
        }
    })
}
