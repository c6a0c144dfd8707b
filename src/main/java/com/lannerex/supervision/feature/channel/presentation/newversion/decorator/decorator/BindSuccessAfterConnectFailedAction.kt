/*
 * A no-argument action that logs a failed connect under the decorator's device tag, then still
 * reports the bind of did as successful to the callback.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.xiaomi.miwear.interf.BindDeviceStateCallback
import timber.log.Timber

/**
 * 处理设备连接失败时的回调逻辑。
 */
internal class BindSuccessAfterConnectFailedAction(
    private val deviceDecorator: O95DeviceDecorator,
    private val stateCallback: BindDeviceStateCallback,
    private val did: String
) : Function0<Unit> {

    override fun invoke() {
        // The tag is read from the decorator at invoke time.
        Timber.tag(deviceDecorator.deviceTag).d("bindSuccessAfterConnectDevice----failed")
        // 失败时同样回调 onBindSuccess
        stateCallback.onBindSuccess(did)
    }
}
