/*
 * A Parcelable DeviceInfo whose devices are WearableDevice. It reads and writes only through the
 * base class, so a parcel holds exactly what DeviceInfo writes.
 */
package com.xiaomi.fitness.device.manager.export.bean

import android.os.Parcel
import android.os.Parcelable

import com.xiaomi.fitness.device.manager.bean.DeviceInfo

class WearableDeviceInfo() : DeviceInfo<WearableDevice>() {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Any field added here must be written after the super call and read back in the same order in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<WearableDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): WearableDeviceInfo {
            return WearableDeviceInfo(parcel)
        }

        override fun newArray(size: Int): Array<WearableDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }


}
