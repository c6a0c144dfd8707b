/*
 * Wraps a file Uri as a send packet of type FILE, which can travel across a Parcel and be aborted
 * once a packet context is attached. Name, length and MIME type are looked up from the Uri on each
 * call through UriUtils. The parcel record holds type byte, packet id, Uri and tag, in the order
 * writeToParcel writes and readFromParcel reads them. Equality and hashing rest on the Uri and
 * packet id only, not on tag or discarded state.
 */
package com.xiaomi.mis.share.impl.packet

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.xiaomi.mis.sdk_common.logger.MisLogger
import com.xiaomi.mis.transport.PacketType
import com.xiaomi.mis.utils.ParcelUtils
import com.xiaomi.mis.utils.UriUtils

class MisSendFilePacket(
    private var uri: Uri? = null,
) : MisSendPacketBase(PacketType.FILE), Parcelable {
    /**
     * Becomes true only in discard, after abortSend has been handed this packet.
     */
    private var discarded = false

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    val fileUri: Uri?
        get() = uri

    override fun describeContents(): Int {
        return 0
    }

    override fun getFileName(): String {
        return uri?.let {
            UriUtils.getFileNameByUri(it)
        } ?: ""
    }

    override fun getContentLength(): Long {
        return uri?.let {
            // -1 marks a packet with no Uri.
            UriUtils.getFileLengthByUri(it)
        } ?: -1
    }

    override fun getMimeType(): String {
        return uri?.let {
            UriUtils.getMimeTypeByUri(it)
        } ?: ""
    }

    override fun readFromParcel(parcel: Parcel) {
        ParcelUtils.readFromParcel(parcel) {
            PacketType.toEnum(parcel.readByte()).let { assert(it == packetType) }
            setPacketId(parcel.readInt())
            uri = Uri.CREATOR.createFromParcel(parcel)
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
        return "SendFilePacket(packetId=$packetId, fileName='$fileName', contentLength=$contentLength, mimeType='$mimeType', tag=${tag.size})"
    }

    override fun discard() {
        // A packet id below zero, such as the default -1, is refused and logged.
        if(packetId < 0) {
            MisLogger.e(TAG, "MisSendFilePacket.discard(${this}), invalid packet id")
            return
        }
        // Without a packet context nothing is aborted and the packet stays not discarded.
        packetContext?.let {
            it.abortSend(this@MisSendFilePacket)
            discarded = true
        }
    }

    override fun isDiscarded(): Boolean {
        return discarded
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeByte(packetType.type)
            parcel.writeInt(packetId)
            Uri.writeToParcel(parcel, uri)
            tag.let {
                parcel.writeInt(it.size)
                parcel.writeByteArray(it)
            }
        }
    }

    override fun hashCode(): Int {
        // For a null Uri, Kotlin's nullable hashCode gives 0, so uri null with packetId 5 hashes
        // to 31 * 0 + 5 = 5.
        var result = uri.hashCode()
        result = 31 * result + packetId
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MisSendFilePacket

        if (uri != other.uri) return false
        if(packetId != other.packetId) return false

        return true
    }

    companion object CREATOR : Parcelable.Creator<MisSendFilePacket> {
        private const val TAG = "MIS-SendFilePacket"

        override fun createFromParcel(parcel: Parcel): MisSendFilePacket {
            return MisSendFilePacket(parcel)
        }

        override fun newArray(size: Int): Array<MisSendFilePacket?> {
            return arrayOfNulls(size)
        }
    }
}
