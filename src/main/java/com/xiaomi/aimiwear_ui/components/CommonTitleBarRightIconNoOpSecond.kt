package com.xiaomi.aimiwear_ui.components

/**
 * 无操作的默认点击回调
 */
val CommonTitleBarRightIconNoOpSecond = {}
