package com.xiaomi.miot.ble.channel;

/** Whole messages a BLE channel has reassembled, with the data type they were sent with. */
public interface IChannelReceiver {
    void onReceive(byte type, byte[] data);
}
