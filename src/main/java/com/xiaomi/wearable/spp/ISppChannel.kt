/*
 * Contract for an SPP channel: take received bytes, and send bytes with a callback.
 */
package com.xiaomi.wearable.spp

interface ISppChannel {

    fun onDataReceive(data: ByteArray)
    fun sendData(data: ByteArray, callBack: SppDataSendCallBack)
}
