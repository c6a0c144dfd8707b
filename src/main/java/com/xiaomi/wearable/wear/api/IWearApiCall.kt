/*
 * Lists the operations a wear API call exposes: connecting and disconnecting, sending single and
 * mass calls with a callback and timeout, registering data handlers per type, and controlling its
 * lifecycle and mode.
 */
package com.xiaomi.wearable.wear.api

import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.IConnectionCallback
import com.xiaomi.wearable.core.IDataHandlerCore

interface IWearApiCall {
    fun connectionType(): Int
    fun connect()
    fun disconnect()
    fun call(type: Int, data: ByteArray, needResponse: Boolean, callback: ICallback, timeout: Int): Int
    fun addDeviceDataHandler(type: Int, deviceDataHandler: IDataHandlerCore)
    fun removeDeviceDataHandler(type: Int, deviceDataHandler: IDataHandlerCore)
    fun cancel(callId: Int)
    fun massCall(massId: Int, type: Int, data: ByteArray, needResponse: Boolean, callback: ICallback, timeout: Int): Int
    fun removeBond()
    fun setCurrent(currentDevice: Boolean)
    fun destroy()
    fun isIDLE(): Boolean
    fun setWearMode(wearMode: Int)
    fun openMassChannel(): Int
    /**
     * These three unauth methods have empty default bodies, so implementations without that path
     * need not override them.
     */
    fun openUnauthConnection(callback: IConnectionCallback) {}
    fun unauthCall(address: String?, data: ByteArray?, needResponse: Boolean, callback: ICallback?, timeout: Int) {}
    fun closeUnauthConnection(address: String) {}
}
