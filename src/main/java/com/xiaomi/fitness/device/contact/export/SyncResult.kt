/*
 * Carries a result code and an optional WearPacket across a Parcel. Code 0 means success, 1 means
 * not supported, and -1 is the default. The packet travels as nano-protobuf bytes that
 * DataParser.parsePacket rebuilds, so writeToParcel and readPacket must keep the order of one int,
 * then one byte array.
 */
package com.xiaomi.fitness.device.contact.export

import android.os.Parcel
import android.os.Parcelable
import com.google.protobuf.nano.MessageNano
import com.xiaomi.wear.protobuf.nano.WearProtos

class SyncResult(var code: Int = -1, var packet: WearProtos.WearPacket?) : Parcelable {

    constructor() : this(-1, null)

    constructor(parcel: Parcel) : this(parcel.readInt(), null) {
        readPacket(parcel)
    }

    fun isNotSupport(): Boolean {
        return code == 1
    }

    fun isSuccess(): Boolean {
        return code == 0
    }

    fun readFromParcel(parcel: Parcel) {
        code = parcel.readInt()
        readPacket(parcel)
    }

    /**
     * A null array leaves packet as it was, so readFromParcel on a reused instance keeps its old
     * packet.
     */
    private fun readPacket(parcel: Parcel) {
        val bytes = parcel.createByteArray()
        if (bytes != null) {
            packet = DataParser.parsePacket(bytes)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        val packet = this.packet
        // A null array is written as well so that readPacket always finds a matching entry.
        dest.writeByteArray(if (packet != null) MessageNano.toByteArray(packet) else null)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SyncResult(code=$code)"
    }

    /**
     * The companion is named CREATOR because Android's Parcelable contract looks up a static field
     * of that name.
     */
    companion object CREATOR : Parcelable.Creator<SyncResult> {
        override fun createFromParcel(parcel: Parcel): SyncResult {
            return SyncResult(parcel)
        }

        override fun newArray(size: Int): Array<SyncResult?> {
            return arrayOfNulls(size)
        }
    }
}
