/*
 * Describes a received file by id, length, MIME type, name and tag, while the content is fetched
 * or aborted through the context set by init. asFile and discard forward to that context, and with
 * no context they log an error and return. Equality is by packetId alone.
 */
package com.xiaomi.mis.share.impl.packet

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.mis.sdk_common.logger.MisLogger
import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils

/**
 * 接收到的文件数据包
 */
internal class MisRecvFilePacket(
    /** 包Id */
    override var packetId: Int = -1,
    /** 内容长度 */
    override var contentLength: Long = -1L,
    /** MIME类型 */
    override var mimeType: String = "",
    /** 文件名称 */
    override var fileName: String = ""
): MisRecvPacketBase(PacketType.FILE), Parcelable {
    override fun asFile(uri: Uri) {
        MisLogger.i(TAG, "asFile($this, $uri)")
        if (null == packetContext) {
            MisLogger.e(TAG, "asFile($this, $uri), packetContext is null")
            return
        }
        packetContext?.asFile(this, uri)
    }

    /** 描述内容 */
    override fun describeContents(): Int = 0
    /**
     * The local flag is set only after abortRecv, so a packet with no context still reports not
     * discarded.
     */
    override fun discard() {
        MisLogger.i(TAG, "discard($this)")
        if (null == packetContext) {
            MisLogger.e(TAG, "discard($this), packetContext is null")
            return
        }
        packetContext?.abortRecv(this)
        discarded = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Two packets with id 7 but different file names are equal, as are two packets left at the
        // default -1.
        if (MisRecvFilePacket::class.java != other?.javaClass) return false
        other as MisRecvFilePacket
        return packetId == other.packetId
    }

    override fun hashCode(): Int = packetId

    /** 接收方丢弃标记 */
    private var discarded = false
    /**
     * Reads the flag kept in this class, which discard above sets; MisPacketBase keeps its own
     * private flag.
     */
    override val isDiscarded: Boolean get() = discarded

    override fun readFromParcel(parcel: Parcel) {
        ParcelUtils.readFromParcel(parcel) {
            // Order must match writeToParcel: the type byte (dropped), id, length, MIME type,
            // name, tag size, tag. A null string reads back as empty.
            PacketType.toEnum(parcel.readByte())
            packetId = parcel.readInt()
            contentLength = parcel.readLong()
            mimeType = parcel.readString() ?: ""
            fileName = parcel.readString() ?: ""
            // A negative tag size keeps the current tag; otherwise an array of that size is
            // filled.
            val tagSize = parcel.readInt()
            if (tagSize >= 0) {
                val newTag = ByteArray(tagSize)
                parcel.readByteArray(newTag)
                tag = newTag
            }
        }
    }

    override fun toString(): String = "RecvFilePacket(packetId=$packetId, fileName='$fileName', contentLength=$contentLength, mimeType='$mimeType', tag=${tag.size})"
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeByte(packetType.type)
            parcel.writeInt(packetId)
            parcel.writeLong(contentLength)
            parcel.writeString(mimeType)
            parcel.writeString(fileName)
            val currentTag = tag
            parcel.writeInt(currentTag.size)
            parcel.writeByteArray(currentTag)
        }
    }

    /** 构造器直通 - 辅助读取数据 */
    private constructor(parcel: Parcel): this() { readFromParcel(parcel) }
    companion object CREATOR: Parcelable.Creator<MisRecvFilePacket> {
        /** 日志标签 */
        private const val TAG = "MIS-RecvFilePacket"
        override fun createFromParcel(parcel: Parcel): MisRecvFilePacket = MisRecvFilePacket(parcel)
        override fun newArray(size: Int): Array<MisRecvFilePacket?> = arrayOfNulls(size)
    }
}
