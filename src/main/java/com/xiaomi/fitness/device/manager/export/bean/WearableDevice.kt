/*
 * A Parcelable Device that adds no fields of its own. The Parcel constructor starts from the
 * no-arg state and lets Device's readFromParcel fill it, and CREATOR rebuilds instances that way.
 */
package com.xiaomi.fitness.device.manager.export.bean

import android.os.Parcel
import android.os.Parcelable

import com.xiaomi.fitness.device.manager.bean.Device

open class WearableDevice() : Device() {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    companion object CREATOR : Parcelable.Creator<WearableDevice> {
        override fun createFromParcel(parcel: Parcel): WearableDevice {
            return WearableDevice(parcel)
        }

        override fun newArray(size: Int): Array<WearableDevice?> {
            return arrayOfNulls(size)
        }
    }


}
