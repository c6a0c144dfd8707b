package com.volcengine.effectone.widget.popover

import android.view.View

/**
 * DuxPopover 的 Kotlin 扩展
 * 直接在 Kotlin 中调用：popover.showWithFlip(anchor, gravity, false)
 * 使用时导入 com.volcengine.effectone.widget.popover.showWithFlip
 */

fun DuxPopover.showWithFlip(
    anchor: View, gravity: Int, inverted: Boolean,
    offsetPer: Float = 0f, fixOffsetX: Int = 0, fixOffsetY: Int = 0, onFlip: Boolean = false
) = PopoverPositioner.showWithFlip(this, anchor, gravity, inverted, offsetPer, fixOffsetX, fixOffsetY, onFlip)
