package com.xiaomi.mis.listener

import com.xiaomi.mis.device.MisDeviceInfo

/**
 * use for receiving device state
 */
interface IDeviceStateListener {

    /**
     * Receives a MisDeviceInfo for each reported change.
     */
    fun onDeviceChanged(info: MisDeviceInfo)
}
