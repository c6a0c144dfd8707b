/*
 * Suspends until the Alipay SDK reports bind status, then resumes with manager.isAlipayBound().
 * Inside the callback, the service map is refreshed from extInfo first. The session state is then
 * derived from the PAYMENT entry, and the parking poll is started or stopped based on CAR_PARKING.
 * This order means the result is read only after the state has been written. needCloudStatus is
 * passed straight through to getBindStatus.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.alipay.api.AlipayGlassV2Sdk
import com.alipay.api.callback.BindStatusCallBack
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.parking.AliPayAgsSdkManager
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

internal class BindStatusWithTimeoutBlock(
    private val needCloudStatus: Boolean,
    private val manager: AlipaySDKManager,
) {

    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { continuation ->
        AlipayGlassV2Sdk.getBindStatus(object : BindStatusCallBack {
            override fun onGetBindStatus(isBoundSuccess: Boolean, extInfo: Map<String, Any>) {
                Timber.d("inner onGetBindStatus $isBoundSuccess,${manager.mutableSessionState.value},$extInfo")

                manager.updateAlipayServiceStatus(extInfo)

                // 根据 PAYMENT 服务状态判断是否已绑定
                val isNearPaymentBound = manager.serviceStatusMap["PAYMENT"]?.isBound ?: false
                val currentValue = manager.mutableSessionState.value
                val newValue: BaseAlipayManager.SessionState = if (isNearPaymentBound) {
                    BaseAlipayManager.SessionState.Bound(null)
                } else {
                    // 未绑定时保留已有的 UnboundState
                    when (currentValue) {
                        is BaseAlipayManager.SessionState.UnboundState -> currentValue
                        else -> BaseAlipayManager.SessionState.IdleSessionState
                    }
                }
                // The state is written only when it differs from the current value.
                if (newValue != currentValue) {
                    manager.mutableSessionState.value = newValue
                }
                val isBoundState = manager.isAlipayBound()
                Timber.d("inner state changed - from: $currentValue, to: $newValue,$isBoundState")

                // 账户状态变化后，同步停车轮询的启停
                if (manager.isServiceEnabled("CAR_PARKING")) {
                    AliPayAgsSdkManager.getInstance().startParkingPoll2()
                } else {
                    AliPayAgsSdkManager.getInstance().stopParkingPoll2()
                }
                continuation.resume(manager.isAlipayBound())
            }
        }, needCloudStatus)
    }
}
