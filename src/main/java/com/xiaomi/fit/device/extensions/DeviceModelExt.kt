/*
 * Converts the device manager's models into the wearable core library's DeviceInfo, ApplyBindInfo
 * and VerifyBindInfo types, and provides tagged logging helpers. Both DeviceInfo converters fill
 * the same fields: identity, product attributes, bond flags, the account user id and the region.
 * They differ only in where the address, product data and token come from. Each call builds a new
 * object and shares no state beyond the account lookup.
 */
package com.xiaomi.fit.device.extensions

import android.os.Build

import com.xiaomi.fitness.device.manager.api.model.ApplyBindTempInfo
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.api.model.VerifyBindTempInfo
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo
import com.xiaomi.miwear.L
import com.xiaomi.wearable.ApplyBindInfo
import com.xiaomi.wearable.VerifyBindInfo
import com.xiaomi.wearable.core.DeviceInfo

import account.AccountManager2

/**
 * Address and token come from the source device's detail, while type, access type, product name
 * and id come from the separately passed product; did is the device's sid.
 */
fun MiWearSourceDevice.convert(product: Product): DeviceInfo {
    return DeviceInfo(address = this.detail.mac).apply {
        type = product.type
        accessType = product.accessType
        did = this@convert.sid
        model = this@convert.model
        productName = product.productName
        deviceName = this@convert.name
        requestBond = true
        productId = product.productId.toString()
        token = this@convert.detail.encrypt_key
        // When the account has no user id, a fixed literal is used so the field is never null.
        userId = AccountManager2.getUserId() ?: "123456789"
        region = "zh-CN"
        createBondWithoutDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE //Android 14以上使用新流程
        L.i(
            "DeviceInfo",
            "convert() called did ${this@convert.sid}"
        )
    }
}

private const val DEVICE_MODEL_TAG = "DeviceModel"
/**
 * All helpers log under DEVICE_MODEL_TAG; the subTag variants prefix the message with the sub-tag
 * and a space, so logd("Scan", "start") writes "Scan start".
 */
fun logd(msg: String) {
    L.d(DEVICE_MODEL_TAG, msg)
}
fun loge(msg: String, throwable: Throwable) {
    L.e(DEVICE_MODEL_TAG, msg, throwable)
}
fun logi(msg: String) {
    L.i(DEVICE_MODEL_TAG, msg)
}
fun logd(subTag: String, msg: String) {
    L.d(DEVICE_MODEL_TAG, "$subTag $msg")
}
fun loge(msg: String) {
    L.e(DEVICE_MODEL_TAG, msg)
}
fun logi(subTag: String, msg: String) {
    L.i(DEVICE_MODEL_TAG, "$subTag $msg")
}
fun loge(subTag: String, msg: String) {
    L.e(DEVICE_MODEL_TAG, "$subTag $msg")
}

fun WearableDeviceInfo.convert(): DeviceInfo {
    // A Wear OS device is addressed by its nodeID and any other device by its mac; a missing value
    // becomes an empty string rather than null.
    return DeviceInfo(address = if (isWearOS()) nodeID ?: "" else mac ?: "").apply {

        // Without a product, type and access type fall back to 0, but productName stays null.
        type = product?.type ?: 0
        accessType = product?.accessType ?: 0
        did = this@convert.did
        model = this@convert.model
        productName = product?.productName
        deviceName = device?.name ?: ""
        requestBond = true
        productId = this@convert.productId.toString()
        // For isHuaMi the token is authKey; otherwise a local device uses detail.token and any
        // other uses encryptKey. A null device or detail yields null.
        token = if (isHuaMi()) device?.detail?.authKey else {
            if (this@convert.isLocalDevice()) device?.detail?.token else device?.detail?.encryptKey
        }
        userId = AccountManager2.getUserId() ?: "123456789"
        region = "zh-CN"
        createBondWithoutDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE //Android 14以上使用新流程

        L.i("DeviceInfo", "convert() called did ${this@convert.did}")

        // A PrivateUUID is built field by field only when the source has one; otherwise the field
        // stays null.
        privateUUID = this@convert.privateUUID?.let {
            DeviceInfo.PrivateUUID().apply {
                fitness = it.fitness
                mass = it.mass
                otaRX = it.otaRX
                otaTX = it.otaTX
                protoRX = it.protoRX
                protoTX = it.protoTX
                service = it.service
                voice = it.voice
            }
        }
    }
}

fun ApplyBindTempInfo.convert(): ApplyBindInfo {
    // The arguments are passed by position, so reordering them changes which constructor parameter
    // receives each value.
    return ApplyBindInfo(bind_index, bind_did, pub_s, sign_s, random_s)
}

fun VerifyBindTempInfo.convert(): VerifyBindInfo {
    return VerifyBindInfo(device_key, oob_code, bind_key)
}
