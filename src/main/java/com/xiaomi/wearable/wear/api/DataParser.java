/*
 * Decodes bytes into a WearPacket. If parsing throws InvalidProtocolBufferNanoException or
 * NullPointerException, it logs the error and returns null, so callers must check for null.
 */
package com.xiaomi.wearable.wear.api;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.xiaomi.miot.ble.BleLog;
import com.xiaomi.wearable.protocol.WearProtos;

public class DataParser {

    public static WearProtos.WearPacket parsePacket(byte[] data) {
        try {
            WearProtos.WearPacket packet = WearProtos.WearPacket.parseFrom(data);
            return packet;
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            BleLog.e("DataParser", "parse packet exception:" + e);
        }
        return null;
    }
}
