/*
 * Abstracts a data channel: callers write bytes with an optional Bundle, ask whether it is active
 * or has a channel to a target, register an IDataReceive for incoming data and status, and
 * disconnect.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

import android.os.Bundle

interface IChannel {
    interface IDataReceive {
        // msgData : 是返回的数据信息
        fun onChannelDataReceive(msgData: ByteArray?, bundle: Bundle?)
        fun onChannelStatus(status: Int, type: Int, obj: Any?)
    }

    // 获取具体类型
    fun getType(): Int
    // 写入数据
    fun write(data: ByteArray?, bundle: Bundle?) : Boolean
    // 是否还有可用的信道
    fun isActive(bundle: Bundle?): Boolean
    /**
     * 是否有通道连接
     * @param obj 通道对应的目标对象
     */
    fun isHasChannel(obj: Any) : Boolean

    // 主动读取数据，就是有数据就会回调
    fun onReadData(callback: IDataReceive)
    // 断连
    fun disconnect()
}
