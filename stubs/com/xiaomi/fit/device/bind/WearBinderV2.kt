package com.xiaomi.fit.device.bind

import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.wear.api.BindCallback
import com.xiaomi.wearable.wear.api.WearBinder

/**
 * Stands in for the wear SDK's bind exchange with the glasses (keys and signatures the device and
 * the account server agree on), which can't be had: every bind is refused.
 */
class WearBinderV2(
    private val token: String,
    private val isRebind: Boolean,
    private val deviceInfo: DeviceInfo,
    private val bindToServer: BindToServer,
) : WearBinder {
    override fun start(callback: BindCallback) {
        callback.onBindFailure(-1, "bind exchange unavailable")
    }

    override fun cancel() {}
}
