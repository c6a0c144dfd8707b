package com.xiaomi.miot.ble.channel;

/** Sends one message of the given data type over a BLE channel. */
public interface IChannelSender {
    void send(byte type, byte[] data, ChannelCallback callback);
}
