/*
 * Holds a GATT target's id and type plus a MAC address that starts null and is set later.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

class GattParams(override var deviceId: String?, override var deviceType: Int): IParams {

    // 设备的mac地址
    var macAddress: String? = null
}
