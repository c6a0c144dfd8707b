/*
 * Converts WearPacket protobuf messages to bytes and back. Both methods log and return null
 * instead of throwing, so callers must check for null.
 */
package com.xiaomi.fitness.device.contact.export;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.xiaomi.miwear.L;
import com.xiaomi.wear.protobuf.nano.WearProtos;

public class DataParser {
    public static byte[] getDataByWearPacket(WearProtos.WearPacket wearPacket) {
        if (wearPacket == null) {
            return null;
        }
        try {
            // Catches any exception from serialization and logs it.
            return MessageNano.toByteArray(wearPacket);
        } catch (Exception e) {
            L.e("DataParser", "getDataByWearPacket exception:" + e);
            return null;
        }
    }

    public static WearProtos.WearPacket parsePacket(byte[] packetBytes) {
        try {
            return WearProtos.WearPacket.parseFrom(packetBytes);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            L.e("DataParser", "parse packet exception:" + e);
            return null;
        }
    }
}
