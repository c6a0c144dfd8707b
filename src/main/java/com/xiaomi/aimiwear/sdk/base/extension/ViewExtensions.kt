package com.xiaomi.aimiwear.sdk.base.extension

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 防暴击
 * @param interval 间隔时间
 * @param listener 完成操作后的回调监听
 */
fun View.setOnAntiViolenceClickListener(
    interval: Int = 600,
    listener: ((View) -> Unit),
) {
    this.setOnClickListener(OnAntiviolenceClickListener(listener, interval))
}

/**
 * 防暴击
 * @param needAntiViolence 是否需要防暴击
 * @param listener 完成操作后的回调监听
 */
fun View.setOnAntiViolenceClickListener(
    needAntiViolence: () -> Boolean,
    listener: ((View) -> Unit),
) {
    this.setOnClickListener(OnAntiviolenceClickListener(listener, needAntiViolence = needAntiViolence))
}

/**
 * 处理软键盘和状态栏，让 输入框出现在 键盘上边
 */
fun View?.fitSystemWindowsAndAdjustResize() = this?.let {
    // Children get rebuilt insets. System bars are zero except the bottom, which is set to the
    // keyboard height (0 when hidden), so content sits above the keyboard.
    ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
        it.fitsSystemWindows = true

        // 键盘区域的大小，（键盘 收起时 是0）
        val imeInset = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // 显示系统栏以及键盘

        val options = WindowInsetsCompat.Builder()
            .setInsets(
                WindowInsetsCompat.Type.systemBars(),
                androidx.core.graphics.Insets.of(0, 0, 0, imeInset.bottom)
            )
            .build()

        ViewCompat.onApplyWindowInsets(v, options)
        // Returning options rather than windowInsets passes the same keyboard-only insets on.
        options
    }
}

/**
 * 设置 View 的可见性，true 是 VISIBLE，false 是 INVISIBLE,
 */
fun View.setVisibleState(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * 设置 View 的可见性，true 是 VISIBLE，false 是 GONE,
 */
fun View.visibleOrgone(isVisible: Boolean = false) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}
