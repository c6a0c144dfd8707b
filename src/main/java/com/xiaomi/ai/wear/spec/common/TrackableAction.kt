package com.xiaomi.ai.wear.spec.common

/** An action whose id, timing and outcome are recorded. */
interface TrackableAction {
    val actionId: String
    val startTime: Long
    val endTime: Long?
    val isSuccess: Boolean
    val errorMessage: String?
}
