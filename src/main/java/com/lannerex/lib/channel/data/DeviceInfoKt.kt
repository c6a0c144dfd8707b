/*
 * Maps DeviceInfo to and from the stored BondDevice, and to the device manager's
 * WearableDeviceInfo.
 */
@file:JvmName("DeviceInfoKt")

package com.lannerex.lib.channel.data

import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.device.manager.bean.Device
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.fitness.device.manager.export.bean.WearableDevice
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo

/**
 * A null product gives product id 0 and an empty model; the device mac fills both mac and
 * randomMac.
 */
fun DeviceInfo.convert(product: Product?) = WearableDeviceInfo().apply {
    device = WearableDevice().apply {
        productId = product?.productId ?: 0
        model = product?.model ?: ""
        name = this@convert.name ?: ""
        detail = Device.Detail().apply {
            mac = this@convert.mac
            randomMac = this@convert.mac
        }
    }
    this.product = product
}

 fun DeviceInfo.toBondDevice(): BondDevice =
    BondDevice(
        apiLevel,
        did,
        model,
        name,
        sn,
        snLeft,
        mac = mac
    )

 /**
  * Null stored id, sn and snLeft fall back to 0 and empty text; keyValid, isBond, device and
  * startScanTime are not stored by toBondDevice, so they come back as defaults.
  */
 fun BondDevice.toDeviceInfo(): DeviceInfo =
    DeviceInfo(
        apiLevel,
        deviceId?:0L,
        sn?:"",
        snLeft?:"",
        model = model,
        name = nickname,
        mac = mac
    )
