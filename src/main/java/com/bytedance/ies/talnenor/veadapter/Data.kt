package com.bytedance.ies.talnenor.veadapter

/** 默认值变量区 */
internal val DEFAULT_DOUBLE = DoubleValue(0.0)
