/*
 * Holds the state and byte counts of one packet transfer and carries them across a Parcel.
 * ParcelUtils wraps the four fields in a length-prefixed block, so a reader always jumps to the
 * block's end after reading them. toString formats the counts through UnitUtils for logging.
 */
package com.xiaomi.mis.transport

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.mis.utils.ParcelUtils
import com.xiaomi.mis.utils.UnitUtils

data class MisPacketTransferProgress(
    var transferState: PacketTransferState = PacketTransferState.NONE,

    var totalLength: Long = -1,

    var transferLength: Long = 0,

    var transferTime: Long = 0,
) : Parcelable {

    /**
     * Starts from the default values and overwrites them from the parcel; only CREATOR calls it.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match readFromParcel: the state as one byte, then total, transferred and
     * time as longs, inside the block whose length ParcelUtils fills in afterwards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeByte(transferState.state)
            parcel.writeLong(totalLength)
            parcel.writeLong(transferLength)
            parcel.writeLong(transferTime)
        }
    }

    private fun readFromParcel(source0: Parcel) {
        ParcelUtils.readFromParcel(source0) {
            // An unrecognised state byte becomes NONE instead of throwing.
            transferState = PacketTransferState.toEnum(source0.readByte())
            totalLength = source0.readLong()
            transferLength = source0.readLong()
            transferTime = source0.readLong()
        }
    }

    override fun toString(): String {
        val totalSizeStr = UnitUtils.toSizeString(totalLength)
        val transferSizeStr = UnitUtils.toSizeString(transferLength)

        val percentStr = UnitUtils.toPercentString(transferLength, totalLength)
        val speedStr = UnitUtils.toSpeedString(transferLength, transferTime)
        val timeStr = UnitUtils.toTimeString(transferTime)

        return "Progress(" +
                "state=${this.transferState}, " +
                "totalSize=$totalSizeStr, " +
                "transferSize=$transferSizeStr, " +
                "percent=$percentStr, " +
                "speed=$speedStr, " +
                "time=$timeStr)"
    }

    /**
     * The companion is named CREATOR because Parcelable requires a CREATOR field on the class.
     */
    companion object CREATOR : Parcelable.Creator<MisPacketTransferProgress> {
        override fun createFromParcel(parcel: Parcel): MisPacketTransferProgress {
            return MisPacketTransferProgress(parcel)
        }

        override fun newArray(size: Int): Array<MisPacketTransferProgress?> {
            return arrayOfNulls(size)
        }
    }
}
