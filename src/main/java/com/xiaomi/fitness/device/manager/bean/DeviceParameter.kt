/*
 * DeviceParameter carries the values needed to address a device: model, mac, BLE name, node id,
 * oob, a server-bind flag, an optional did and a `from` code. It crosses process boundaries as a
 * Parcelable. Writes and reads use one fixed field order, so both must change together.
 */
package com.xiaomi.fitness.device.manager.bean

import android.os.Parcel
import android.os.Parcelable

open class DeviceParameter(
    open val model: String,
    open val mac: String,
    open val bleName: String?,
    open val nodeId: String?,
    open val oob: String?,
    open val serverBind: Boolean = false,
    open val did: String? = null,
    open val from: Int
) : Parcelable {
    /**
     * Each argument reads its slot in writeToParcel order. Kotlin's toString on a null String?
     * yields the text "null", so a missing model or mac becomes "null" rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(mac)
        parcel.writeString(bleName)
        parcel.writeString(nodeId)
        parcel.writeString(oob)
        // Stores the Boolean as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        parcel.writeByte(if (serverBind) 1 else 0)
        parcel.writeString(did)
        parcel.writeInt(from)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceParameter> {
            override fun createFromParcel(parcel: Parcel): DeviceParameter {
                return DeviceParameter(parcel)
            }

            override fun newArray(size: Int): Array<DeviceParameter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
