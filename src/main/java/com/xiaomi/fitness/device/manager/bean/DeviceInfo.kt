/*
 * DeviceInfo wraps a bound or discovered device and answers questions about it from two parts: the
 * `device` object and the `product` record. Most identity getters read through `device` and its
 * `detail`, and fall back to an empty string, null or -1 when it is absent. Classification helpers
 * check `product.type` and `product.accessType`. Parcelling writes each nested object's runtime
 * class name ahead of it, so reading can pick a class loader for it. A private elapsed-realtime
 * stamp limits automatic firmware-upgrade checks to one per hour.
 */
package com.xiaomi.fitness.device.manager.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import kotlin.jvm.JvmField

/**
 * T is bound to Device so that a subclass can carry a more specific device type, while the derived
 * getters still use only Device members.
 */
open class DeviceInfo<T : Device> : Parcelable
{
    // @JvmField makes this a plain public field for Java callers, with no getter or setter. Every
    // getter below that reads through `device` returns its fallback while this is null.
    @JvmField
    var device: T? = null
    var firmwareVersion: String? = null
    var product: Product? = null
    var bleName: String? = null
    var oob: String? = null
    var bindServer: Boolean = false
    // Returns an empty string rather than null when there is no device, so callers cannot tell "no
    // device" from an empty did.
    val did: String
        get() = device?.did ?: ""
    val identifier: String?
        get() = device?.identifier
    var battery: Int
        get() = 0
        set(value) {
        }

    // Holds the SystemClock.elapsedRealtime() value, in milliseconds, at the last upgrade tip. 0
    // means no tip has been recorded yet.
    private var firmwareUpgradeTipTimestamp: Long = 0L
    var privateUUID: PrivateUUID? = null

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceInfo<Device>> {
            override fun createFromParcel(parcel: Parcel): DeviceInfo<Device> {
                return DeviceInfo(parcel)
            }

            override fun newArray(size: Int): Array<DeviceInfo<Device>?> {
                return arrayOfNulls(size)
            }
        }

        const val PRODUCT_ID_REDMI_WATCH = 2723
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, one hour.
         */
        private const val FIRMWARE_UPGRADE_COOLDOWN = 60 * 60 * 1000L
    }

    constructor()

    constructor(parcel: Parcel) {
        this.readFromParcel(parcel)
    }

    fun isPhone(): Boolean {
        // Compares case-insensitively against `model`, which is "" when there is no device, so
        // that case gives false.
        return "mihlth.xiaomi.fitness.phone".equals(model, ignoreCase = true)
    }

    fun isHuaMi(): Boolean {
        return product?.type == 5
    }

    fun isWearOS(): Boolean {
        return product?.type == 1
    }

    fun isBle(): Boolean {
        return product?.type == 2 || product?.type == 3
    }

    // The type predicates overlap. Type 3 satisfies both isBle and isBandType, type 7 satisfies
    // isBandType and isDual, and type 2 satisfies isBle and isWatch. With a null product, every
    // predicate returns false.
    fun isBandType(): Boolean {
        return product?.type == 3 || isHuaMi() || product?.type == 7
    }

    fun isEcg(): Boolean {
        return product?.type == 4
    }

    fun isDual(): Boolean {
        return product?.type == 6 || product?.type == 7
    }

    fun isBloodSugar(): Boolean {
        return product?.type == 12
    }

    fun isLocalDevice(): Boolean {
        return product?.accessType == 1
    }

    fun isWatch(): Boolean {
        return isWearOS() || product?.type == 2 || product?.type == 6
    }

    val model: String
        get() = device?.model ?: ""
    val mac: String?
        get() = device?.detail?.mac
    val name: String
        get() = device?.name ?: ""
    val nodeID: String?
        get() = device?.detail?.nodeId
    val sn: String?
        get() = device?.detail?.sn
    // -1 marks a missing device.
    val productId: Int
        get() = device?.productId ?: -1
    val huamiAuthKey: String?
        get() = device?.detail?.authKey
    val randomMac: String?
        get() = device?.detail?.randomMac

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the device's runtime class name ahead of the device, so readFromParcel can load
        // that class. A null device writes Device's name followed by a null parcelable.
        parcel.writeString((device?.javaClass ?: Device::class.java).name)
        parcel.writeParcelable(this.device, flags)
        // A null version is written as "", so after a round trip it reads back as "" and not null.
        parcel.writeString(firmwareVersion ?: "")
        parcel.writeString((product?.javaClass ?: Product::class.java).name)
        parcel.writeParcelable(this.product, flags)
        parcel.writeString(this.bleName)
        parcel.writeLong(this.firmwareUpgradeTipTimestamp)
        parcel.writeParcelable(privateUUID, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reads must follow the exact order of writeToParcel: class name, device, version, class name,
    // product, bleName, timestamp, privateUUID. Any change on one side has to be mirrored on the
    // other.
    protected fun readFromParcel(parcel: Parcel) {
        try {
            // readString runs as the argument to forName, so the class-name slot is used up before
            // readParcelable reads the device.
            this.device = parcel.readParcelable(
                Class.forName(
                    parcel.readString() ?: Device::class.java.name
                ).classLoader
            )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            // The class name was already read before forName failed, so this read starts at the
            // device slot and the parcel position stays aligned.
            this.device = parcel.readParcelable(Device::class.java.classLoader)
        }
        this.firmwareVersion = parcel.readString()
        try {
            this.product = parcel.readParcelable(
                Class.forName(
                    parcel.readString() ?: Product::class.java.name
                ).classLoader
            )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            this.product = parcel.readParcelable(Product::class.java.classLoader)
        }
        this.bleName = parcel.readString()
        this.firmwareUpgradeTipTimestamp = parcel.readLong()
        privateUUID = parcel.readParcelable(PrivateUUID::class.java.classLoader)
    }

    fun shouldAutoCheckUpgrade(): Boolean {
        // Example: a tip stamped at elapsed 10,000 ms makes this true again from 3,610,000 ms on,
        // because the difference then reaches the cooldown.
        return firmwareUpgradeTipTimestamp == 0L ||
                SystemClock.elapsedRealtime() - firmwareUpgradeTipTimestamp >= FIRMWARE_UPGRADE_COOLDOWN
    }

    fun updateFirmwareUpgradeTipTimestamp() {
        firmwareUpgradeTipTimestamp = SystemClock.elapsedRealtime()
    }

    // Needs the same runtime class on both sides. It compares only the stored fields, including
    // oob and bindServer, and not the values derived from device.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceInfo<*>

        if (device != other.device) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (product != other.product) return false
        if (bleName != other.bleName) return false
        if (oob != other.oob) return false
        if (bindServer != other.bindServer) return false
        if (firmwareUpgradeTipTimestamp != other.firmwareUpgradeTipTimestamp) return false
        if (privateUUID != other.privateUUID) return false
        return true
    }

    // Combines the same fields as equals with multiplier 31, counting null as 0, so objects that
    // are equal hash alike.
    override fun hashCode(): Int {
        var result = device?.hashCode() ?: 0
        result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (bleName?.hashCode() ?: 0)
        result = 31 * result + (oob?.hashCode() ?: 0)
        result = 31 * result + bindServer.hashCode()
        result = 31 * result + firmwareUpgradeTipTimestamp.hashCode()
        result = 31 * result + (privateUUID?.hashCode() ?: 0)
        return result
    }

    // Also prints the derived values, which it reads live from device and its detail.
    override fun toString(): String {
        return "DeviceInfo(" +
                "device=$device, " +
                "firmwareVersion=$firmwareVersion, " +
                "product=$product, " +
                "bleName=$bleName, " +
                "firmwareUpgradeTipTimestamp=$firmwareUpgradeTipTimestamp, " +
                "sn=$sn, " +
                "battery=$battery, " +
                "mac=$mac, " +
                "did='$did', " +
                "model='$model', " +
                "name='$name', " +
                "nodeID=$nodeID, " +
                "huamiAuthKey=$huamiAuthKey, " +
                "productId=$productId, " +
                "privateUUID=$privateUUID" +
                ")"
    }

    // Holds eight nullable strings. Their order in the parcel is the order of the constructor
    // parameters.
    data class PrivateUUID(
        var service: String? = null,
        var protoTX: String? = null,
        var protoRX: String? = null,
        var fitness: String? = null,
        var voice: String? = null,
        var mass: String? = null,
        var otaTX: String? = null,
        var otaRX: String? = null,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PrivateUUID> {
                override fun createFromParcel(parcel: Parcel): PrivateUUID {
                    return PrivateUUID(parcel)
                }

                override fun newArray(size: Int): Array<PrivateUUID?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the eight strings in declaration order, which matches writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(service)
            parcel.writeString(protoTX)
            parcel.writeString(protoRX)
            parcel.writeString(fitness)
            parcel.writeString(voice)
            parcel.writeString(mass)
            parcel.writeString(otaTX)
            parcel.writeString(otaRX)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written out by hand, but compares the same eight properties a data class would, and
         * hashCode below uses the same set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrivateUUID) return false

            if (service != other.service) return false
            if (protoTX != other.protoTX) return false
            if (protoRX != other.protoRX) return false
            if (fitness != other.fitness) return false
            if (voice != other.voice) return false
            if (mass != other.mass) return false
            if (otaTX != other.otaTX) return false
            if (otaRX != other.otaRX) return false

            return true
        }

        override fun hashCode(): Int {
            var result = service?.hashCode() ?: 0
            result = 31 * result + (protoTX?.hashCode() ?: 0)
            result = 31 * result + (protoRX?.hashCode() ?: 0)
            result = 31 * result + (fitness?.hashCode() ?: 0)
            result = 31 * result + (voice?.hashCode() ?: 0)
            result = 31 * result + (mass?.hashCode() ?: 0)
            result = 31 * result + (otaTX?.hashCode() ?: 0)
            result = 31 * result + (otaRX?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PrivateUUID(service=$service, protoTX=$protoTX, protoRX=$protoRX, fitness=$fitness, voice=$voice, mass=$mass, otaTX=$otaTX, otaRX=$otaRX)"
        }
    }
}
