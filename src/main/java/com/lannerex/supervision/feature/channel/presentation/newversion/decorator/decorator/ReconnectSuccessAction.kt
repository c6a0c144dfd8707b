/*
 * A no-argument action for a successful reconnect that logs it and reports the connect end as
 * successful to statistics.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.library.statistic.O95Statistic
import timber.log.Timber

/**
 * 设备重连成功的回调逻辑。
 */
internal class ReconnectSuccessAction(private val deviceDecorator: O95DeviceDecorator) :
    Function0<Unit> {

    override fun invoke() {
        Timber.tag(deviceDecorator.deviceTag).d("O95重连成功--onSuccess.invoke")
        O95Statistic.reportConnectEnd(true)
        // Read at call time; skipped when null.
        deviceDecorator.onSuccessCallback?.invoke()
    }
}
