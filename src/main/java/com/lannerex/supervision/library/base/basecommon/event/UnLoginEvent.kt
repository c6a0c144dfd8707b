package com.lannerex.supervision.library.base.basecommon.event

import androidx.annotation.Keep

/**
 * 未登录事件
 */
@Keep
class UnLoginEvent
