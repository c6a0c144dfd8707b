package com.xiaomi.miot.core.bluetooth.ble.response;

/** Outcome of one BLE request: the data on success, a status code on failure. */
public interface BleResponse<T> {
    void onResponse(T data);

    void onFailed(int status);
}
