/*
 * Holds a user session made of two ids, a service token, a security string, a time offset and an
 * updated flag, and implements AccessToken on top of them. Login state depends only on
 * serviceToken and userId both being non-empty. logout, and clear through it, reset the ids, the
 * service token and the flag, but keep security, timeDiff and expireTime. The Parcel constructor
 * reads the six primary fields and then expireTime, while readFromParcel reads the same six fields
 * but not expireTime.
 */
package com.xiaomi.fitness.device.manager.cloud

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class MiAccessToken(
        var userId: String? = null,
        var cUserId: String? = null,
        var serviceToken: String? = null,
        var security: String? = null,
        var timeDiff: Long = 0,
        var updated: Boolean = false
) : AccessToken {

    /**
     * Fields are read in declaration order, the boolean comes from a byte where any non-zero value
     * means true, and expireTime is read last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    ) {
        expireTime = parcel.readLong()
    }

    /**
     * Always reports the token as not expired, whatever value expireTime holds.
     */
    override val isExpires: Boolean
        get() = false

    override fun clear() {
        logout()
    }

    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    override val isLogin: Boolean
        get() = !TextUtils.isEmpty(serviceToken) && !TextUtils.isEmpty(userId)

    override fun logout() {
        cUserId = null
        userId = null
        serviceToken = null
        updated = false
    }

    private var expireTime: Long = 0

    fun setExpireTime(expireTime: Long) {
        this.expireTime = expireTime
    }

    fun readFromParcel(parcel: Parcel) {
        with(parcel) {
            userId = readString()
            cUserId = readString()
            serviceToken = readString()
            security = readString()
            timeDiff = readLong()
            updated = readInt() != 0
        }
    }

    override fun toString(): String {
        return "MiAccessToken()"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TODO("Not yet implemented")
    }

    companion object CREATOR : Parcelable.Creator<MiAccessToken> {
        override fun createFromParcel(parcel: Parcel): MiAccessToken {
            return MiAccessToken(parcel)
        }

        override fun newArray(size: Int): Array<MiAccessToken?> {
            return Array(size) { null }
        }
    }
}
