/*
 * Logs each scan-to-pay callback from the Alipay SDK and passes it to AiMiWearObserverImpl. Scan
 * failures and progress go to scanPayResult with their numeric code, and the payment result goes
 * to onPayResult. A successful scan is reported through scanPayResult with code 0.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.alipay.android.glassapi.AlipayScanResult
import com.alipay.api.callback.IScanPayCallbck
import com.xiaomi.aivs.AiMiWearObserverImpl
import timber.log.Timber

/**
 * 支付宝扫码支付回调
 */
internal class ScanPayCallback : IScanPayCallbck {
    override fun onScanFailed(errorCode: Int) {
        Timber.d("onScanFailed $errorCode")
        AiMiWearObserverImpl.INSTANCE.scanPayResult(errorCode, "onScanFailed")
    }

    override fun onScanProcess(status: Int, message: String?) {
        Timber.d("onScanProcess $status,$message")
        AiMiWearObserverImpl.INSTANCE.scanPayResult(status, message)
    }

    override fun onPayResult(resultCode: String?, message: String?) {
        Timber.d("onPayResult $resultCode,$message")
        AiMiWearObserverImpl.INSTANCE.onPayResult(resultCode, message)
    }

    override fun onScanSuccess(result: AlipayScanResult?) {
        Timber.d("onScanSuccess $result")
        // The message is the result's string form, so a null result becomes the text "null".
        AiMiWearObserverImpl.INSTANCE.scanPayResult(0, "$result")
    }
}
