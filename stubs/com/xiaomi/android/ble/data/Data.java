package com.xiaomi.android.ble.data;

/** Part of the stand-in for the vendored BLE library fork (com.xiaomi.android.ble, served nowhere): only what BaseMIUIBleManager calls. */
public class Data {
    private final byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
