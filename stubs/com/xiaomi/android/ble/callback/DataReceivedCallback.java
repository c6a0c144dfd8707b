package com.xiaomi.android.ble.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.xiaomi.android.ble.data.Data;

/** Part of the stand-in for the vendored BLE library fork (com.xiaomi.android.ble, served nowhere): only what BaseMIUIBleManager calls. */
public interface DataReceivedCallback {
    void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data);
}
