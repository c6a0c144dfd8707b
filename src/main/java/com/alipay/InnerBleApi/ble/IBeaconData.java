/*
 * Describes the values a beacon payload provides: connectability, advertise mode, manufacturer and
 * service data, service UUID and transmit power; BEACON_TYPE_V1 labels one type.
 */
package com.alipay.InnerBleApi.ble;

import android.os.ParcelUuid;

public interface IBeaconData {
    String BEACON_TYPE_V1 = "V1";

    boolean isConnectable();

    Integer getAdvertiseMode();

    short getManufacturer();

    byte getSceneType();

    byte[] getManufactureData();

    String getServiceUUID();

    byte[] getServiceData();

    ParcelUuid getParcelServiceUUID();

    Integer getTxPower();

    int getManufactureId();
}
