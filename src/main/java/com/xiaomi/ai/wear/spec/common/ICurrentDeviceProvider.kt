package com.xiaomi.ai.wear.spec.common

/** The current phone's device id; empty when none can be read. */
interface ICurrentDeviceProvider {
    fun getDeviceId(): String
}
