/*
 * Holds the values of one BLE event (device, connection state, UUIDs, services, MTU, RSSI, payload
 * and time) in public mutable fields with no checks. toString shows all of them and formats the
 * payload through ByteUtil.byteToString.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import com.xiaomi.wearable.utils.ByteUtil;

import java.util.List;

/**
 * @description BLE single packet data entity
 */
public class SinglePacketData {
    private static final String TAG = "SinglePacketData";
    public BluetoothDevice device;
    public int status;
    public int newState;
    public String serviceUuid;
    public String characteristicUuid;
    public List<BluetoothGattService> services;
    public int mtu;
    public int rssi;
    public byte[] data;
    public long time;

    @Override
    public String toString() {
        // data is printed through ByteUtil.byteToString rather than as an array reference, so log
        // lines show its bytes.
        return "SinglePacketData{" +
                "device=" + device +
                ", status=" + status +
                ", newState=" + newState +
                ", serviceUuid='" + serviceUuid + '\'' +
                ", characteristicUuid='" + characteristicUuid + '\'' +
                ", services=" + services +
                ", mtu=" + mtu +
                ", rssi=" + rssi +
                ", data=" + ByteUtil.byteToString(data) +
                ", time=" + time +
                '}';
    }
}
