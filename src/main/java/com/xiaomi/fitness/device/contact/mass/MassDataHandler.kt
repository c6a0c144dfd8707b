/*
 * Filters incoming wear packets. A packet of type 22 with id 1 whose mass control op is 3 is
 * reported as handled. Every other packet, including null, returns false so other handlers can
 * take it.
 */
package com.xiaomi.fitness.device.contact.mass

import com.xiaomi.fitness.device.contact.export.DataHandlerWrapper
import com.xiaomi.wear.protobuf.nano.WearProtos

object MassDataHandler : DataHandlerWrapper() {

    private val TAG = "MassDataHandler"

    override fun handlePacket(did: String, type: Int, packet: WearProtos.WearPacket?): Boolean {
        if (packet == null) return false
        if (packet.type == 22) {
            if (packet.id == 1) {
                val mass = packet.mass
                if (mass != null && mass.massControl?.op == 3) {
                    // mass control packets with op 3 are consumed here and not dispatched
                    return true
                }
            }
        }
        return false
    }
}
