package com.xiaomi.miot.ble.channel;

/** Result of one send or write on a BLE channel: 0 on success, a negative code on failure. */
public interface ChannelCallback {
    void onCallback(int code);
}
