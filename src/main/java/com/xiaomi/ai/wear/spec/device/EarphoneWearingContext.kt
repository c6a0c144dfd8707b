package com.xiaomi.ai.wear.spec.device

/** 耳机左右耳的佩戴状态 */
data class EarphoneWearingContext(val leftWearing: Boolean, val rightWearing: Boolean) : DeviceContext
