/*
 * Carries a raw byte payload as a send packet of type BYTES and moves it across a Parcel.
 * writeToParcel and readFromParcel must keep the same field order: type byte, payload length and
 * bytes, then tag length and bytes, each wrapped by ParcelUtils. The parcel constructor and
 * CREATOR rebuild a packet through readFromParcel.
 */
package com.xiaomi.mis.share.impl.packet

import android.os.Parcel
import android.os.Parcelable

import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils

class MisSendBytesPacket(
    private var bytes: ByteArray = byteArrayOf(),
) : MisSendPacketBase(PacketType.BYTES), Parcelable {

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun asBytes(): ByteArray = bytes

    override fun describeContents(): Int {
        return 0
    }

    override fun readFromParcel(parcel: Parcel) {
        ParcelUtils.readFromParcel(parcel) {
            // The leading type byte is only checked against packetType through assert, and nothing
            // else uses it.
            PacketType.toEnum(parcel.readByte()).let { assert(it == packetType) }
            parcel.readInt().let {
                // A negative length leaves the current payload, empty by default, untouched, while
                // writeToParcel always writes the real size of zero or more.
                if(it >= 0) {
                    bytes = ByteArray(it)
                    parcel.readByteArray(bytes)
                }
            }
            parcel.readInt().let {
                if(it >= 0) {
                    val tag = ByteArray(it)
                    parcel.readByteArray(tag)
                    setTag(tag)
                }
            }
        }
    }

    override fun toString(): String {
        return "SendBytesPacket(bytes=${bytes.size}, tag=${tag.size})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeByte(packetType.type)
            parcel.writeInt(bytes.size)
            parcel.writeByteArray(bytes)
            tag.let {
                parcel.writeInt(it.size)
                parcel.writeByteArray(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MisSendBytesPacket> {
        override fun createFromParcel(parcel: Parcel): MisSendBytesPacket {
            return MisSendBytesPacket(parcel)
        }

        override fun newArray(size: Int): Array<MisSendBytesPacket?> {
            return arrayOfNulls(size)
        }
    }
}
