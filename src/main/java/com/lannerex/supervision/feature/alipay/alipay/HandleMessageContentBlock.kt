/*
 * Converts the byte content of a MiWear third-party message into a string and feeds it to the
 * Alipay SDK. The SDK's response is sent back through the manager callback's sendDeviceLinkAsync.
 * A null message or null content does nothing.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.alipay.api.AlipayGlassV2Sdk
import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos
import timber.log.Timber

internal class HandleMessageContentBlock(
    private val messageContent: ThirdpartyAppProtos.MessageContent?,
    private val manager: AlipaySDKManager,
) {
    suspend operator fun invoke() {
        messageContent?.content?.let {
            val gateData = String(it)
            Timber.d("onGateDataReceived str:$gateData")
            val response = AlipayGlassV2Sdk.onGateDataReceived(gateData)
            Timber.d("onGateDataReceived response:$response")
            manager.alipayCallback.sendDeviceLinkAsync(response)
        }
    }
}
