/*
 * Carries a result code and reason string across Parcel boundaries: writeToParcel and
 * readFromParcel use the same field order, the int code and then the string reason, inside
 * ParcelUtils helpers, and CREATOR rebuilds an instance through the private Parcel constructor.
 */
package com.xiaomi.mis.base

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.mis.utils.ParcelUtils

class MisUnifiedResult(
    var code: Int = MisUnifiedCode.CODE_OK,
    var reason: String = "ok",
) :
    Parcelable {

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        ParcelUtils.readFromParcel(parcel) {
            code = parcel.readInt()
            // A null string read from the parcel becomes an empty reason, so the property stays
            // non-null.
            reason = parcel.readString() ?: ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MisUnifiedResult(code=$code, reason=$reason)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel) {
            parcel.writeInt(code)
            parcel.writeString(reason)
        }
    }

    companion object CREATOR : Parcelable.Creator<MisUnifiedResult> {
        override fun createFromParcel(parcel: Parcel): MisUnifiedResult {
            return MisUnifiedResult(parcel)
        }

        override fun newArray(size: Int): Array<MisUnifiedResult?> {
            return arrayOfNulls(size)
        }
    }

}
