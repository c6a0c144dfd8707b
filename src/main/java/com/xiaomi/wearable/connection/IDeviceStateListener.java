package com.xiaomi.wearable.connection;

/** Connection state changes of one device, reported by the connection layer to the core. */
public interface IDeviceStateListener {
    void onConnectFailure(String did, int errorCode, int retryCount);

    void onConnectStart(String did);

    void onConnectSuccess(String did);

    void onDeviceFound(String did);

    void onDeviceLost(String did);

    void onDisconnect(String did);
}
