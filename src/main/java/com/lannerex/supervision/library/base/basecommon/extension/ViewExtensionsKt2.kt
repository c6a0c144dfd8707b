/*
 * View helpers. One turns the keyboard height into a bottom system-bar inset, two wrap click
 * listeners in OnAntiviolenceClickListener, and the rest switch visibility or enabled state.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 将键盘高度作为 systemBars 的底部内边距分发给 view
 */
fun applyImeInsetsListener(view: View?) =
    view?.let {
        ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets -> applyImeInsets(it, v, insets) }
    }

private fun applyImeInsets(view: View, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    view.fitsSystemWindows = true
    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
    // A fresh insets object carries only the IME bottom as a systemBars inset: a 300px keyboard
    // gives (0, 0, 0, 300), and other inset types are dropped.
    val combinedInsets = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, imeInsets.bottom))
        .build()
    ViewCompat.onApplyWindowInsets(v, combinedInsets)
    return combinedInsets
}

fun View.setAntiViolenceClickListener(
    intervalMillis: Int = 600,
    listener: (View) -> Unit,
) {
    setOnClickListener(OnAntiviolenceClickListener(listener, intervalMillis))
}

fun View.setAntiViolenceClickListener(
    needAntiViolence: () -> Boolean,
    listener: (View) -> Unit,
) {
    // The interval is left to the listener's default; only the needAntiViolence callback is
    // passed.
    setOnClickListener(
        OnAntiviolenceClickListener(listener, needAntiViolence = needAntiViolence),
    )
}

/**
 * Visibility 是 VISIBLE 或 INVISIBLE，布尔值控制
 */
fun View.setInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Visibility 是 VISIBLE 或 GONE
 */
fun View.setGone(visible: Boolean = false) {
    // Unlike setVisible, the default here is false, so calling it without arguments hides the view
    // as GONE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Visibility 是 VISIBLE 或 GONE，默认 VISIBLE
 */
fun View.setVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Enables or disables the view; a disabled view is drawn faded.
 */
fun View.setViewEnabled(enabled: Boolean = true) {
    isEnabled = enabled
    // Alpha becomes 0.4 when disabled and 1 when enabled, overwriting any earlier alpha.
    alpha = if (enabled) 1f else 0.4f
}
