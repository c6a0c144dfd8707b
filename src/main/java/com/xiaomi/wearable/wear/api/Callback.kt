package com.xiaomi.wearable.wear.api

import com.xiaomi.wearable.core.WearApiResult

/** Receives the final result of one call made through a WearApiCall. */
fun interface Callback {
    fun onCallback(result: WearApiResult?)
}
