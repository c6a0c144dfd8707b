package com.alipay.InnerBleApi.ble;

/**
 * Connection states of a Bluetooth connection channel.
 */

public interface BleChannel {

    /**
     * No state uses the value 1.
     */
    int STATE_NONE = 0;
    int STATE_CONNECTING = 2;
    int STATE_CONNECTED = 3;
    int STATE_DISCONNECT = 4;
    int STATE_CONNECT_FAILED = 5;
    int STATE_STOPPED = 6;// 连接stop
}
