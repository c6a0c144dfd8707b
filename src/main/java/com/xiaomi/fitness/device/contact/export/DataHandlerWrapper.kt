/*
 * Implements both DataHandler callbacks as returning false, so a subclass overrides only the input
 * kind it handles.
 */
package com.xiaomi.fitness.device.contact.export

import com.xiaomi.wear.protobuf.nano.WearProtos

abstract class DataHandlerWrapper : DataHandler {
    override fun handleData(did: String, type: Int, data: ByteArray?): Boolean {
        return false
    }

    override fun handlePacket(did: String, type: Int, packet: WearProtos.WearPacket?): Boolean {
        return false
    }
}
