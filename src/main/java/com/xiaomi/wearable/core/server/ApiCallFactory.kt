/*
 * Picks the transport-specific call object for a device from its mode flags. If no branch matches
 * the device, it throws IllegalArgumentException with the device type.
 */
package com.xiaomi.wearable.core.server

import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.wear.api.BleApiCall
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.SppApiCall
import com.xiaomi.wearable.wear.api.ThirdPartyApiCall
import com.xiaomi.wearable.wear.api.WearApiCall

object ApiCallFactory {

    private const val TAG = "ApiCallFactory"

    @JvmStatic
    fun createApiCall(device: DeviceInfo): WearApiCall<*> {
        // BLE and local-bind devices are tested before the dual-mode check, so a device that is
        // both BLE and dual gets a BleApiCall.
        val api: WearApiCall<*> = if (device.isBle() || device.isLocalBindMode()) {
            BleApiCall(device)
        } else if (device.isDual()) {  // 双模设备
            SppApiCall(device)
        } else {
            throw IllegalArgumentException("product type is not support, type = ${device.type}")
        }
        logger.i(TAG, "createApiCall() called with: device $device")
        return api
    }

    fun createThirdPartyApiCall(device: DeviceInfo, api: IDeviceApiCall?): WearApiCall<*> {
        // Local-bind and JumpScale devices get a BleApiCall and ignore api. WearOs, HuaMi and
        // BloodSugar devices need a non-null api.
        val apiCall = if (device.isLocalBindMode() || device.isJumpScale()) {
            BleApiCall(device)
        } else if (device.isWearOs() || device.isHuaMi() || device.isBloodSugar()) {
            if (api == null) {
                throw java.lang.IllegalArgumentException("product api is null, type: ${device.type}")
            }
            // Returns straight from the branch, so this path skips the log line below.
            return ThirdPartyApiCall(device, api)
        } else {
            throw java.lang.IllegalArgumentException("product type is not support, type = ${device.type}")
        }
        logger.i(TAG, "createApiCall() called with: device $device")
        return apiCall
    }
}
