package com.xiaomi.miot.ble;

import java.util.UUID;

/**
 * GATT service and characteristic UUIDs of the glasses' wear service. The device's real values are
 * not in the project: these are plain placeholder UUIDs, one per channel, that the glasses stand-in
 * uses too.
 */
public class Constants {

    public static final UUID MI_WEAR_SERVICE_UUID = uuid(0x0000);
    public static final UUID MI_WEAR_CHARACTERISTIC_VERSION_UUID = uuid(0x0001);
    public static final UUID MI_WEAR_CHARACTERISTIC_PROTO_TX_UUID = uuid(0x0002);
    public static final UUID MI_WEAR_CHARACTERISTIC_PROTO_RX_UUID = uuid(0x0003);
    public static final UUID MI_WEAR_CHARACTERISTIC_FITNESS_UUID = uuid(0x0004);
    public static final UUID MI_WEAR_CHARACTERISTIC_VOICE_UUID = uuid(0x0005);
    public static final UUID MI_WEAR_CHARACTERISTIC_MASS_UUID = uuid(0x0006);
    public static final UUID MI_WEAR_CHARACTERISTIC_OTA_TX_UUID = uuid(0x0007);
    public static final UUID MI_WEAR_CHARACTERISTIC_OTA_RX_UUID = uuid(0x0008);
    public static final UUID MI_WEAR_CHARACTERISTIC_SENSOR_CAPTURE_UUID = uuid(0x0009);
    public static final UUID MIWEAR_MI_SERVICE_BLE_UUID_SAR_WRITE = uuid(0x000A);
    public static final UUID MIWEAR_MI_SERVICE_BLE_UUID_SAR_NOTIFY = uuid(0x000B);

    private static UUID uuid(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", 0xFE00 + id));
    }
}
