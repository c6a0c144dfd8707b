/*
 * Holds a received byte payload and its tag and carries both through a Parcel. writeToParcel
 * writes the type byte, the payload size and payload, then the tag size and tag. readFromParcel
 * reads the same fields in the same order, and CREATOR runs it through the private constructor on
 * a fresh empty instance.
 */
package com.xiaomi.mis.share.impl.packet

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils

/**
 * 接收到的字节数组数据包
 */
internal class MisRecvBytesPacket(
    /** 内部数据 */
    internal var bytes: ByteArray = byteArrayOf()
): MisRecvPacketBase(PacketType.BYTES), Parcelable {
    override fun asBytes(): ByteArray = bytes
    override fun describeContents(): Int = 0
    override fun readFromParcel(parcel: Parcel) {
        ParcelUtils.readFromParcel(parcel) {
            // The type byte is read only to move past it; its value is not kept.
            PacketType.toEnum(parcel.readByte())
            val bytesSize = parcel.readInt()
            // A negative size leaves bytes unchanged. Otherwise the array is sized first because
            // Parcel.readByteArray needs the destination length to equal the stored length; for a
            // 3-byte payload, 3 is written and then the array.
            if (bytesSize >= 0) {
                bytes = ByteArray(bytesSize)
                parcel.readByteArray(bytes)
            }
            val tagSize = parcel.readInt()
            if (tagSize >= 0) {
                val newTag = ByteArray(tagSize)
                parcel.readByteArray(newTag)
                tag = newTag
            }
        }
    }

    override fun toString(): String = "RecvBytesPacket(bytes=${bytes.size}, tag=${tag.size})"
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeByte(packetType.type)
            parcel.writeInt(bytes.size)
            parcel.writeByteArray(bytes)
            val currentTag = tag
            parcel.writeInt(currentTag.size)
            parcel.writeByteArray(currentTag)
        }
    }

    /** 构造器直通 - 辅助读取数据 */
    private constructor(parcel: Parcel): this() { readFromParcel(parcel) }
    companion object CREATOR: Parcelable.Creator<MisRecvBytesPacket> {
        override fun createFromParcel(parcel: Parcel): MisRecvBytesPacket = MisRecvBytesPacket(parcel)
        override fun newArray(size: Int): Array<MisRecvBytesPacket?> = arrayOfNulls(size)
    }
}
