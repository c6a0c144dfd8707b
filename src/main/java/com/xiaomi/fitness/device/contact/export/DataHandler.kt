/*
 * Receives device data by id and type as raw bytes or a parsed WearPacket; deprecated for
 * DataHandlerWrapper.
 */
package com.xiaomi.fitness.device.contact.export

import com.xiaomi.wear.protobuf.nano.WearProtos

@Deprecated("直接使用DataHandlerWrapper")
interface DataHandler {
    fun handleData(did: String, type: Int, data: ByteArray?): Boolean
    fun handlePacket(did: String, type: Int, packet: WearProtos.WearPacket?): Boolean
}
