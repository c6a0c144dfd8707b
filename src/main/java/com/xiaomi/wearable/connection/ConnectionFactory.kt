/*
 * Builds the BLE, SPP and third-party connection objects and gives each one a retry strategy
 * before returning it.
 */
package com.xiaomi.wearable.connection

import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.wear.api.BleApiCall
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.SppApiCall
import com.xiaomi.wearable.wear.api.ThirdPartyApiCall

/**
 * These are the bind-mode codes: early, minimal local, and cloud PSK binding.
 */
const val V1_BIND = 0         //早期绑定
const val V2_LOCAL_BIND = 1   //极简绑定
const val V2_PSK_BIND = 2     //云端绑定

fun createBleConnection(apiCall: BleApiCall, deviceInfo: DeviceInfo): BleConnection {
    val bleClient = BleConnection(deviceInfo, apiCall)
    // Local-bind devices get a time-duration retry strategy. All other BLE devices get exponential
    // backoff with the same trailing three arguments.
    bleClient.retryStrategy = if (deviceInfo.isLocalBindMode())//极简绑定使用时长重试策略
        TimeDurationStrategy(10, 2, 1, 256)
    else
        ExponentialBackoffStrategy(2, 1, 256)
    return bleClient
}

fun createSppConnection(deviceInfo: DeviceInfo, apiCall: SppApiCall): SppConnection {
    val sppClient = SppConnection(deviceInfo, apiCall)
    // SPP always uses exponential backoff, whatever the bind mode.
    sppClient.retryStrategy = ExponentialBackoffStrategy(2, 1, 256)
    return sppClient
}

fun createThirdPartyConnection(
    deviceInfo: DeviceInfo,
    apiCall: ThirdPartyApiCall,
    device: IDeviceApiCall
): ThirdPartyConnection {
    // Third-party connections also get the DeviceInfo, apiCall and device they were built with.
    val sppClient = ThirdPartyConnection(deviceInfo, apiCall, device)
    sppClient.retryStrategy = ExponentialBackoffStrategy(2, 1, 256)
    return sppClient
}
