/*
 * Holds a device record that Gson can fill from JSON through the serialized names and that Android
 * can pass between components as a Parcelable. The nested Detail type carries the per-device keys
 * and addresses, and Device reads and writes it as one nested parcelable. Device identity comes
 * from did, productId, model and detail, so two records that differ only in name, alias, status or
 * extra values are equal. Parcel writes and reads must keep the same field order on both sides.
 */
package com.xiaomi.fitness.device.manager.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * All constructor properties have defaults, so the no-argument constructor used by the parcel
 * constructor and by Gson gives empty strings, productId 0, status -1, uploaded 1 and null
 * extraValues and detail.
 */
open class Device(
    @SerializedName("sid")
    open var did: String = "",
    @SerializedName("pd_id")
    open var productId: Int = 0,
    open var model: String = "",
    open var name: String = "",
    @SerializedName("extra_values")
    open var extraValues: Map<String, String>? = null,
    open var identifier: String = "",
    open var alias: String = "",
    open var status: Int = -1,
    open var detail: Detail? = null,

    open var uploaded: Int = 1
) : Parcelable {
    /**
     * Builds a default instance first and then overwrites every field from the parcel, so a
     * subclass that overrides readFromParcel controls what gets restored.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The javaClass check means an instance of a subclass never equals a plain Device, even with
     * identical fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Device

        if (did != other.did) return false
        if (productId != other.productId) return false
        if (model != other.model) return false
        if (detail != other.detail) return false

        return true
    }

    /**
     * Explicit equals and hashCode replace the generated ones, while the generated toString and
     * copy still include every property.
     */
    data class Detail(

        // 原生mac
        var mac: String? = null,

        var sn: String? = null,

        var token: String? = null,

        @SerializedName("encrypt_key")
        var encryptKey: String? = null,

        @SerializedName("irq_key")
        var irqKey: String? = null,

        @SerializedName("beaconkey")
        var beaconKey: String? = null,

        @SerializedName("third_node_id")
        var thirdNodeId: String? = null,

        // 外设id
        @SerializedName("peripheral_id")
        var peripheralId: String? = null,

        @SerializedName("auth_key")
        var authKey: String? = null,

        @SerializedName("mac_address")
        var macAddress: String? = null,

        @SerializedName("device_id")
        var deviceId: String? = null,

        @SerializedName("phone_id")
        var phoneId: String? = null,

        // 随机mac
        @SerializedName("random_mac")
        var randomMac: String? = null,

        @SerializedName("node_id")
        var nodeId: String? = null,
    ) : Parcelable {
        /**
         * Reads the fourteen strings positionally, in the same order as the primary constructor
         * and as writeToParcel. Reordering any property breaks round-trips without an error.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        // peripheralId takes no part in equals and hashCode
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Detail

            if (mac != other.mac) return false
            if (sn != other.sn) return false
            if (token != other.token) return false
            if (encryptKey != other.encryptKey) return false
            if (irqKey != other.irqKey) return false
            if (beaconKey != other.beaconKey) return false
            if (thirdNodeId != other.thirdNodeId) return false
            if (authKey != other.authKey) return false
            if (macAddress != other.macAddress) return false
            if (deviceId != other.deviceId) return false
            if (phoneId != other.phoneId) return false
            if (randomMac != other.randomMac) return false
            if (nodeId != other.nodeId) return false

            return true
        }

        /**
         * Combines the same thirteen fields that equals compares with the usual 31-multiplier
         * scheme, counting a null as 0, so equal Details hash equally.
         */
        override fun hashCode(): Int {
            var result = mac?.hashCode() ?: 0
            result = 31 * result + (sn?.hashCode() ?: 0)
            result = 31 * result + (token?.hashCode() ?: 0)
            result = 31 * result + (encryptKey?.hashCode() ?: 0)
            result = 31 * result + (irqKey?.hashCode() ?: 0)
            result = 31 * result + (beaconKey?.hashCode() ?: 0)
            result = 31 * result + (thirdNodeId?.hashCode() ?: 0)
            result = 31 * result + (authKey?.hashCode() ?: 0)
            result = 31 * result + (macAddress?.hashCode() ?: 0)
            result = 31 * result + (deviceId?.hashCode() ?: 0)
            result = 31 * result + (phoneId?.hashCode() ?: 0)
            result = 31 * result + (randomMac?.hashCode() ?: 0)
            result = 31 * result + (nodeId?.hashCode() ?: 0)
            return result
        }

        /**
         * Unlike equals, this writes peripheralId as well, so it survives a parcel round-trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mac)
            parcel.writeString(sn)
            parcel.writeString(token)
            parcel.writeString(encryptKey)
            parcel.writeString(irqKey)
            parcel.writeString(beaconKey)
            parcel.writeString(thirdNodeId)
            parcel.writeString(peripheralId)
            parcel.writeString(authKey)
            parcel.writeString(macAddress)
            parcel.writeString(deviceId)
            parcel.writeString(phoneId)
            parcel.writeString(randomMac)
            parcel.writeString(nodeId)
        }

        /**
         * Parcelable looks for this companion by the name CREATOR when it recreates Detail
         * objects.
         */
        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Prefers the random MAC and falls back to the plain one, both upper-cased
    fun getMac(): String {
        // For example, randomMac "aa:bb" gives "AA:BB". If randomMac is null and mac is "cc", the
        // result is "CC". If both are null, or detail is null, it returns "".
        return detail?.randomMac?.uppercase(Locale.getDefault())
            ?: detail?.mac?.uppercase(Locale.getDefault()) ?: ""
    }

    /**
     * Creates a Detail on first use and sets only mac. If randomMac is already set, getMac keeps
     * returning it instead of this value.
     */
    fun setMac(mac: String) {
        if (detail == null) {
            detail = Detail()
        }
        detail!!.mac = mac
    }

    /**
     * Prefers nodeId, then thirdNodeId, then "", with no case change. Unlike setMac's counterpart,
     * this getter and setNodeId work on the same field.
     */
    fun getNodeId(): String {
        return detail?.nodeId
            ?: (detail?.thirdNodeId
                ?: "")
    }

    fun setNodeId(nodeId: String) {
        if (detail == null) {
            detail = Detail()
        }
        detail!!.nodeId = nodeId
    }

    /**
     * Uses the same four fields as equals, with a null detail contributing 0, so the
     * equals/hashCode contract holds.
     */
    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + productId
        result = 31 * result + model.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    /**
     * Must mirror writeToParcel's order exactly: string, int, string, string, map, string, string,
     * int, parcelable, int.
     */
    protected open fun readFromParcel(parcel: Parcel) {
        did = parcel.readString() ?: ""
        productId = parcel.readInt()
        model = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        // Always yields a non-null mutable map that readMap fills in place, using this class's
        // loader.
        extraValues = mutableMapOf<String, String>().apply {
            parcel.readMap(this as MutableMap<String, String>, this@Device.javaClass.classLoader)
        }
        identifier = parcel.readString() ?: ""
        alias = parcel.readString() ?: ""
        status = parcel.readInt()
        // Detail's class loader lets the nested parcelable be resolved through its CREATOR.
        detail = parcel.readParcelable(Detail::class.java.classLoader)
        uploaded = parcel.readInt()
    }

    override fun toString(): String {
        return "Device(did='$did', productId=$productId, model='$model', name='$name'" +
                ", extraValues=$extraValues, identifier='$identifier'" +
                ", alias='$alias', status=$status, detail=$detail, uploaded=$uploaded)"
    }

    /**
     * Writes fields in the order readFromParcel expects. Detail goes through its own writeToParcel
     * with the same flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(did)
        dest.writeInt(productId)
        dest.writeString(model)
        dest.writeString(name)
        dest.writeMap(extraValues)
        dest.writeString(identifier)
        dest.writeString(alias)
        dest.writeInt(status)
        dest.writeParcelable(detail, flags)
        dest.writeInt(uploaded)
    }

    /**
     * Unlike Detail's CREATOR, this builds through the secondary constructor, which delegates to
     * readFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }

}
