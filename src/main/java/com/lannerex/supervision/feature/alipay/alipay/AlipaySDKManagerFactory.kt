/*
 * Creates an AlipaySDKManager and calls its startAudioProcessor before returning it, so no caller
 * gets a manager without that step.
 */
package com.lannerex.supervision.feature.alipay.alipay

internal object AlipaySDKManagerFactory : () -> AlipaySDKManager {

    override fun invoke(): AlipaySDKManager {
        val alipaySDKManager = AlipaySDKManager()
        alipaySDKManager.startAudioProcessor()
        return alipaySDKManager
    }
}
