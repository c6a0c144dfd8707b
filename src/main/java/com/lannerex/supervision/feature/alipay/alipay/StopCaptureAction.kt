/*
 * Wraps a stop-capture event as a no-argument function that sends the stored reason when invoked.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.xiaomi.aivs.AiMiWearIntegrator

// 发送停止采集事件
class StopCaptureAction(private val reason: String) : () -> Unit {
    override fun invoke() {
        AiMiWearIntegrator.sendStopCaptureEvent(reason)
    }
}
