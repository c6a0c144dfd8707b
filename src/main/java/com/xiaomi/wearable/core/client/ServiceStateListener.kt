package com.xiaomi.wearable.core.client

/** Told when the wear core service becomes available (1) or goes away (2 to 4). */
interface ServiceStateListener {
    fun onCoreServiceState(state: Int)
}
