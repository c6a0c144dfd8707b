package com.xiaomi.mis.utils

import android.os.Parcel

object ParcelUtils {

    fun hasData(parcel: Parcel, endPosition: Int): Boolean {
        return parcel.dataPosition() < endPosition
    }

    /**
     * Reads the length prefix, then restores the start position, so the same block can still be
     * read normally afterwards.
     */
    fun <R> peekWithParcel(parcel: Parcel, action: (endPosition: Int) -> R): R {
        // Save current position.
        val beginPosition = parcel.dataPosition()

        // Peek end position.
        val endPosition = parcel.readInt() + parcel.dataPosition()

        // Callback request end position for read.
        val result = action(endPosition)

        // position shouldn't greater than endPosition
        assert(parcel.dataPosition() <= endPosition)

        // Reset back read position
        parcel.setDataPosition(beginPosition)

        // Return result
        return result
    }

    /**
     * Always jumps to the block end afterwards, skipping any trailing fields the action did not
     * read.
     */
    fun readFromParcel(parcel: Parcel, action: (endPosition: Int) -> Unit) {
        val length = parcel.readInt()

        val endPosition = parcel.dataPosition() + length

        action(endPosition)

        // position shouldn't greater than endPosition
        assert(parcel.dataPosition() <= endPosition)

        // Reset position to end position
        parcel.setDataPosition(endPosition)
    }

    fun writeToParcel(parcel: Parcel, action: () -> Unit) {
        // Remember for write length
        val beginPosition = parcel.dataPosition()
        // Placeholder for the content length, overwritten once the content size is known.
        parcel.writeInt(0)
        val beginContentPosition = parcel.dataPosition()

        // Callback write function
        action()

        val endContentPosition = parcel.dataPosition()
        // Go back to patch the length, then return to the content end so later writes follow the
        // block.
        parcel.setDataPosition(beginPosition)

        // Write content length
        parcel.writeInt((endContentPosition - beginContentPosition))

        // Final reset write position to end of op
        parcel.setDataPosition(endContentPosition)
    }
}
