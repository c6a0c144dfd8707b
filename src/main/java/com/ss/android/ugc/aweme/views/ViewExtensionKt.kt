/*
 * Kotlin extensions for views and contexts: visibility setters that return the view so calls can
 * be chained, a dp-to-pixel conversion, debounced click listeners, and a post that runs only while
 * a lifecycle is at least CREATED.
 */
@file:JvmName("ViewExtensionKt")

package com.ss.android.ugc.aweme.views

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun View.show(): View {
    visibility = View.VISIBLE
    return this
}

fun View.invisible(): View {
    visibility = View.INVISIBLE
    return this
}

fun View.hide(): View {
    visibility = View.GONE
    return this
}

fun View.showIf(show: Boolean): View {
    visibility = if (show) View.VISIBLE else View.GONE
    return this
}

fun Context.dip2Px(dipValue: Float): Float {
    // The added 0.5 makes a later truncation to int round to the nearest pixel; for example, 10 dp
    // at density 2.0 returns 20.5.
    return dipValue * resources.displayMetrics.density + 0.5f
}

inline fun View.setGlobalDebounceOnClickListener(interval: Int = 300, crossinline run: () -> Unit) {
    setOnClickListener(object : GlobalDebounceOnClickListener(interval, true) {
        override fun doClick(v: View) {
            run()
        }
    })
}

inline fun View.setDebounceOnClickListener(crossinline run: () -> Unit) {
    setOnClickListener(object : DebounceOnClickListener() {
        override fun doClick(v: View?) {
            run()
        }
    })
}

fun View.postSafely(lifecycleOwner: LifecycleOwner, runnable: () -> Unit) {
    post {
        try {
            // The state is checked when the posted block runs, not when it is posted, so an owner
            // destroyed in between skips the action; any exception is swallowed.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                runnable()
            }
        } catch (e: Exception) {
        }
    }
}
