package com.xiaomi.miot.ble.channel;

import com.xiaomi.wearable.transport.ChannelCallback;

/** Sends one message of the given data type over a BLE channel. */
public interface IChannelSender {
    void send(byte type, byte[] data, ChannelCallback callback);
}
