/*
 * Starts an Alipay scan-to-pay session with the ASR command text, the ASR end time and, in demo
 * mode only, a demo flag. Results go to the manager's statusListener.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.alipay.api.AlipayGlassV2Sdk
import timber.log.Timber

/**
 * 扫码付款
 */
internal suspend fun scanPay(
    sdkManager: AlipaySDKManager,
    isDemoMode: Boolean,
    asrResult: String,
    asrFinalTime: Long
) {
    val extParams = hashMapOf<String, Any>().apply {
        // 是否使用演示模式
        if (isDemoMode) {
            put("USE_DEMO_MODE", true)
        }
        // 携带ASR指令文本
        put("PAY_INIT_ASR", asrResult)
        // 携带ASR结束时间点
        put("payStartVadTime", asrFinalTime)
    }
    Timber.d("scanPay extParams：$extParams")
    AlipayGlassV2Sdk.scanpay(extParams, sdkManager.statusListener)
}
