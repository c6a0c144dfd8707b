/*
 * Declares calls to register a third-party device, optionally with an IDeviceApiCall, and to send
 * a file at a path to a device, reporting the result through MassDataCallback.
 */
package com.xiaomi.wearable.core.client

import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.MassDataCallback

interface ThirdPartySupport {

    fun addThirdDeviceInfo(deviceInfo: com.xiaomi.wearable.core.DeviceInfo, api: IDeviceApiCall?)

    /**
     * 应用发送文件
     * @param did 设备id
     * @param path 要传输的文件路径
     */
    fun sendThirdFile(did: String, type: Int, detailType: Int, path: String, callback: MassDataCallback)

}
