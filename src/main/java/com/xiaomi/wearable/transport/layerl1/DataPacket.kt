/*
 * Wraps raw bytes as an L1 DATA packet whose header carries their length and CRC16.
 */
package com.xiaomi.wearable.transport.layerl1

import com.xiaomi.wearable.utils.CRCUtil

class DataPacket(data: ByteArray) : L1Packet(
    Header(
        type = L1Packet.DataType.TYPE_DATA,
        dataLength = data.size,
        crc = CRCUtil.CRC16(data.size, data).toShort()
    ),
    data
)
