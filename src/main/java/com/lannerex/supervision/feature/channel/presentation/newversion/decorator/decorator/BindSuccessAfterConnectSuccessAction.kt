/*
 * A no-argument action that logs a successful connect under the decorator's device tag, then
 * reports did's bind as successful, the same callback the failure action makes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.xiaomi.miwear.interf.BindDeviceStateCallback
import timber.log.Timber

/**
 * 处理设备连接成功后的回调逻辑。
 */
internal class BindSuccessAfterConnectSuccessAction(
    private val deviceDecorator: O95DeviceDecorator,
    private val stateCallback: BindDeviceStateCallback,
    private val did: String
) : Function0<Unit> {

    override fun invoke() {
        Timber.tag(deviceDecorator.deviceTag)
            .d("bindSuccessAfterConnectDevice----success")
        stateCallback.onBindSuccess(did)
    }
}
