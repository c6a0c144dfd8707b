/*
 * Holds only the constant SOURCE_BLE and an empty constructor; it has no behavior.
 */
package com.alipay.InnerBleApi.ble;

public class NfcRpcManager {
    public static final String SOURCE_BLE = "ble";

    public NfcRpcManager() {
    }
}
