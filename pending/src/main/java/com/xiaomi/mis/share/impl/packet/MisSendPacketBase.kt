/*
 * Holds the state shared by send packets: tag bytes, a packet id that starts at -1, and an
 * optional MisSendPacketContext. init attaches the context unless the base packet is already
 * discarded. destroy discards the packet, asks the context to release it, then drops the
 * reference. CREATOR picks the concrete subclass from the type byte at the head of the parcel
 * record.
 */
package com.xiaomi.mis.share.impl.packet

import android.os.Parcel
import android.os.Parcelable

import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils

abstract class MisSendPacketBase(
    packetType: PacketType,
) : MisPacketBase(packetType, false), Parcelable {
    private var tag: ByteArray = byteArrayOf()
    protected var packetContext: MisSendPacketContext? = null
    private var misPacketId: Int = -1

    abstract fun readFromParcel(parcel: Parcel)

    fun init(packetContext: MisSendPacketContext) {
        if (super.isDiscarded())
            return
        this.packetContext = packetContext
    }

    fun destroy() {
        super.discard()
        packetContext?.destroySendPacket(this)
        packetContext = null
    }

    override fun getPacketId(): Int {
        return misPacketId
    }

    fun setPacketId(packetId: Int) {
        this.misPacketId = packetId
    }

    override fun getTag(): ByteArray {
        return tag
    }

    override fun setTag(tag: ByteArray) {
        this.tag = tag
    }

    companion object CREATOR : Parcelable.Creator<MisSendPacketBase?> {
        override fun createFromParcel(parcel: Parcel): MisSendPacketBase? {
            // The subclass reader reads the type byte again, so this look-ahead must leave the
            // parcel where it started.
            val type = ParcelUtils.peekWithParcel(parcel) {
                val packetType = PacketType.toEnum(parcel.readByte())
                packetType
            }
            return when(type) {
                PacketType.FILE -> MisSendFilePacket.createFromParcel(parcel)
                PacketType.BYTES -> MisSendBytesPacket.createFromParcel(parcel)
                else -> {
                    // Any other type still passes through ParcelUtils.readFromParcel with nothing
                    // read, and the caller gets null.
                    ParcelUtils.readFromParcel(parcel) {
                        // EMPTY
                    }
                    null
                }
            }
        }

        override fun newArray(size: Int): Array<MisSendPacketBase?> {
            return arrayOfNulls(size)
        }
    }
}
