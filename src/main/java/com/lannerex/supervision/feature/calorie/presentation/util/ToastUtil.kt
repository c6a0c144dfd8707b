package com.lannerex.supervision.feature.calorie.presentation.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat
import resources.R2

/**
 * # Toast工具类
 *
 * 提供统一的Toast显示功能，支持自定义样式和防重复显示。
 *
 * ## 主要功能
 * - 自定义Toast布局和样式
 * - 防重复显示机制
 * - 支持长短显示时长
 * - 自动定位在屏幕底部
 */
object ToastUtil {

    private var currentToast: Toast? = null
    private var lastText: String? = null
    private var lastShownTime: Long = 0
    private var lastCallTime: Long = 0

    /**
     * ## 显示自定义样式的Toast
     *
     * @param context 上下文
     * @param text 显示的文本内容
     * @param duration 显示时长
     *
     * ## 样式特点
     * - 自定义布局文件 `black_and_white_toast`
     * - 位置：屏幕底部12%处
     */
    @SuppressLint("InflateParams")
    private fun showToast(context: Context, text: String, duration: Int) {
        // Cancels the previous toast so the new one replaces it instead of queueing behind it.
        currentToast?.cancel()
        val toast = ToastCompat.makeText(context, text, duration) // 创建Toast
        // Offset in pixels from the bottom edge: a screen 2400 px tall gives 288.
        val yOffset = context.resources.displayMetrics.heightPixels * 0.12f // 距离底部12%

        // 加载自定义布局
        val layout = LayoutInflater.from(context).inflate(R2.layout.black_and_white_toast, null)
        // The layout must contain a TextView with id text, otherwise setting its text fails.
        val textView = layout.findViewById<TextView>(R2.id.text)
        textView!!.text = text

        toast.setView(layout)
        // 设置在屏幕底部显示
        toast.setGravity(Gravity.BOTTOM, 0, yOffset.toInt())
        toast.show()
        currentToast = toast // 更新当前Toast
    }

    /**
     * ## 显示Toast（带防重复机制）
     *
     * @param context 上下文
     * @param text 显示的文本内容
     * @param duration 显示时长，默认为LENGTH_SHORT
     *
     * ## 防重复机制
     * 1. 首次调用直接显示
     * 2. 相同文本在1秒内不重复显示
     * 3. 不同文本直接显示
     * 4. 取消之前的Toast（如果存在）
     */
    fun show(context: Context, text: String, duration: Int = Toast.LENGTH_SHORT) {
        if (currentToast == null) {
            showToast(context, text, duration) // 首次显示
            lastShownTime = System.currentTimeMillis() // 更新最后显示时间
            lastCallTime = lastShownTime
        } else {
            lastCallTime = System.currentTimeMillis() // 记录本次调用时间
            if (text == lastText) {
                // 如果与上次文本相同，检查时间间隔
                if ((lastCallTime - lastShownTime) > 1000) {
                    showToast(context, text, duration) // 超过1秒后显示
                }
            } else {
                showToast(context, text, duration) // 不同文本直接显示
            }
        }
        lastText = text // 更新最后显示的文本
        // Updated even when the toast was suppressed, so the 1000 ms window counts from the latest
        // call: identical text requested every 900 ms shows only once.
        lastShownTime = lastCallTime // 更新最后显示时间
    }
}
