/*
 * Describes one paired device as a parcelable record whose integer type picks one of the TYPE_
 * constants. Predicates group those types into families such as BLE, dual-mode, band and watch.
 * Equality and hashing use only some connection fields, so records that differ only in ids, names
 * or UUIDs compare equal.
 */
package com.xiaomi.wearable.core

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class DeviceInfo(
    var userId: String? = null,
    var phoneId: String? = null,
    var address: String,
    var model: String? = null,
    var type: Int = -1,
    var did: String? = null,
    var productName: String? = null,
    var productId: String? = null,
    var deviceName: String? = null,
    var accessType: Int = -1,
    var privateUUID: PrivateUUID? = null,
    var requestBond: Boolean = false,
    var token: String? = null,
    var appDeviceId: String? = null,
    var oob: String? = null,
    var region: String? = null,
    var isConnectActive: Boolean = true,
    var isAppActive: Boolean = true,
    var createBondWithoutDialog: Boolean = true, //第一次连接时是否无感配对
    var proxyConnectionFirst: Boolean = false,
    var retryStrategy: Int = 0,// 重试策略标志位
) : Parcelable {

    /**
     * Holds per-device UUID strings for the private service and its channels; any of them may stay
     * null.
     */
    @Parcelize
    class PrivateUUID(
        var service: String? = null,
        var protoTX: String? = null,
        var protoRX: String? = null,
        var fitness: String? = null,
        var voice: String? = null,
        var mass: String? = null,
        var otaTX: String? = null,
        var otaRX: String? = null,
    ) : Parcelable

    /**
     * Covers only types 3 and 2; isBle below also accepts type 4, so the two are not
     * interchangeable.
     */
    fun isBLE() = isBleBand() || isBleWatch()

    fun isBR() = isDualBand() || isDualWatch()

    /**
     * A type of 7 counts as both band and BR; the default type of -1 matches no predicate here.
     */
    fun isBand() = isBleBand() || isHuaMi() || isDualBand()
    fun isBle() = isBleBand() || isBleWatch() || isEcg()

    fun isBleBand() = type == TYPE_BLE_BAND

    fun isBleWatch() = type == TYPE_BLE_WATCH
    fun isBloodSugar() = type == TYPE_GLUCOSE_METER
    fun isDual() = type == TYPE_DUAL_WATCH || type == TYPE_DUAL_BAND

    fun isDualBand() = type == TYPE_DUAL_BAND

    fun isDualWatch() = type == TYPE_DUAL_WATCH

    fun isEcg() = type == TYPE_BLE_ECG
    fun isHuaMi() = type == TYPE_HUAMI

    fun isJumpScale() = type == TYPE_JUMP_SCALE

    /**
     * Reads accessType rather than type; its default of -1 makes this false.
     */
    fun isLocalBindMode() = accessType == 1

    fun isThirdParty(): Boolean {
        return false
    }

    fun isWatch() = isBleWatch() || isWearOs() || isDualWatch()

    fun isWearOs() = type == TYPE_WEAROS

    fun isWearableDevice() = isBleBand() || isBleWatch() || isDualWatch() || isDualBand()

    /**
     * Compares address, model, type, did, token and three connection flags, and ignores userId,
     * deviceName, privateUUID and the rest. The javaClass check means a subclass instance never
     * equals a plain DeviceInfo, even with identical fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceInfo

        if (address != other.address) return false
        if (model != other.model) return false
        if (type != other.type) return false
        if (did != other.did) return false
        if (token != other.token) {
            return false
        }
        if (createBondWithoutDialog != other.createBondWithoutDialog) {
            return false
        }
        if (proxyConnectionFirst != other.proxyConnectionFirst) {
            return false
        }
        if (isConnectActive != other.isConnectActive) {
            return false
        }

        return true
    }

    /**
     * Hashes only fields that equals also compares, leaving out token and isConnectActive, so
     * equal records always share a hash; two records differing only in token hash alike but are
     * unequal.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (did?.hashCode() ?: 0)
        result = 31 * result + createBondWithoutDialog.hashCode()
        result = 31 * result + proxyConnectionFirst.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceInfo(address=$address, model=$model, type=$type, token=$token," +
                "did=$did, proxyConnectionFirst=$proxyConnectionFirst, deviceName=$deviceName)"
    }

    companion object {
        const val TYPE_WEAROS = 1
        const val TYPE_BLE_WATCH = 2
        const val TYPE_BLE_BAND = 3
        const val TYPE_BLE_ECG = 4
        const val TYPE_HUAMI = 5
        const val TYPE_DUAL_WATCH = 6
        const val TYPE_DUAL_BAND = 7
        const val TYPE_JUMP_SCALE = 11
        const val TYPE_GLUCOSE_METER = 12
    }

}
