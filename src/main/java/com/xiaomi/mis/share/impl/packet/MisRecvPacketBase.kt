/*
 * Base for received packets that keeps the context handling file operations and chooses the
 * concrete type when unparcelling. init attaches a context unless the packet is already discarded.
 * destroy marks the packet discarded, asks the context to destroy it and drops the reference, so a
 * later init does nothing.
 */
package com.xiaomi.mis.share.impl.packet

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils

/**
 * 接收数据包基类
 */
internal abstract class MisRecvPacketBase(packetType: PacketType): MisPacketBase(packetType, true), Parcelable {
    /** 接收数据包上下文 */
    protected var packetContext: MisRecvPacketContext? = null
    /**
     * 销毁数据包
     */
    fun destroy() {
        super.discard()
        packetContext?.destroyRecvPacket(this)
        packetContext = null
    }

    /**
     * 初始化IReceivePacket
     * @param packetContext 接收数据包上下文
     */
    fun init(packetContext: MisRecvPacketContext) {
        if (super.isDiscarded) return
        this.packetContext = packetContext
    }

    /**
     * 从Parcel读取数据
     */
    abstract fun readFromParcel(parcel: Parcel)

    companion object CREATOR : Parcelable.Creator<MisRecvPacketBase> {
        override fun createFromParcel(parcel: Parcel): MisRecvPacketBase? {
            // The type comes from peekWithParcel, and the chosen subclass reader reads the type
            // byte again as its first field.
            val pType = ParcelUtils.peekWithParcel(parcel) { PacketType.toEnum(parcel.readByte()) }
            return when(pType) {
                PacketType.BYTES -> MisRecvBytesPacket.CREATOR.createFromParcel(parcel)
                PacketType.FILE -> MisRecvFilePacket.CREATOR.createFromParcel(parcel)
                else -> {
                    // Any other type still runs ParcelUtils.readFromParcel with an empty body and
                    // then yields null.
                    ParcelUtils.readFromParcel(parcel) { }
                    null
                }
            }
        }
        override fun newArray(size: Int): Array<MisRecvPacketBase?> = arrayOfNulls(size)
    }
}
