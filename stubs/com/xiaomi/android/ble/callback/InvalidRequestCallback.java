package com.xiaomi.android.ble.callback;

/** Part of the stand-in for the vendored BLE library fork (com.xiaomi.android.ble, served nowhere): only what BaseMIUIBleManager calls. */
public interface InvalidRequestCallback {
    void onInvalidRequest();
}
