/*
 * Holds one device record as a Parcelable data value: identifiers, model, serial numbers, keys,
 * status flags, and linked phone and wear fields.
 */
package com.lannerex.supervision.library.db.bean.bluedevice

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code; every property has a default, so BondDevice() builds a
 * record with null ids and empty strings, and only deviceId cannot be reassigned.
 */
@Parcelize
@Keep
data class BondDevice(
    var apiLevel: Int = 0,
    val deviceId: Long? = null,
    var model: String? = null,
    var nickname: String? = null,
    var sn: String? = null,
    var snLeft: String? = null,
    var tokenKey: String? = null,
    var irKey: String? = null,
    var selected: Boolean = false,
    var deviceStatus: Int = 0,
    var mac: String = "",
    var isLastConnected: Boolean = false,
    var glassesFrameKey: String = "",
    var phoneId: String? = null,
    var miWearDevice: String = "",
    var sid: String = "",
    var miWearModel: String = "",
): Parcelable
