/*
 * PriorityDialogManager's queue polls the entry with the largest value first; equal values come
 * out in no set order.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import androidx.annotation.Keep

/**
 * 弹窗优先级: 数字越大优先级越高
 */
@Keep
enum class DialogPriority(val value: Int) {
    CRITICAL(6),
    URGENT(5),
    HIGH(4),
    MEDIUM(3),
    LOW(2),
    MINOR(1),
    TRIVIAL(0),
}
